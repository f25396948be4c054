// Stand-in for the XPopup library: small working replacement, written from this app's callers.
package com.lxj.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

/** A popup just below its atView anchor, or above it when there is no room below; centered without one. */
public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (atView == null || !atView.isAttachedToWindow()) {
            return;
        }
        int[] anchor = new int[2];
        atView.getLocationOnScreen(anchor);
        int[] self = new int[2];
        getLocationOnScreen(self);
        int width = right - left;
        int height = bottom - top;
        int w = contentContainer.getMeasuredWidth();
        int h = contentContainer.getMeasuredHeight();
        int anchorLeft = anchor[0] - self[0];
        int anchorTop = anchor[1] - self[1];
        int anchorRight = anchorLeft + atView.getWidth();
        int anchorBottom = anchorTop + atView.getHeight();
        // Line up with the anchor edge nearer the screen side it is on.
        int x = (anchorLeft + anchorRight) / 2 > width / 2 ? anchorRight - w : anchorLeft;
        int y = (anchorBottom + h <= height || anchorTop - h < 0) ? anchorBottom : anchorTop - h;
        x = Math.max(0, Math.min(x, width - w));
        y = Math.max(0, Math.min(y, height - h));
        contentContainer.layout(x, y, x + w, y + h);
    }
}
