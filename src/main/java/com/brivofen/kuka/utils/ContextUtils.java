package com.brivofen.kuka.utils;

import android.content.Context;

/**
 * Holds the application context for code that has no Context at hand.
 */
public class ContextUtils {

    private static Context sContext;

    /**
     * Keeps the application context of the given context (or the context itself if it has none).
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /**
     * The context given to init, or null before init.
     */
    public static Context getSharedContext() {
        return sContext;
    }
}
