/*
 * Shows the failed-drive screen and sends each of its three buttons to another screen. On setup it
 * gives the activity to the view model, calls SdkManager.onBleDisconnect, hides the shared layout
 * through Constant and clears the payment type to an empty string. Each observer swaps the
 * activity's ft_fragment container to a new fragment. Back and try both open PaymentListFragment,
 * and home opens HomeFragment.
 */
package com.zalroria.cranepark.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zalroria.cranepark.BR;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.databinding.DriveFailFragmentBinding;
import com.zalroria.cranepark.model.DriveFailViewModel;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.pay.SdkManager;

import me.goldze.mvvmhabit.base.BaseFragment;

public class DriveFailFragment extends BaseFragment<DriveFailFragmentBinding, DriveFailViewModel> {

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout resource returned to the base class for this screen; the binding variable it
        // fills comes from initVariableId.
        return R.layout.drive_fail_fragment;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The Boolean value is ignored, so any emission navigates. The replace is committed
        // without addToBackStack, so the system back key does not return to this failure screen.
        viewModel.backObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                FragmentManager mFm = getActivity().getSupportFragmentManager();
                FragmentTransaction transation = mFm.beginTransaction();
                PaymentListFragment fragment = new PaymentListFragment();
                transation.replace(R.id.ft_fragment, fragment);
                transation.commit();
            }
        });
        viewModel.homeObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                FragmentManager mFm = getActivity().getSupportFragmentManager();
                FragmentTransaction transation = mFm.beginTransaction();
                HomeFragment fragment = new HomeFragment();
                transation.replace(R.id.ft_fragment, fragment);
                transation.commit();
            }
        });
        // Retry leads to the same PaymentListFragment as back; the two differ only in which
        // view-model event fires.
        viewModel.tryObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                FragmentManager mFm = getActivity().getSupportFragmentManager();
                FragmentTransaction transation = mFm.beginTransaction();
                PaymentListFragment fragment = new PaymentListFragment();
                transation.replace(R.id.ft_fragment, fragment);
                transation.commit();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // The view model keeps the activity as mContext, set here after super.initData each time
        // the screen is set up.
        viewModel.mContext = getActivity();
        SdkManager.onBleDisconnect();
        Constant.setLayoutGone();
        Constant.setPaymentType("");
    }

}
