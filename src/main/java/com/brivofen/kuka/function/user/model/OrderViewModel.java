/*
 * Holds no state of its own; it only forwards the context and repository to AppViewMode for the
 * order screen.
 */
package com.brivofen.kuka.function.user.model;

import android.content.Context;

import com.brivofen.kuka.app.base.AppViewMode;
import com.brivofen.kuka.data.AppRepository;

public class OrderViewModel extends AppViewMode<AppRepository> {
    public OrderViewModel(Context application, AppRepository appRepository) {
        super(application, appRepository);
    }
}
