/*
 * Hosts the app's three tab pages in one container and shows one at a time. The view model's tab
 * event carries 1, 2 or 3 and picks home, VIP service or the user page; replace adds a page the
 * first time and after that only hides the current page and shows the target, so every page that
 * has been opened stays alive. baseFragment is the single shared record of which page is visible,
 * and replace reads and writes it. initData asks for user info, takes back restored pages and
 * shows home before any tab event arrives.
 */
package com.brivofen.kuka.function.maintable.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.app.base.AppBaseActivity;
import com.brivofen.kuka.app.base.AppBaseFragment;
import com.brivofen.kuka.app.base.AppViewModelFactory;
import com.brivofen.kuka.databinding.ActivityMainBinding;
import com.brivofen.kuka.function.maintable.model.MainViewModel;

/**
 * 首页的容器
 */
public class MainActivity extends AppBaseActivity<ActivityMainBinding, MainViewModel> {
    private final String TAG = MainActivity.class.getSimpleName();

    private HomePageFragment mHomePageFragment;//首页
    private VipServiceFragment mVipServiceFragment;//vip服务
    private MineFragment mMinePageFragment;//我的用户信息
    /**
     * The page currently visible in flContainer, or null before the first replace. replace
     * compares the target with it to skip repeat switches and hides it when a different page is
     * shown.
     */
    private AppBaseFragment baseFragment;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MainViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(this);
        return ViewModelProviders.of(this, factory).get(MainViewModel.class);
    }

    @Override
    public void initData() {
        // Home is shown first without waiting for a tab event. After a recreation the fragment
        // manager has restored the tab fragments: they are taken back instead of adding new ones.
        viewModel.userInfo();//请求用户信息
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) mHomePageFragment = (HomePageFragment) f;
            if (f instanceof VipServiceFragment) mVipServiceFragment = (VipServiceFragment) f;
            if (f instanceof MineFragment) mMinePageFragment = (MineFragment) f;
            // A restored page that is not hidden becomes the current one, so a later switch hides
            // it instead of leaving two pages visible.
            if (f instanceof AppBaseFragment && !f.isHidden()) baseFragment = (AppBaseFragment) f;
        }
        if (mHomePageFragment == null) mHomePageFragment = new HomePageFragment();
        replace(mHomePageFragment);
    }

    @Override
    public void initViewObservable() {
        // Values 1, 2 and 3 map to home, VIP and user pages, and any other value does nothing.
        // Each page is created the first time it is picked and kept in its field, so later
        // switches reuse the same instance and its state.
        viewModel.repleceTabEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                switch (integer) {
                    case 1:
                        if (mHomePageFragment == null) {
                            mHomePageFragment = new HomePageFragment();
                        }
                        replace(mHomePageFragment);
                        break;
                    case 2:
                        if (mVipServiceFragment == null) {
                            mVipServiceFragment = new VipServiceFragment();
                        }
                        replace(mVipServiceFragment);
                        break;
                    case 3:
                        if (mMinePageFragment == null) {
                            mMinePageFragment = new MineFragment();
                        }
                        replace(mMinePageFragment);
                        break;
                }
            }
        });
    }

    private void replace(AppBaseFragment to) {
        // Returning here means tapping the tab that is already shown commits no transaction.
        if (to == baseFragment)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: replace(home) with nothing shown adds and shows home. Tab 2 then adds VIP,
        // hides home and shows VIP. Tab 1 finds home already added, so it only hides VIP and shows
        // home.
        if (!to.isAdded()) {
            if (baseFragment == null) {
                transaction.add(R.id.flContainer, to)
                        .show(to);
            } else if (baseFragment != to) {
                transaction.add(R.id.flContainer, to)
                        .hide(baseFragment)
                        .show(to);
            }
        } else {
            transaction.hide(baseFragment)
                    .show(to);
        }
        // The field is updated before commit, which runs the transaction later. A quick second
        // event is therefore compared against the new target, not the old one.
        baseFragment = to;
        transaction.commit();
    }
}
