/*
 * Backs the report screen shown when the machine did not run. The constructor sets a report title,
 * an info text saying the machine did not operate and the amount paid was refunded automatically,
 * a home label and an empty status line, and makes the back button visible. Back and home taps
 * become one-shot SingleLiveEvents that the view observes to navigate.
 */
package com.zalroria.cranepark.model;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class DriveFailViewModel extends BaseViewModel {

    public Activity mContext;
    public ObservableField<String> title = new ObservableField<String>("");
    public ObservableField<String> mTxtStatus = new ObservableField<String>("");
    public ObservableField<String> mTxtInfo = new ObservableField<String>("");
    public ObservableField<String> mTxtHome = new ObservableField<String>("");

    public ObservableInt backBtnVisibility = new ObservableInt();//返回按钮 默认true显示

    public SingleLiveEvent<Boolean> backObservable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> homeObservable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> tryObservable = new SingleLiveEvent<>();

    public BindingCommand backOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            backObservable.call();

        }
    });

    public BindingCommand homeOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            homeObservable.call();

        }
    });

    public DriveFailViewModel(Application application) {
        super(application);

        // ObservableInt already starts at 0, which equals View.VISIBLE; setting it here keeps the
        // intent explicit.
        backBtnVisibility.set(View.VISIBLE);
        title.set("報告");
        mTxtStatus.set("");
        mTxtInfo.set("機器が作動しませんでした。お支払いされた金額は自動的に返金されました。");
        mTxtHome.set("ホームへ");

    }
}
