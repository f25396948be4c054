/*
 * Binds the web page screen's back icon to the view model's backOnClickCommand. Setting the view
 * model or calling invalidateAll marks mDirtyFlags and schedules a rebind. executeBindings then
 * reads and clears the flags under the lock and applies the command. The title and web view are
 * only located by id, not bound.
 */
package com.brivofen.kuka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.function.web.model.UrlWebViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds only the back icon to backOnClickCommand. It observes no fields, so the local field count
 * is 0.
 */
public class ActivityUrlWebBindingImpl extends ActivityUrlWebBinding {

  /**
   * Maps view ids to slots of the bindings array that mapBindings fills.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Id-only views fill indices 2 to 3, after the root and the bound view at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.webView, 3);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.ImageView mboundView1;

  // bit 0x1: viewModel, bit 0x2: rebind everything
  private long mDirtyFlags = -1L;

  public ActivityUrlWebBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots: the root at 0, the bound back icon at 1, tvTitle at 2 and webView at 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityUrlWebBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.webkit.WebView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag the layout set for binding lookup.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on the root view so it can be found from the view.
    setRootTag(root);
    // The first binding is only scheduled here; it runs later through executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so the initial -1 is replaced and only the rebind-everything
        // bit stays set.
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
        setViewModel((com.brivofen.kuka.function.web.model.UrlWebViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.brivofen.kuka.function.web.model.UrlWebViewModel viewModel) {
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
      // Takes a snapshot and clears the flags under the lock, so a setViewModel call during
      // binding sets new bits for the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    UrlWebViewModel viewModel = mViewModel;
    BindingCommand viewModelBackOnClickCommand = null;

    // Either bit is enough: a new view model (0x1) or a full rebind (0x2). A null view model
    // leaves the command null, and the icon is still given that null command.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
        viewModelBackOnClickCommand = viewModel.backOnClickCommand;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ViewAdapter.onClickCommand(this.mboundView1, viewModelBackOnClickCommand, false);
    }
  }
}
