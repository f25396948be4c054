/*
 * Linear layout that can be checked like a CheckBox. setChecked and toggle store the flag and
 * refresh the drawable state. onCreateDrawableState then adds state_checked, so background or
 * child selectors can show the checked look.
 */
package com.brivofen.kuka.function.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.brivofen.kuka.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private static final int[] DRAWABLE_STATE_CHECKED = new int[]{android.R.attr.state_checked};

    private boolean mChecked;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        // Passes imageButtonStyle as the default style attribute for layouts inflated from XML.
        this(context, attrs, R.attr.imageButtonStyle);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState;
        if (mChecked) {
            // Asks the parent for extra slots equal to the length of DRAWABLE_STATE_CHECKED, so
            // the checked state fits when the arrays are merged.
            drawableState = View.mergeDrawableStates(super.onCreateDrawableState(extraSpace + DRAWABLE_STATE_CHECKED.length), DRAWABLE_STATE_CHECKED);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }
        return drawableState;
    }
}
