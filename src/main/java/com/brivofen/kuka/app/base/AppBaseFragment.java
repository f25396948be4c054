/*
 * Base for the app's fragments; it only adds the bound that their view model extends AppViewMode.
 */
package com.brivofen.kuka.app.base;

import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.base.BaseFragment;

public abstract class AppBaseFragment<V extends ViewDataBinding, VM extends AppViewMode> extends BaseFragment<V, VM> {
}
