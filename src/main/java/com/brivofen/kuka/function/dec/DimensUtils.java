package com.brivofen.kuka.function.dec;

import android.content.Context;

/**
 * Unit conversion helpers.
 */
public class DimensUtils {

    /**
     * Converts dp to pixels, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
