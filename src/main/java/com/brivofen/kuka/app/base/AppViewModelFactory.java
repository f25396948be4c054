/*
 * A single shared factory builds every ViewModel by reflection. It passes the application context
 * and the one AppRepository to the class's public (Context, AppRepository) constructor.
 */
package com.brivofen.kuka.app.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.brivofen.kuka.data.AppRepository;

/**
 * Makes the app's ViewModels: each takes (Context, AppRepository).
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private static volatile AppViewModelFactory INSTANCE;
    private final Context application;
    private final AppRepository repository;

    private AppViewModelFactory(Context application, AppRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    /**
     * Uses double-checked locking on the volatile INSTANCE. The context matters only on the first
     * call, and only its application context is kept.
     */
    public static AppViewModelFactory getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(context.getApplicationContext(), AppRepository.getInstance());
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // getConstructor finds only public constructors. A missing constructor, an abstract
            // class or a constructor that throws all end as IllegalArgumentException.
            return modelClass.getConstructor(Context.class, AppRepository.class).newInstance(application, repository);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
