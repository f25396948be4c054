/*
 * Declares the abstract binding for the login screen. It holds final references to the close icon
 * and the agreement, login and phone text views, along with the bindable OnKeyLoginViewModel that
 * the subclass fills in.
 */
package com.brivofen.kuka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brivofen.kuka.function.login.model.OnKeyLoginViewModel;

public abstract class ActivityOnkeyLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView txtAgreement;

  @NonNull
  public final TextView txtLogin;

  @NonNull
  public final TextView txtPhone;

  /**
   * Null until setViewModel is called on the subclass, which notifies BR.viewModel.
   */
  @Bindable
  protected OnKeyLoginViewModel mViewModel;

  /**
   * Stores each view argument taken from the subclass's bindings array. _localFieldCount is the
   * number of observable fields the subclass watches.
   */
  protected ActivityOnkeyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView txtAgreement, TextView txtLogin, TextView txtPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.txtAgreement = txtAgreement;
    this.txtLogin = txtLogin;
    this.txtPhone = txtPhone;
  }
}
