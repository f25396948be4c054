/*
 * Progress popup for a startup process: the caller pushes percentages through refreshProgress and
 * calls startSuccess at the end, which sets the title, fills the bar and reveals the enter and
 * cancel buttons. Every update method checks that its views are bound, so calls made before
 * initPopupContent are dropped, not replayed. Each of the three buttons dismisses first and then
 * reports to the OnBtnClick callback, with close and cancel both mapping to onCloseClick.
 */
package com.brivofen.kuka.function.pup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivofen.kuka.R;
import com.brivofen.kuka.utils.CircularProgressBar;

public class LoadingPopup extends CenterPopupView {


    public enum CurrentProgressStep {
        Ready, AddComputer, Pairing, Paired, SaerchApp, Success,
    }

    private CurrentProgressStep step = CurrentProgressStep.Ready;

    private OnBtnClick clickBlock;

    public interface OnBtnClick {
        void onCloseClick();

        void onEnterClick();
    }


    public LoadingPopup(@NonNull Activity activity, OnBtnClick clickBlock) {
        super(activity);
        this.clickBlock = clickBlock;
    }

    private TextView enterBtn;
    private TextView closeBtn;
    private TextView titleLabel;
    private CircularProgressBar progressBar;


    /**
     * The label is built by float concatenation, so 42.5 shows as "42.5%" and a whole value such
     * as 100 shows as "100.0%".
     */
    public void refreshProgress(float progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.setText(progress + "%");
        }
    }

    /**
     * Both buttons stay hidden while loading and are revealed together by startSuccess. Ignored
     * until the popup content is bound.
     */
    private void showBtn(Boolean show) {
        if (enterBtn == null) {
            return;
        }
        enterBtn.setVisibility(show ? VISIBLE : GONE);
        closeBtn.setVisibility(show ? VISIBLE : GONE);

    }


    public void startSuccess() {
        if (titleLabel != null) {
            titleLabel.setText("资源启动成功");
        }
        // The int 100 widens to 100.0f, which fills the bar and sets the label to "100.0%".
        refreshProgress(100);
        showBtn(true);
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        titleLabel = findViewById(R.id.titleLabel);
        enterBtn = findViewById(R.id.txt_confirm);
        closeBtn = findViewById(R.id.txt_cancel);
        progressBar = findViewById(R.id.progress_bar);
        // Hides both buttons at bind time; only startSuccess shows them again.
        showBtn(false);

        // clickBlock is invoked without a null check, so the constructor expects a non-null
        // callback.
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
            clickBlock.onCloseClick();
        });
        findViewById(R.id.txt_cancel).setOnClickListener(view -> {
            dismiss();
            clickBlock.onCloseClick();
        });

        findViewById(R.id.txt_confirm).setOnClickListener(view -> {
            dismiss();
            clickBlock.onEnterClick();
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_loading;
    }
}
