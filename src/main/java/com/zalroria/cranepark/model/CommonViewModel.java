/*
 * Holds a screen title set to "Home" ("ホーム") and turns taps on the bound back control into a
 * one-shot backObservable event, which the observing view handles.
 */
package com.zalroria.cranepark.model;

import android.app.Application;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class CommonViewModel extends BaseViewModel {

    public SingleLiveEvent<Boolean> backObservable = new SingleLiveEvent<>();
    public ObservableField<String> title = new ObservableField<String>("");

    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // SingleLiveEvent hands each call to an active observer once, so a configuration
            // change does not replay the back action.
            backObservable.call();
        }
    });

    public CommonViewModel(Application application) {
        super(application);

        title.set("ホーム");
    }

}
