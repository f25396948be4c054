/*
 * Declares the abstract binding for the order screen. It holds final references to the
 * MagicIndicator tab strip, the ViewPager, the title bar and its title, along with the bindable
 * OrderViewModel.
 */
package com.brivofen.kuka.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.brivofen.kuka.function.user.model.OrderViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityOrderBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator maMagicindicator;

  @NonNull
  public final ViewPager recommandViewPager;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected OrderViewModel mViewModel;

  protected ActivityOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator maMagicindicator, ViewPager recommandViewPager, RelativeLayout rlTitleBar,
      TextView tvTitle) {
    // Passes _bindingComponent, _root and _localFieldCount to ViewDataBinding unchanged before
    // storing each view.
    super(_bindingComponent, _root, _localFieldCount);
    this.maMagicindicator = maMagicindicator;
    this.recommandViewPager = recommandViewPager;
    this.rlTitleBar = rlTitleBar;
    this.tvTitle = tvTitle;
  }
}
