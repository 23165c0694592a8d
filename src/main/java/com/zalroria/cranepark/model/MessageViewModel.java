/*
 * Backs a news screen whose title is set to "News" ("ニュース"); taps on the back control become a
 * one-shot backObservable event that the view observes to close the screen.
 */
package com.zalroria.cranepark.model;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class MessageViewModel extends BaseViewModel {

    public Context mContext;
    public ObservableField<String> title = new ObservableField<String>("");

    public SingleLiveEvent<Boolean> backObservable = new SingleLiveEvent<>();

    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            backObservable.call();

        }
    });

    public MessageViewModel(Application application) {
        super(application);

        title.set("ニュース");
    }
}
