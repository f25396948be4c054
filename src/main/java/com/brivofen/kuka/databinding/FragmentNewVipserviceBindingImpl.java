/*
 * Connects the VIP service layout's views to the binding fields without binding any expression.
 * The public constructor has mapBindings gather 4 views. The private one passes indices 1 to 3 to
 * the base class, keeps the root LinearLayout, then calls invalidateAll to request a first pass.
 * The view model and dirty-flag methods follow the usual binding sequence, but executeBindings
 * only consumes the flags.
 */
package com.brivofen.kuka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.function.maintable.model.VipServiceViewModel;

/**
 * Binds no expression: it only finds the views by id. The local field count is 0.
 */
public class FragmentNewVipserviceBindingImpl extends FragmentNewVipserviceBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Id-only views fill indices 1 to 3, after the root at 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlCompany, 1);
    sViewsWithIds.put(R.id.rlPerson, 2);
    sViewsWithIds.put(R.id.viewTitleholderview, 3);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // bit 0x1: viewModel, bit 0x2: rebind everything
  private long mDirtyFlags = -1L;

  public FragmentNewVipserviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 slots: the root at 0 and the three id-only views; null means there are no included
    // layouts.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentNewVipserviceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.view.View) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so hasPendingBindings reports true until the first executeBindings
    // pass clears it.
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
        // The view model is stored and announced through notifyPropertyChanged, but no view here
        // reads it.
        setViewModel((com.brivofen.kuka.function.maintable.model.VipServiceViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.brivofen.kuka.function.maintable.model.VipServiceViewModel viewModel) {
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
      // Zeroing the flags is the pass's only effect, so afterwards hasPendingBindings returns
      // false until the next setViewModel or invalidateAll.
      mDirtyFlags = 0;
    }
    // No view binds an expression, so there is nothing to apply.
  }
}
