/*
 * Closes out a finished payment: on start it disconnects Bluetooth through the SDK, sets up the
 * view model's handler and BLE callback, hides the shared layout, starts a countdown, clears the
 * stored payment type and completes the order. When the view model's homeObservable emits, the
 * container is switched to HomeFragment. On destroy, the countdown is cancelled and the BLE flag
 * is cleared.
 */
package com.zalroria.cranepark.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zalroria.cranepark.BR;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.databinding.PaySuccessFragmentBinding;
import com.zalroria.cranepark.model.PaySuccessViewModel;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.pay.SdkManager;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * 결제 성공 화면 Fragment
 */
public class PaySuccessFragment extends BaseFragment<PaySuccessFragmentBinding, PaySuccessViewModel> {

    @Override
    public void initData() {
        super.initData();
        // The activity is given to the view model as its context before any other view model call
        // in this method.
        viewModel.mContext = getActivity();

        // 블루투스 연결 끊기
        SdkManager.onBleDisconnect();
        viewModel.initHandler(this);
        viewModel.initBleCallback();
        Constant.setLayoutGone();
        viewModel.onCountDownTimer();
        // The payment type kept in Constant is reset to an empty string before the order is
        // completed.
        Constant.setPaymentType("");
        viewModel.onCompleteOrder();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.pay_success_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * ViewModel과 View를 绑定
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Any emitted value, true or false, replaces ft_fragment with a new HomeFragment, because
        // the value itself is never read.
        viewModel.homeObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnect) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.ft_fragment, new HomeFragment());
                ft.commit();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if it was never created, hence the check before cancelling it.
        if (viewModel.countDownTimer != null) {
            viewModel.countDownTimer.cancel();
        }
        viewModel.isBleCallback = false;
    }
}
