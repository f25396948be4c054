/*
 * Binds the message centre screen to a MsgCenterViewModel: the back image gets the view model's
 * back command, and the list gets a linear layout manager. No fields are observed, so only
 * setViewModel and invalidateAll set dirty bits, and executeBindings consumes them on the next
 * pass. The constructor maps seven views and invalidates everything for the first bind.
 */
package com.brivofen.kuka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.function.details.model.MsgCenterViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.recyclerview.LayoutManagers;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityMsgCenterBindingImpl extends ActivityMsgCenterBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 to 6 hold views that have ids but no bindings. Slots 0 to 2 are the root, the back
    // image and the list.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_title_bar, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.ll_msg_type, 5);
    sViewsWithIds.put(R.id.sf_refresh, 6);
  }
  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;

  @NonNull
  private final android.widget.ImageView mboundView1;

  // bit 0x1: viewModel, bit 0x2: rebind everything
  private long mDirtyFlags = -1L;

  public ActivityMsgCenterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ActivityMsgCenterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observed fields, which is why onFieldChange returns false for every input.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    // Sets bit 0x2, so the first pass also installs the layout manager.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.viewModel == variableId) {
        setViewModel((com.brivofen.kuka.function.details.model.MsgCenterViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.brivofen.kuka.function.details.model.MsgCenterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MsgCenterViewModel viewModel = mViewModel;
    BindingCommand viewModelBackOnClickCommand = null;

    // Either bit triggers a read of the back command. With no view model the command stays null
    // and is still passed on.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
        viewModelBackOnClickCommand = viewModel.backOnClickCommand;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ViewAdapter.onClickCommand(this.mboundView1, viewModelBackOnClickCommand, false);
    }
    // Only a full invalidation sets 0x2. The layout manager is therefore installed on the first
    // pass and after invalidateAll, but not each time the view model is replaced.
    if ((dirtyFlags & 0x2L) != 0) {
        me.goldze.mvvmhabit.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerView, LayoutManagers.linear());
    }
  }
}
