/*
 * Holds no state of its own; it only forwards the context and repository to AppViewMode for the
 * VIP service tab.
 */
package com.brivofen.kuka.function.maintable.model;

import android.content.Context;

import com.brivofen.kuka.app.base.AppViewMode;
import com.brivofen.kuka.data.AppRepository;

public class VipServiceViewModel extends AppViewMode<AppRepository> {
    public VipServiceViewModel(Context application, AppRepository appRepository) {
        super(application, appRepository);
    }
}
