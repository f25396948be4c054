/*
 * Queue-waiting popup that shows how many people are ahead and an estimated wait of 20 minutes per
 * person. While it is shown, a Timer asks the view model for the queue count every five seconds,
 * and the caller pushes new counts with updateWaitUnm, which redraws both texts. The timer exists
 * from initPopupContent until the overridden dismiss cancels it.
 */
package com.brivofen.kuka.function.pup;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivofen.kuka.R;
import com.brivofen.kuka.function.maintable.model.HomePageViwModel;

import java.util.Timer;
import java.util.TimerTask;

public class WaitPopup extends CenterPopupView {

    private OnBackClick backBlock;
    private Timer timer;

    public WaitPopup(@NonNull Activity activity, int num, HomePageViwModel viewModel, int type, OnBackClick backBlock) {
        super(activity);
        this.viewModel = viewModel;
        this.type = type;
        this.waitNum = num;
        this.backBlock = backBlock;
    }

    /**
     * Count ahead when the popup is built, used only for the first render.
     */
    int waitNum;
    HomePageViwModel viewModel;
    /**
     * Passed unchanged to both getQueueNum and cutQueueNum to select the queue.
     */
    int type;
    private TextView waitNumView;
    private TextView waitTimeView;

    private void refreshWaitNum() {
        viewModel.getQueueNum(type);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        timer = new Timer();
        // Fires at once and then every 5,000 ms on the Timer's own thread, not the UI thread, so
        // refreshWaitNum must not touch views.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                refreshWaitNum();
            }
        }, 0, 1000 * 5);


        waitNumView = findViewById(R.id.id_wait_num);
        waitNumView.setText("前方排队人数" + waitNum + "人");
        waitTimeView = findViewById(R.id.id_wait_time);
        // The estimate is the count times 20, so 3 people ahead shows 60min.
        waitTimeView.setText("预计等待大约" + waitNum * 20 + "min");


        // Closing leaves the queue through cutQueueNum; dismiss() cancels the timer so polling stops.
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
            viewModel.cutQueueNum(type);
            backBlock.onClick();
        });

    }

    // Any dismissal stops the polling; nulling the timer keeps a repeated dismissal from cancelling twice.
    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Looks the views up again on each call and uses the same 20-minutes-per-person estimate, so 5
     * gives 100min.
     */
    public void updateWaitUnm(int num) {
        waitNumView = findViewById(R.id.id_wait_num);
        waitNumView.setText("前方排队人数" + num + "人");
        waitTimeView = findViewById(R.id.id_wait_time);
        waitTimeView.setText("预计等待大约" + num * 20 + "min");
    }


    public interface OnBackClick {
        void onClick();
    }

    @Override
    protected int getImplLayoutId() {

        return R.layout.popup_wait;

    }
}
