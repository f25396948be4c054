package com.brivofen.kuka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.brivofen.kuka.function.maintable.model.MineViewModel;

/**
 * Holds the mine tab: the profile header views and the menu rows, plus the bound MineViewModel.
 * The fields are final and set once in the constructor.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cvUserPhoto;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView txtExit;

  @NonNull
  public final TextView txtItem1;

  @NonNull
  public final TextView txtItem2;

  @NonNull
  public final TextView txtItem3;

  @NonNull
  public final TextView txtItem4;

  @NonNull
  public final TextView txtItem5;

  @NonNull
  public final TextView txtItem6;

  @NonNull
  public final TextView txtItem7;

  /**
   * Null until setViewModel is called on the subclass.
   */
  @Bindable
  protected MineViewModel mViewModel;

  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cvUserPhoto, TextView tvPhone, TextView tvUserName, TextView txtExit, TextView txtItem1, TextView txtItem2, TextView txtItem3, TextView txtItem4, TextView txtItem5, TextView txtItem6, TextView txtItem7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvUserPhoto = cvUserPhoto;
    this.tvPhone = tvPhone;
    this.tvUserName = tvUserName;
    this.txtExit = txtExit;
    this.txtItem1 = txtItem1;
    this.txtItem2 = txtItem2;
    this.txtItem3 = txtItem3;
    this.txtItem4 = txtItem4;
    this.txtItem5 = txtItem5;
    this.txtItem6 = txtItem6;
    this.txtItem7 = txtItem7;
  }
}
