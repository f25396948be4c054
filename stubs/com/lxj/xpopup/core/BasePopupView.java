// Stand-in for the XPopup library: small working replacement, written from this app's callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

/** Overlay on android.R.id.content; the first show inflates getImplLayoutId() and runs initPopupContent(). */
public abstract class BasePopupView extends FrameLayout {

    /** Holds the inflated layout; subclasses place it. */
    final FrameLayout contentContainer;
    View atView;

    private boolean hasShadowBg = true, dismissOnTouchOutside = true, dismissOnBackPressed = true;
    private boolean contentCreated, showing;
    private OnBackPressedCallback backCallback;

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    protected abstract int getImplLayoutId();

    protected void initPopupContent() {
    }

    public void applyOptions(boolean hasShadowBg, boolean dismissOnTouchOutside, boolean dismissOnBackPressed, View atView) {
        this.hasShadowBg = hasShadowBg;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.atView = atView;
    }

    /** Posted when off the main thread; no-op without a live activity. */
    public BasePopupView show() {
        if (postIfOffMain(this::show)) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return this;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return this;
        }
        if (!contentCreated) {
            contentCreated = true;
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentContainer, true);
            initPopupContent();
        }
        // The shadow appears at once, with no show animation, unlike XPopup, which fades in the
        // shadow and animates the content.
        setBackgroundColor(hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        if (getParent() != root) {
            removeFromParent();
            root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showing = true;
        // Catches activity.onBackPressed() and the BACK key while shown.
        if (backCallback == null && activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (dismissOnBackPressed) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        return this;
    }

    /** Removes the popup if shown; safe at any time and from any thread. */
    public void dismiss() {
        if (postIfOffMain(this::dismiss)) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        // The popup is removed at once, while XPopup first plays a dismiss animation.
        removeFromParent();
    }

    public boolean isShow() {
        return showing && getParent() != null;
    }

    /** Takes all touches; one released outside the content dismisses when allowed. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean inside = x >= contentContainer.getLeft() && x < contentContainer.getRight()
                && y >= contentContainer.getTop() && y < contentContainer.getBottom();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dismissOnTouchOutside && !inside) {
            dismiss();
        }
        return true;
    }

    private void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static boolean postIfOffMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(r);
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
