/*
 * Connects the mine layout's views to the binding fields and keeps its one click binding current.
 * The public constructor has mapBindings collect 13 views into an array by index. The private
 * constructor hands indices 2 to 12 to the base class, keeps the two LinearLayouts, then calls
 * invalidateAll to schedule a first pass. setViewModel and invalidateAll set bits in mDirtyFlags
 * under the object's lock and request a rebind. executeBindings later reads and clears those bits
 * and attaches the view model's command to the clickable header.
 */
package com.brivofen.kuka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.function.maintable.model.MineViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds only the profile header to personInfoOnClickCommand. It observes no fields, so the local
 * field count is 0.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Id-only views fill indices 2 to 12, after the root and the bound view at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cvUserPhoto, 2);
    sViewsWithIds.put(R.id.tvPhone, 3);
    sViewsWithIds.put(R.id.tvUserName, 4);
    sViewsWithIds.put(R.id.txtExit, 5);
    sViewsWithIds.put(R.id.txtItem1, 6);
    sViewsWithIds.put(R.id.txtItem2, 7);
    sViewsWithIds.put(R.id.txtItem3, 8);
    sViewsWithIds.put(R.id.txtItem4, 9);
    sViewsWithIds.put(R.id.txtItem5, 10);
    sViewsWithIds.put(R.id.txtItem6, 11);
    sViewsWithIds.put(R.id.txtItem7, 12);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.LinearLayout mboundView1;

  // bit 0x1: viewModel, bit 0x2: rebind everything
  private long mDirtyFlags = -1L;

  public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 is the slot count: the root at 0, the bound header at 1 and the 11 id-only views; the
    // null means there are no included layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the tag that mapBindings used to find this view, so it reads as an ordinary view
    // afterwards.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass binds the header even before any view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR is enough, because the full-rebind bit alone already passes
        // the 0x3 mask in executeBindings.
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
      // Only BR.viewModel is accepted; any other id changes nothing and returns false.
      if (BR.viewModel == variableId) {
        // A value of another type throws ClassCastException here.
        setViewModel((com.brivofen.kuka.function.maintable.model.MineViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.brivofen.kuka.function.maintable.model.MineViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // OR keeps a full-rebind bit that is still pending.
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
      // Snapshot and reset happen in one locked step, so a change arriving during this pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MineViewModel viewModel = mViewModel;
    BindingCommand viewModelPersonInfoOnClickCommand = null;

    // 0x3 matches either bit: after setViewModel the flags hold 0x1, after invalidateAll 0x2, and
    // both pass. A null view model leaves the command null.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
        viewModelPersonInfoOnClickCommand = viewModel.personInfoOnClickCommand;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Runs whenever the mask matched, so a null view model still reaches the adapter, with a
        // null command.
        ViewAdapter.onClickCommand(this.mboundView1, viewModelPersonInfoOnClickCommand, false);
    }
  }
}
