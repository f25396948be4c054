package com.brivofen.kuka.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.brivofen.kuka.function.maintable.model.VipServiceViewModel;

/**
 * Holds the VIP service tab: the status-bar spacer and the personal and company rows, plus the bound
 * VipServiceViewModel. The fields are final and set once in the constructor.
 */
public abstract class FragmentNewVipserviceBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlCompany;

  @NonNull
  public final RelativeLayout rlPerson;

  @NonNull
  public final View viewTitleholderview;

  /**
   * Null until setViewModel is called on the subclass.
   */
  @Bindable
  protected VipServiceViewModel mViewModel;

  protected FragmentNewVipserviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlCompany, RelativeLayout rlPerson, View viewTitleholderview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCompany = rlCompany;
    this.rlPerson = rlPerson;
    this.viewTitleholderview = viewTitleholderview;
  }
}
