/*
 * Drives a countdown screen. From construction a Handler ticks once a second, decrements leftTime
 * (seeded from Constant.getCountdown()) and shows it in mTxtTime through
 * Constant.formatLongToTimeStr. The tick reposts itself until zero, then shows 00:00:00 and stops.
 * The home button fires homeObservable for the view, and onCleared removes a pending tick so it
 * does not outlive the model.
 */
package com.zalroria.cranepark.model;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalroria.cranepark.utils.Constant;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class CountDownViewModel extends BaseViewModel {

    public Context mContext;
    public ObservableField<String> title = new ObservableField<String>("");
    public ObservableField<String> mTxtInfo = new ObservableField<String>("");
    public ObservableField<String> mTxtTime = new ObservableField<String>("");
    public ObservableField<String> mTxtHome = new ObservableField<String>("");

    /**
     * INVISIBLE is set in the constructor, which hides the back button but keeps its layout space.
     */
    public ObservableInt backBtnVisibility = new ObservableInt();//返回按钮 默认true显示

    public SingleLiveEvent<Boolean> homeObservable = new SingleLiveEvent<>();

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the model must be
     * built on a thread that has one, such as the main thread.
     */
    public Handler handler = new Handler();

    public BindingCommand homeOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            homeObservable.call();

        }
    });

    /**
     * Read once when the model is built, so a later change to the configured countdown does not
     * affect a running screen.
     */
    public int leftTime = Constant.getCountdown();

    /**
     * 実行中の場合のタイマ
     */
    public Runnable updateThread = new Runnable() {
        public void run() {

            try {

                // Example: leftTime 2 shows the formatted 1 after one second and 0 after two; at
                // the third tick leftTime is already 0, so the else branch shows 00:00:00 and no
                // tick is reposted. mTxtTime stays empty until the first tick.
                if (leftTime > 0) {
                    leftTime--;

                    String leftTimeStr = Constant.formatLongToTimeStr(leftTime);
                    mTxtTime.set(leftTimeStr);
                    handler.postDelayed(this, 1000);
                } else {
                    leftTime = 0;
                    mTxtTime.set("00:00:00");
                    handler.removeCallbacks(updateThread);
                }
            } catch (Exception e) {
                Log.e("Exception", e.getMessage());
            }

        }
    };

    public CountDownViewModel(Application application) {
        super(application);

        backBtnVisibility.set(View.INVISIBLE);
        title.set("");
        mTxtInfo.set("完了まで残り時間");
        mTxtTime.set("");
        mTxtHome.set("ホーム");

        //Count down
        handler.postDelayed(updateThread, 1000);

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this, a tick already posted would keep rescheduling itself and writing into this
        // cleared model.
        handler.removeCallbacks(updateThread);
    }
}
