/*
 * Offers the payment methods in a two-column grid and moves to the success, failure or
 * drive-failure screen when the view model signals one. initData disconnects Bluetooth, hides the
 * shared layout, wires the grid adapter and the pay callback, then requests the methods. On each
 * resume, the view model's paymentType decides which SDK broadcast receiver is registered. A Play
 * Billing purchase update with code -1, or an accepted Google Pay result, registers a type-6
 * receiver that carries a token. The view model's observables switch ft_fragment to the next
 * screen, and onDestroy disconnects Bluetooth and unregisters the receiver the view model holds at
 * that point.
 */
package com.zalroria.cranepark.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.wallet.PaymentData;
import com.zalroria.cranepark.BR;
import com.zalroria.cranepark.R;
import com.zalroria.cranepark.adapter.PayMethodsListAdapter;
import com.zalroria.cranepark.databinding.PaymentListFragmentBinding;
import com.zalroria.cranepark.model.PaymentListViewModel;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.pay.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class PaymentListFragment extends BaseFragment<PaymentListFragmentBinding, PaymentListViewModel> implements PurchasesUpdatedListener {

    @Override
    public void initData() {
        super.initData();
        viewModel.mContext = getActivity();
        // 블루투스 연결 끊기
        SdkManager.onBleDisconnect();
        Constant.setLayoutGone();
        viewModel.initHandler(this);

        // The back row is hidden on this screen, although backObservable is still wired below.
        binding.rltBack.setVisibility(View.GONE);

        // The grid and the basic layout are found through the activity, so they must already be in
        // its view tree.
        viewModel.mRecyclerView = getActivity().findViewById(R.id.rv_pay_methods_list);
        viewModel.mLytBasic = getActivity().findViewById(R.id.lyt_basic);
        viewModel.payMethodsListAdapter = new PayMethodsListAdapter(getContext(), new ArrayList<>());
        // The grid has two columns, so the methods fill it row by row, two to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        viewModel.mRecyclerView.setLayoutManager(gridLayoutManager);
        viewModel.mRecyclerView.setAdapter(viewModel.payMethodsListAdapter);
        // The click listener and pay callback are set before the methods are requested, so they
        // are in place when the list is filled.
        viewModel.adapterOnClickListener();
        viewModel.initPayCallback();
        viewModel.getPayMethods();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. Types 7 and 3 also show the shared layout, while type 10 only
        // registers a receiver. Each match unregisters the receiver of the previous resume before
        // it registers a new one, and onDestroy unregisters the one held at that point.
        if(Constant.getPaymentType(7).equals(viewModel.paymentType.get())) {
            // The shared layout is shown with an empty string for types 7 and 3 only.
            Constant.setLayoutVisible("");
            replaceReceiver(7);
        }
        if(Constant.getPaymentType(3).equals(viewModel.paymentType.get())) {
            Constant.setLayoutVisible("");
            replaceReceiver(3);
        }

        if(Constant.getPaymentType(10).equals(viewModel.paymentType.get())) {
            replaceReceiver(10);
        }
    }

    /** Unregisters the receiver of the previous resume, if any, and registers one for the payment type. */
    private void replaceReceiver(int type) {
        // Without unregistering first, each resume would leave the previous receiver registered
        // while the field lost its reference to it.
        if (viewModel.myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(viewModel.myBroadcastReceiver);
        }
        // An empty string is passed here where the purchase and Google Pay paths pass a token.
        viewModel.myBroadcastReceiver = SdkManager.broadcastReceiver(getActivity(),"", type);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.payment_list_fragment;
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
        // In each of these observers the emitted value is ignored, and a new target fragment
        // replaces ft_fragment.
        viewModel.backObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnect) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.ft_fragment, new HomeFragment());
                ft.commit();
            }
        });

        // 결제 성공
        viewModel.goSuccessFragmentObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnect) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.ft_fragment, new PaySuccessFragment());
                ft.commit();
            }
        });

        // 결제 실패
        viewModel.goFailFragmentObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnect) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.ft_fragment, new PayFailFragment());
                ft.commit();
            }
        });

        // The drive-failure path has its own screen, DriveFailFragment, separate from payment
        // failure.
        viewModel.driveFailFragmentObservable.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isConnect) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.ft_fragment, new DriveFailFragment());
                ft.commit();
            }
        });
    }

    /**
     * android gpay
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // Only a response code of -1 registers the receiver with the first purchase token
        if (responseCode == -1) {
            // Only the first purchase in the list is read; any others are ignored.
            Purchase purchase = purchases.get(0);
            String orderNo = purchase.getPurchaseToken();
            // The purchase token is passed as the order number together with type 6.
            viewModel.myBroadcastReceiver = SdkManager.broadcastReceiver(getActivity(),orderNo, 6);
        }
    }

    /**
     * Google Pay's payment sheet (request 99, passed on by MainActivity): the paid card token goes
     * to the SDK like a purchase (type 6), which confirms it with the pay server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            // The token is read from paymentMethodData, then tokenizationData, then token in the
            // payment JSON. If that path is missing, the exception is printed and no receiver is
            // registered.
            PaymentData paymentData = PaymentData.getFromIntent(data);
            try {
                String token = new JSONObject(paymentData.toJson()).getJSONObject("paymentMethodData")
                        .getJSONObject("tokenizationData").getString("token");
                viewModel.myBroadcastReceiver = SdkManager.broadcastReceiver(getActivity(), token, 6);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bluetooth is disconnected again at teardown, as it was in initData.
        SdkManager.onBleDisconnect();
        viewModel.isBleCallback = false;
        // Only the receiver the view model references at this moment is unregistered.
        if (viewModel.myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(viewModel.myBroadcastReceiver);
        }
    }
}
