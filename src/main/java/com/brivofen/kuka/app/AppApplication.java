/*
 * At process start, hands the application to the MVVM library's Utils and to ContextUtils.
 */
package com.brivofen.kuka.app;

import android.app.Application;

import com.brivofen.kuka.utils.ContextUtils;

import me.goldze.mvvmhabit.utils.Utils;

public class AppApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ContextUtils.init(this);
    }
}
