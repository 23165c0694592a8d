/*
 * Backs the payment result screen after a failed payment. The constructor sets a payment-result
 * title, a status line saying the payment failed, empty info text, and home and retry labels, and
 * makes the back button visible. Back, home and retry taps each become a one-shot SingleLiveEvent
 * that the view observes and acts on.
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

public class PayFailViewModel extends BaseViewModel {

    public Activity mContext;
    public ObservableField<String> title = new ObservableField<String>("");
    public ObservableField<String> mTxtStatus = new ObservableField<String>("");
    public ObservableField<String> mTxtInfo = new ObservableField<String>("");
    public ObservableField<String> mTxtHome = new ObservableField<String>("");
    public ObservableField<String> mTxtTry = new ObservableField<String>("");

    /**
     * ObservableInt starts at 0, the value of View.VISIBLE; the constructor sets VISIBLE
     * explicitly.
     */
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

    /**
     * Retry has its own event, kept apart from back and home, so the view can respond to it
     * separately.
     */
    public BindingCommand tryOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            tryObservable.call();

        }
    });

    public PayFailViewModel(Application application) {
        super(application);

        backBtnVisibility.set(View.VISIBLE);
        title.set("支払い結果");
        mTxtStatus.set("支払いに失敗しました");
        // Left empty, so the bound info text shows nothing under the failure status.
        mTxtInfo.set("");
        mTxtHome.set("ホームへ");
        mTxtTry.set("リトライ");

    }

}
