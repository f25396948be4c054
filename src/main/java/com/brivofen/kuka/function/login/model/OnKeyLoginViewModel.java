/*
 * Keeps whether the agreement box is ticked in an observable that starts at false. Each run of
 * agreementOnClickCommand flips it, so two taps bring it back to false.
 */
package com.brivofen.kuka.function.login.model;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.brivofen.kuka.app.base.AppViewMode;
import com.brivofen.kuka.data.AppRepository;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class OnKeyLoginViewModel extends AppViewMode<AppRepository> {
    //是否勾选了协议
    public ObservableField<Boolean> checkStyle = new ObservableField<>(false);

    public BindingCommand agreementOnClickCommand = new BindingCommand(() -> checkStyle.set(!checkStyle.get()));

    public OnKeyLoginViewModel(Context application, AppRepository appRepository) {
        super(application, appRepository);
    }
}
