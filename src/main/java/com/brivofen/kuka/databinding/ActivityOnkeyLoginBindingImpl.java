package com.brivofen.kuka.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.function.login.model.OnKeyLoginViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityOnkeyLoginBindingImpl extends ActivityOnkeyLoginBinding {

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 2 to 5 are views that have ids only. Slot 0 is the root and slot 1 is the bound
    // checkbox image.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_close, 2);
    sViewsWithIds.put(R.id.txt_phone, 3);
    sViewsWithIds.put(R.id.txt_login, 4);
    sViewsWithIds.put(R.id.txt_agreement, 5);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.ImageView mboundView1;

  // bit 0x1: viewModel.checkStyle, bit 0x2: viewModel, bit 0x4: rebind everything
  private long mDirtyFlags = -1L;

  public ActivityOnkeyLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityOnkeyLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
        setViewModel((com.brivofen.kuka.function.login.model.OnKeyLoginViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setViewModel(@Nullable com.brivofen.kuka.function.login.model.OnKeyLoginViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCheckStyle((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCheckStyle(androidx.databinding.ObservableField<java.lang.Boolean> viewModelCheckStyle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    OnKeyLoginViewModel viewModel = mViewModel;
    BindingCommand viewModelAgreementOnClickCommand = null;
    Drawable checkStyleDrawable = null;

    if ((dirtyFlags & 0x7L) != 0) {
        ObservableField<Boolean> viewModelCheckStyle = null;
        Boolean viewModelCheckStyleValue = null;
        if (viewModel != null) {
            viewModelCheckStyle = viewModel.checkStyle;
        }
        updateRegistration(0, viewModelCheckStyle);

        if (viewModelCheckStyle != null) {
            viewModelCheckStyleValue = viewModelCheckStyle.get();
        }

        // A null field or null value unboxes to false.
        boolean checkStyle = ViewDataBinding.safeUnbox(viewModelCheckStyleValue);
        if((dirtyFlags & 0x7L) != 0) {
            if(checkStyle) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        checkStyleDrawable = checkStyle ? AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.icon_check_unselect) : AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.icon_check_normal);

        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            viewModelAgreementOnClickCommand = viewModel.agreementOnClickCommand;
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.mboundView1, checkStyleDrawable);
    }
    // The same image receives both the drawable and the click command.
    if ((dirtyFlags & 0x6L) != 0) {
        ViewAdapter.onClickCommand(this.mboundView1, viewModelAgreementOnClickCommand, false);
    }
  }
}
