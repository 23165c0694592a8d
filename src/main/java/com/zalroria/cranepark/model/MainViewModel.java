/*
 * Starts the device session. onRegisterAndLogin registers the terminal only when Constant reports
 * it unregistered, and logs in only after a successful registration or when it was already
 * registered; failures are only logged. onCountDownTimer hides the mRltStateView overlay after a
 * given delay, once the view has assigned that field.
 */
package com.zalroria.cranepark.model;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalroria.cranepark.interfaces.ResultCallBack;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.RequestDataCom;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {

    public Activity mContext;
    public RelativeLayout mRltStateView = null;

    public MainViewModel(Application application) {
        super(application);

    }

    /**
     * 検査されるのは，端末登録されますか「され」であるかどうかは，
     * 経歴取得してLogin＆処理続ける
     */
    public void onRegisterAndLogin() {

        // A failed registration stops the chain here, so onLogin is not attempted until
        // onRegisterAndLogin is called again.
        if (!Constant.getRegisterStatus()) {

            RequestDataCom.onRegister(new ResultCallBack() {
                @Override
                public void resultCallBack(boolean result, String msg) {
                    Log.i("onRegister", "" + result);
                    if (result) {
                        onLogin();
                    }
                }
            });

        } else {
            onLogin();
        }

    }

    /**
     * 経歴取得Token＆処理続ける
     */
    public void onLogin() {
        // Only the result flag is logged; this model does nothing further with the login outcome.
        RequestDataCom.onLogin(new ResultCallBack() {
            @Override
            public void resultCallBack(boolean result, String msg) {
                Log.i("onLogin", "" + result);
            }
        });
    }

    /**
     * 一定の時間でステート消失する
     *
     * @param time
     */
    public void onCountDownTimer(long time) {

        // time is in milliseconds and the tick interval is 1000 ms with an empty onTick; e.g. 3000
        // hides the overlay about three seconds after the call.
        new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long leftTime) {

            }

            @Override
            public void onFinish() {
                //失当前页的showLoading ，从而消失loading
                if (mRltStateView != null)
                    mRltStateView.setVisibility(View.GONE);
            }
        }.start();

    }

}
