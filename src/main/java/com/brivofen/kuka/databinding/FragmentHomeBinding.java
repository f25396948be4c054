/*
 * Gives typed, non-null access to the home tab's twelve views found by id. The subclass finds them
 * and passes them once through the constructor, and mViewModel is set only by the subclass.
 */
package com.brivofen.kuka.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brivofen.kuka.function.maintable.model.HomePageViwModel;
import com.brivofen.kuka.function.widget.FloatBallView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the home tab: package list, refresh layout, header texts, action buttons and float ball, plus
 * the bound HomePageViwModel. The fields are final and set once in the constructor.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNodata1;

  @NonNull
  public final ImageView ivNodata2;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout sfRefresh;

  @NonNull
  public final TextView txtBuy;

  @NonNull
  public final TextView txtExchange;

  @NonNull
  public final TextView txtLimit;

  @NonNull
  public final TextView txtOpen;

  @NonNull
  public final TextView txtReset;

  @NonNull
  public final TextView txtTimeRem;

  /**
   * Its type must match the view in the layout, or the cast in the subclass fails when the binding
   * is built.
   */
  @NonNull
  public final FloatBallView viewFloatball;

  /**
   * Null until setViewModel is called on the subclass.
   */
  @Bindable
  protected HomePageViwModel mViewModel;

  /**
   * Parameter order must match the casts of bindings[2] to bindings[13] in
   * FragmentHomeBindingImpl. Views of the same type, such as the three ImageViews or six
   * TextViews, would be swapped silently if the order slipped.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNodata1, ImageView ivNodata2, ImageView ivRefresh, RecyclerView recyclerView, SmartRefreshLayout sfRefresh, TextView txtBuy, TextView txtExchange, TextView txtLimit, TextView txtOpen, TextView txtReset, TextView txtTimeRem, FloatBallView viewFloatball) {
    // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNodata1 = ivNodata1;
    this.ivNodata2 = ivNodata2;
    this.ivRefresh = ivRefresh;
    this.recyclerView = recyclerView;
    this.sfRefresh = sfRefresh;
    this.txtBuy = txtBuy;
    this.txtExchange = txtExchange;
    this.txtLimit = txtLimit;
    this.txtOpen = txtOpen;
    this.txtReset = txtReset;
    this.txtTimeRem = txtTimeRem;
    this.viewFloatball = viewFloatball;
  }
}
