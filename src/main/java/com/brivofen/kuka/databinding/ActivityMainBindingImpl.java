/*
 * Keeps the main tab bar in step with a MainViewModel. The tab number in checkButton picks the
 * icon and label colour for each of the three tabs, and the view model's three click commands are
 * attached to the tab rows. setViewModel and changes to the observed checkButton field set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and applies only the groups they cover. The constructor maps twelve views, clears
 * their tags and calls invalidateAll, so the first pass binds everything.
 */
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
import com.brivofen.kuka.function.maintable.model.MainViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  /**
   * Lists views that have ids but no expressions. Each value is the view's slot in the bindings
   * array, so flContainer lands at 10 and llGroup at 11 for the constructor's casts.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flContainer, 10);
    sViewsWithIds.put(R.id.llGroup, 11);
  }
  /**
   * The root layout and the three tab labels are reached only through bindings slots 0, 3, 6 and
   * 9. The labels get their text colour in executeBindings.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView3;

  @NonNull
  private final android.widget.TextView mboundView6;

  @NonNull
  private final android.widget.TextView mboundView9;

  // bit 0x1: viewModel.checkButton, bit 0x2: viewModel, bit 0x4: rebind everything
  private long mDirtyFlags = -1L;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Maps 12 slots of the view tree before delegating: 0 to 9 come from tagged views, and 10 and
    // 11 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed local fields. The only one is slot 0, the checkButton
    // ObservableField registered in executeBindings.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[4]
        );
    // Clears the tags that mapBindings used to find each bound view.
    this.ivHome.setTag(null);
    this.ivMine.setTag(null);
    this.ivMsg.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView6 = (android.widget.TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.rlHome.setTag(null);
    this.rlMine.setTag(null);
    this.rlMsg.setTag(null);
    setRootTag(root);
    // Sets bit 0x4, so the first executeBindings applies every binding even before any view model
    // is set.
    invalidateAll();
  }

  /**
   * Replaces all dirty bits with 0x4. That bit falls inside both masks in executeBindings (0x7 and
   * 0x6), so the next pass rebinds the tab visuals and the click commands.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * Returns true while any dirty bit is set, including the starting -1L.
   */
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
      // Any id other than viewModel is ignored and reported with false.
      if (BR.viewModel == variableId) {
        setViewModel((com.brivofen.kuka.function.maintable.model.MainViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  /**
   * Bit 0x2 falls inside both masks, so a new view model refreshes the tab visuals and re-attaches
   * its commands. Passing null leaves the commands null and checkButton reads as 0.
   */
  public void setViewModel(@Nullable com.brivofen.kuka.function.maintable.model.MainViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // The same id that setVariable accepts.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered field. Any other slot id returns false and schedules nothing.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCheckButton((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCheckButton(androidx.databinding.ObservableField<java.lang.Integer> viewModelCheckButton, int fieldId) {
    // Only BR._all marks checkButton dirty. Any other id returns false and schedules nothing.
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
    // Copies and zeroes the dirty bits under the lock. A change that arrives during the pass
    // therefore marks a fresh rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MainViewModel viewModel = mViewModel;
    Drawable ivHomeDrawable = null;
    Drawable ivMsgDrawable = null;
    Drawable ivMineDrawable = null;
    int mboundView3TextColor = 0;
    int mboundView6TextColor = 0;
    int mboundView9TextColor = 0;
    BindingCommand viewModelTabOneOnClickCommand = null;
    BindingCommand viewModelTabTwoOnClickCommand = null;
    BindingCommand viewModelTabThreeOnClickCommand = null;

    // Any of the three bits rebuilds the visuals. For example, a checkButton change alone (0x1)
    // updates the icons and colours but misses the 0x6 mask, so the click commands stay as they
    // were.
    if ((dirtyFlags & 0x7L) != 0) {
        ObservableField<Integer> viewModelCheckButton = null;
        Integer viewModelCheckButtonValue = null;
        if (viewModel != null) {
            viewModelCheckButton = viewModel.checkButton;
        }
        // Re-registers slot 0 with the current field, or with null when there is no view model, so
        // later set calls on checkButton reach onFieldChange.
        updateRegistration(0, viewModelCheckButton);

        if (viewModelCheckButton != null) {
            viewModelCheckButtonValue = viewModelCheckButton.get();
        }

        // A null field or null value unboxes to 0. That matches no tab, so all three tabs show
        // their normal drawables and colours.
        int checkButton = ViewDataBinding.safeUnbox(viewModelCheckButtonValue);
        // 1 = home tab, 2 = message tab, 3 = mine tab
        boolean checkButtonIsTwo = checkButton == 2;
        boolean checkButtonIsThree = checkButton == 3;
        boolean checkButtonIsOne = checkButton == 1;
        if((dirtyFlags & 0x7L) != 0) {
            if(checkButtonIsTwo) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(checkButtonIsThree) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x2000L;
            }
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(checkButtonIsOne) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
            }
        }

        // Example: with checkButton 2, the message tab gets icon_tab_msg and white text, and home
        // and mine get their normal drawables. The home and mine labels then use color_828282, and
        // the message label uses black_333333 whenever it is not selected.
        mboundView6TextColor = checkButtonIsTwo ? ViewDataBinding.getColorFromResource(mboundView6, R.color.white) : ViewDataBinding.getColorFromResource(mboundView6, R.color.black_333333);
        ivMsgDrawable = checkButtonIsTwo ? AppCompatResources.getDrawable(ivMsg.getContext(), R.drawable.icon_tab_msg) : AppCompatResources.getDrawable(ivMsg.getContext(), R.drawable.icon_tab_msg_normal);
        ivMineDrawable = checkButtonIsThree ? AppCompatResources.getDrawable(ivMine.getContext(), R.drawable.icon_tab_mine) : AppCompatResources.getDrawable(ivMine.getContext(), R.drawable.icon_tab_mine_nuomal);
        mboundView9TextColor = checkButtonIsThree ? ViewDataBinding.getColorFromResource(mboundView9, R.color.white) : ViewDataBinding.getColorFromResource(mboundView9, R.color.color_828282);
        ivHomeDrawable = checkButtonIsOne ? AppCompatResources.getDrawable(ivHome.getContext(), R.drawable.icon_tab_home) : AppCompatResources.getDrawable(ivHome.getContext(), R.drawable.icon_tab_home_normal);
        mboundView3TextColor = checkButtonIsOne ? ViewDataBinding.getColorFromResource(mboundView3, R.color.white) : ViewDataBinding.getColorFromResource(mboundView3, R.color.color_828282);

        // Reads the commands only when the view model itself changed or everything was
        // invalidated, never on a checkButton change alone.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            viewModelTabThreeOnClickCommand = viewModel.tabThreeOnClickCommand;
            viewModelTabOneOnClickCommand = viewModel.tabOneOnClickCommand;
            viewModelTabTwoOnClickCommand = viewModel.tabTwoOnClickCommand;
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        ImageViewBindingAdapter.setImageDrawable(this.ivHome, ivHomeDrawable);
        ImageViewBindingAdapter.setImageDrawable(this.ivMine, ivMineDrawable);
        ImageViewBindingAdapter.setImageDrawable(this.ivMsg, ivMsgDrawable);
        this.mboundView3.setTextColor(mboundView3TextColor);
        this.mboundView6.setTextColor(mboundView6TextColor);
        this.mboundView9.setTextColor(mboundView9TextColor);
    }
    // Pairs the home row with tab one, the message row with tab two and the mine row with tab
    // three. When there is no view model, the null commands are passed on as they are.
    if ((dirtyFlags & 0x6L) != 0) {
        ViewAdapter.onClickCommand(this.rlHome, viewModelTabOneOnClickCommand, false);
        ViewAdapter.onClickCommand(this.rlMine, viewModelTabThreeOnClickCommand, false);
        ViewAdapter.onClickCommand(this.rlMsg, viewModelTabTwoOnClickCommand, false);
    }
  }
}
