/*
 * View model for the web page screen, built from a context and the app repository. Its back
 * command closes the screen through the base class's finish. The event, parameter map and phone
 * number field are public for binding and are not filled here.
 */
package com.brivofen.kuka.function.web.model;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.brivofen.kuka.app.base.AppViewMode;
import com.brivofen.kuka.data.AppRepository;

import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class UrlWebViewModel extends AppViewMode<AppRepository> {


    public SingleLiveEvent<Void> Event = new SingleLiveEvent();


    public Map<String, String> param = new HashMap<String, String>();
    public ObservableField<String> phoneNumber = new ObservableField<>();



    public  BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
           finish();
        }
    });
    public UrlWebViewModel(Context application, AppRepository appRepository) {
        super(application, appRepository);
    }
}
