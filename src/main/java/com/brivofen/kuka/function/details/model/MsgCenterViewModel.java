/*
 * Provides the message center's back command, which calls the inherited finish through a method
 * reference; the constructor only forwards the context and repository.
 */
package com.brivofen.kuka.function.details.model;

import android.content.Context;

import com.brivofen.kuka.app.base.AppViewMode;
import com.brivofen.kuka.data.AppRepository;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MsgCenterViewModel extends AppViewMode<AppRepository> {
    public BindingCommand backOnClickCommand = new BindingCommand(this::finish);

    public MsgCenterViewModel(Context application, AppRepository appRepository) {
        super(application, appRepository);
    }
}
