/*
 * Declares the abstract binding for the main screen layout. It holds final references to the
 * content container, the three tab rows with their icons and the row that groups them, along with
 * the bindable MainViewModel. A subclass constructor passes in every view from its mapped bindings
 * array and then drives all later updates through mViewModel.
 */
package com.brivofen.kuka.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.brivofen.kuka.function.maintable.model.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivMsg;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout rlHome;

  @NonNull
  public final LinearLayout rlMine;

  @NonNull
  public final LinearLayout rlMsg;

  /**
   * Starts null. The subclass's setViewModel assigns it and marks it dirty, so the next bind reads
   * checkButton and the three tab commands from it.
   */
  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContainer, ImageView ivHome, ImageView ivMine, ImageView ivMsg,
      LinearLayout llGroup, LinearLayout rlHome, LinearLayout rlMine, LinearLayout rlMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.ivHome = ivHome;
    this.ivMine = ivMine;
    this.ivMsg = ivMsg;
    this.llGroup = llGroup;
    this.rlHome = rlHome;
    this.rlMine = rlMine;
    this.rlMsg = rlMsg;
  }
}
