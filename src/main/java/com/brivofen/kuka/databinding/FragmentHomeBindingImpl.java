/*
 * Binds the home tab's feedback text to the view model's feedbackOnClickCommand and passes the
 * twelve other views found by id up to FragmentHomeBinding. The constructor maps the views and
 * invalidates; setViewModel later sets bit 0x1 and asks for a rebind; executeBindings reads the
 * command and wires the click. Nothing else in the layout is updated from the view model.
 */
package com.brivofen.kuka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.function.maintable.model.HomePageViwModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds only the feedback text to feedbackOnClickCommand. It observes no fields, so the local field
 * count is 0.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

  /**
   * Slot numbers here must match the bindings indices cast in the private constructor. For
   * example, R.id.txtOpen goes to slot 10 and becomes txtOpen.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Id-only views fill indices 2 to 13, after the root and the bound view at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivNodata1, 2);
    sViewsWithIds.put(R.id.ivNodata2, 3);
    sViewsWithIds.put(R.id.ivRefresh, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.sfRefresh, 6);
    sViewsWithIds.put(R.id.txtBuy, 7);
    sViewsWithIds.put(R.id.txtExchange, 8);
    sViewsWithIds.put(R.id.txtLimit, 9);
    sViewsWithIds.put(R.id.txtOpen, 10);
    sViewsWithIds.put(R.id.txtReset, 11);
    sViewsWithIds.put(R.id.txtTimeRem, 12);
    sViewsWithIds.put(R.id.viewFloatball, 13);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  // bit 0x1: viewModel, bit 0x2: rebind everything
  private long mDirtyFlags = -1L;

  public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Fourteen slots: the root at 0, the feedback text at 1, and twelve views found by id at 2 to
    // 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (com.brivofen.kuka.function.widget.FloatBallView) bindings[13]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    // Both tags are cleared after lookup, so neither view keeps the layout's marker tag.
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Schedules the first pass. With no view model yet, that pass sets a null command on the
    // feedback text.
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
      // True from construction until the first executeBindings, because the flags start at -1 and
      // are then set to 0x2.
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
        setViewModel((com.brivofen.kuka.function.maintable.model.HomePageViwModel) variable);
      }
      else {
        // Unknown variable ids are ignored and reported with false.
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.brivofen.kuka.function.maintable.model.HomePageViwModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // OR keeps a pending 0x2 full rebind if one is already set.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and cleared under the same lock that setViewModel uses, so bits set during binding
      // survive for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    HomePageViwModel viewModel = mViewModel;
    BindingCommand viewModelFeedbackOnClickCommand = null;

    // Example: after setViewModel(vm) the flags are 0x1, 0x1 & 0x3 is nonzero, and
    // vm.feedbackOnClickCommand is read. With flags at 0, nothing here runs.
    if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
        viewModelFeedbackOnClickCommand = viewModel.feedbackOnClickCommand;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ViewAdapter.onClickCommand(this.mboundView1, viewModelFeedbackOnClickCommand, false);
    }
  }
}
