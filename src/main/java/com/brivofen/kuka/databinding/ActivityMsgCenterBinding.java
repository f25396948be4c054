/*
 * Declares the abstract binding for the message centre screen. It holds final references to the
 * title bar and its title, the message-type row, the refresh layout and the list, along with the
 * bindable MsgCenterViewModel. The subclass constructor supplies each view from its mapped
 * bindings array.
 */
package com.brivofen.kuka.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivofen.kuka.function.details.model.MsgCenterViewModel;

public abstract class ActivityMsgCenterBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMsgType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final SmartRefreshLayout sfRefresh;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stays null until the subclass's setViewModel assigns it. The back button's command is read
   * from it.
   */
  @Bindable
  protected MsgCenterViewModel mViewModel;

  protected ActivityMsgCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llMsgType, RecyclerView recyclerView, RelativeLayout rlTitleBar,
      SmartRefreshLayout sfRefresh, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMsgType = llMsgType;
    this.recyclerView = recyclerView;
    this.rlTitleBar = rlTitleBar;
    this.sfRefresh = sfRefresh;
    this.tvTitle = tvTitle;
  }
}
