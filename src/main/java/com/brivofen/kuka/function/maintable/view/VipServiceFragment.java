/*
 * VIP service tab that sets a spacer view's height to the status bar height, so the content below
 * starts under the status bar. Tapping either the person row or the company row opens the same
 * customer-service dialog. It observes nothing, and its view model is scoped to this fragment.
 */
package com.brivofen.kuka.function.maintable.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.brivofen.kuka.BR;
import com.brivofen.kuka.R;
import com.brivofen.kuka.app.base.AppBaseFragment;
import com.brivofen.kuka.app.base.AppViewModelFactory;
import com.brivofen.kuka.databinding.FragmentNewVipserviceBinding;
import com.brivofen.kuka.function.maintable.dialog.KefuDialog;
import com.brivofen.kuka.function.maintable.model.VipServiceViewModel;
import com.brivofen.kuka.utils.MyStatusBarUtils;

public class VipServiceFragment extends AppBaseFragment<FragmentNewVipserviceBinding, VipServiceViewModel> {


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_new_vipservice;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Nothing is observed here; all of this tab's behaviour comes from the click listeners set in
     * initData.
     */
    @Override
    public void initViewObservable() {
    }


    @Override
    public VipServiceViewModel initViewModel() {
        AppViewModelFactory mFactory = AppViewModelFactory.getInstance(getActivity());
        return ViewModelProviders.of(this, mFactory).get(VipServiceViewModel.class);
    }

    @Override
    public void initData() {
        // The spacer takes its height from the status bar height that MyStatusBarUtils reports for
        // the host activity.
        ViewGroup.LayoutParams lp1 = binding.viewTitleholderview.getLayoutParams();
        lp1.height = MyStatusBarUtils.getStatueBarHeight(getActivity());
        binding.viewTitleholderview.setLayoutParams(lp1);
        initProgressBar();
        initOpenOrClose();

        // The person and company rows share one handler and open the same dialog.
        binding.rlPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
            }
        });
        binding.rlCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
            }
        });
    }


    private void initProgressBar() {

    }

    private void initOpenOrClose() {


    }

    /**
     * Each tap builds a new dialog. Both its yes and no handlers only dismiss it, so it has no
     * effect beyond showing its content.
     */
    private void ShowDialog() {
        KefuDialog dialog = new KefuDialog(getContext());
        dialog.setYesOnclickListener("", new KefuDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("", new KefuDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
