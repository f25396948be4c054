/*
 * Vertical view that inflates a ball layout, spins its circle background without end, and shows
 * scrolling text set through setMarqueeText. Clicks on the ball container go to the listener
 * registered with setOnFloatBallClickListener. The spin animator starts at construction, is
 * cancelled on detach and restarts on the next attach.
 */
package com.brivofen.kuka.function.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brivofen.kuka.R;

public class FloatBallView extends LinearLayout {

    private MarqueeTextView marqueeTextView;

    public void setOnFloatBallClickListener(OnFloatBallClickListener floatBallClickListener) {
        this.floatBallClickListener = floatBallClickListener;
    }

    private OnFloatBallClickListener floatBallClickListener;

    public FloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 设置悬浮球文字
     */
    public void setMarqueeText(String text) {
        marqueeTextView.setText(text);
    }

    private void init(Context context) {
        // Inflated with attachToRoot true, so the layout becomes a child of this view and the
        // lookups below search within it.
        View parent = LayoutInflater.from(context).inflate(R.layout.view_floatballview, this, true);
        View view = parent.findViewById(R.id.ll_floatball);
        View circle = parent.findViewById(R.id.view_floatball_bg);
        marqueeTextView = parent.findViewById(R.id.tv_marqueetext);

        //悬浮球初始化
        initFloatBall(circle);

        //设置悬浮球点击监听
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before a listener is set are ignored.
                if (floatBallClickListener != null) floatBallClickListener.onFloatBallClick();
            }
        });

        setOrientation(VERTICAL);
    }

    private ObjectAnimator objectAnimator;

    //旋转只在挂到窗口时运行，移除后停止，不再持有视图
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animator already runs from construction, so this only restarts it after a detach has
        // cancelled it.
        if (!objectAnimator.isStarted()) objectAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        objectAnimator.cancel();
        super.onDetachedFromWindow();
    }

    private void initFloatBall(View circle) {
        objectAnimator = ObjectAnimator.ofFloat(circle, "rotation", 0, 360);
        // One full turn takes ten seconds, which is 36 degrees per second, and it repeats
        // indefinitely.
        objectAnimator.setDuration(10000);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setInterpolator(null);//线性插值，一直匀速旋转
        objectAnimator.start();
    }
}
