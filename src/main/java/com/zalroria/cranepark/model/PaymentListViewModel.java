/*
 * Runs the payment screen for starting a machine. It sets an opening amount from the configured
 * drive and minimum prices, and lets the user step that amount by 100 within the limits. It loads
 * the payment channels, filters them into the adapter, and on a channel tap requests an order code
 * and hands the order to SdkManager. SDK callbacks are posted through MyHandler onto the looper
 * thread. There onHandleMessage updates the locally stored order, reports the drive code, starts
 * automatic refunds and fires the success, drive-fail or fail navigation events. The shared
 * isComplete flag keeps late failure and refund paths from overriding a completed order.
 */
package com.zalroria.cranepark.model;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.adapter.PayMethodsListAdapter;
import com.zalroria.cranepark.dialog.MyDialog;
import com.zalroria.cranepark.entity.OrderPayEntity;
import com.zalroria.cranepark.entity.OrderRecord;
import com.zalroria.cranepark.entity.PayMethodEntity;
import com.zalroria.cranepark.fragment.PaymentListFragment;
import com.zalroria.cranepark.interfaces.ResultCallBack;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.FastjsonUtils;
import com.zalroria.cranepark.utils.MyHandlerUtils;
import com.zalroria.cranepark.utils.RequestDataCom;
import com.zalroria.cranepark.utils.ToastUtil;
import com.zalroria.pay.SdkManager;
import com.zalroria.pay.interfaces.PaymentCallBack;
import com.zalroria.pay.receiver.MyBroadcastReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;

/**
 * 支付方式页面
 *
 */
public class PaymentListViewModel extends BaseViewModel {

    /**
     * The opening amount is the larger of the drive price and the minimum. For example, a drive
     * price of 300 with a minimum of 500 sets payAmount and goodsPrice to 500 and payPrice to
     * "¥500", while a drive price of 800 gives 800.
     */
    public PaymentListViewModel(Application application) {
        super(application);
        backBtnVisibility.set(View.GONE);
        wvTitle.set("Credit card");
        title.set("支払い");
        //界面相关
        if (Constant.getDrivePrice() <= Constant.getMinAmount()) {
            payPrice.set("¥" + Constant.getMinAmount());
            goodsPrice.set(Constant.getMinAmount());
            payAmount.set(Constant.getMinAmount());
        } else {
            payPrice.set("¥" + Constant.getDrivePrice());
            goodsPrice.set(Constant.getDrivePrice());
            payAmount.set(Constant.getDrivePrice());
        }
    }

    /**
     * Used as the context for the requests, the SDK call and the timeout dialog, so it must be
     * assigned before getPayMethods runs or any payment starts.
     */
    public Activity mContext;

    public MyBroadcastReceiver myBroadcastReceiver;
    private boolean isComplete = false;   //是否完结
    /**
     * True from the moment the order is handed to the SDK until onHandleMessage receives either
     * kind of payment callback.
     */
    public boolean isBleCallback = false;  //是否接受到蓝牙模块的回调方法
    /**
     * Prefixes matched against the drive result string in onHandleMessage; CONNECT_FAIL is also
     * sent on as the drive code when the machine cannot be reached.
     */
    public static final String DRIVE_SUCCESS = "AAAA06A201";  //启动车辆成功
    public static final String CONNECT_FAIL = "AAAA06A101";   //启动车辆连接失败

    //支付通道
    public ObservableField<String> paymentType = new ObservableField<>("");

    //支付方式
    public ArrayList<PayMethodEntity.ResponseDataBean> mPayMethods;
    //支付界面按钮相关
    public LinearLayout mLytBasic;
    public TextView textView;
    public RecyclerView mRecyclerView;
    public PayMethodsListAdapter payMethodsListAdapter;

    //界面相关
    public ObservableField<Integer> payAmount = new ObservableField<>();
    public ObservableField<Integer> goodsPrice = new ObservableField<>();
    public ObservableField<String> payPrice = new ObservableField<>();
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableInt backBtnVisibility = new ObservableInt();
    public SingleLiveEvent<Boolean> backObservable = new SingleLiveEvent<>();
    /**
     * driveFail fires when the payment went through but the drive did not, goFail when the payment
     * itself failed, and goSuccess after a completed drive.
     */
    public SingleLiveEvent<Boolean> driveFailFragmentObservable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> goFailFragmentObservable = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> goSuccessFragmentObservable = new SingleLiveEvent<>();

    public ObservableField<String> wvTitle = new ObservableField<>("");

    public BindingCommand backOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            backObservable.call();
        }
    });

    /**
     * Steps down by 100 only while the result stays at or above the minimum. With a minimum of
     * 300, 500 becomes 400, but 300 would give 200, so it only shows the toast and leaves the
     * amount unchanged.
     */
    public BindingCommand lessOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            int min = Constant.getMinAmount();
            int amount = payAmount.get() - 100;
            if (amount >= min) {
                payAmount.set(amount);
                payPrice.set("¥" + amount);
            } else {
                ToastUtils.showLong("最低課金額は" + min + "円です。" + min + "円以下の課金は出来ません。");
            }
        }
    });
    /**
     * Mirrors the decrease step. With a maximum of 10000, 9950 would become 10050 and is refused,
     * so these buttons never raise the amount past the maximum.
     */
    public BindingCommand addOnClickCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            int max = Constant.getMaxAmount();
            int amount = payAmount.get() + 100;
            if (amount <= max) {
                payAmount.set(amount);
                payPrice.set("¥" + amount);
            } else {
                ToastUtils.showLong("最高課金額は" + max + "円です。" + max + "円以上の課金は一度にできません。");
            }
        }
    });

    //适配器点击事件
    public void adapterOnClickListener() {
        // Each tap clears isComplete so a new attempt can reach the fail and refund paths again,
        // records the channel for the PAYMENT_FAILED branch, and starts the order request.
        payMethodsListAdapter.setOnClickListener(new PayMethodsListAdapter.OnClickListener() {
            @Override
            public void onItemClick(int position, String channelName) throws JSONException {
                isComplete = false;
                //支付通道
                paymentType.set(channelName);
                getOrderCode(channelName);
            }
        });
    }

    //获取PaymentTypeList
    public void getPayMethods() {
        // The loading overlay stays up until the response arrives and is hidden on both success
        // and failure.
        Constant.setLayoutVisible("");
        RequestDataCom.onPayMethods(mContext, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String results) {
                Constant.setLayoutGone();
                if (isSuccess) {
                    PayMethodEntity mPayMethodEntity = FastjsonUtils.fromJson(results, PayMethodEntity.class);
                    mPayMethods = (ArrayList<PayMethodEntity.ResponseDataBean>) mPayMethodEntity.getResponse_data();
                    // Channels are collected for removal, not kept. A channel in the chain is
                    // dropped when its app package check returns false, and apple and stripe_apple
                    // are always dropped. For example, a response of wechat, apple and a channel
                    // not named here, with the wechat check false, leaves only the unnamed
                    // channel.
                    ArrayList<PayMethodEntity.ResponseDataBean> mList = new ArrayList<>();
                    for (int i = 0; i < mPayMethods.size(); i++) {
                        if (mPayMethods.get(i).getChannel().equals("wechat")) {
                            if (!Constant.isExisted("com.tencent.mm")) {
                                mList.add(mPayMethods.get(i));
                            }
                        } else if (mPayMethods.get(i).getChannel().equals("alipay")) {
                            if (!Constant.isExisted("com.eg.android.AlipayGphone")) {
                                mList.add(mPayMethods.get(i));
                            }
                        } else if (mPayMethods.get(i).getChannel().equals("line")) {
                            if (!Constant.isExisted("jp.naver.line.android")) {
                                mList.add(mPayMethods.get(i));
                            }
                        } else if (mPayMethods.get(i).getChannel().equals("paypay")) {
                            if (!Constant.isExisted("jp.ne.paypay.android.app")) {
                                mList.add(mPayMethods.get(i));
                            }
                        } else if (mPayMethods.get(i).getChannel().equals("apple")) {
                            mList.add(mPayMethods.get(i));
                        } else if (mPayMethods.get(i).getChannel().equals("stripe_apple")) {
                            mList.add(mPayMethods.get(i));
                        }
                    }
                    if (mList.size() > 0) {
                        mPayMethods.removeAll(mList);
                    }
                    // The adapter receives mPayMethods itself after the removal, so the field and
                    // the displayed list hold the same entries.
                    payMethodsListAdapter.updateData(mPayMethods);
                } else {
                    ToastUtils.showLong("ページデータの読み込みに失敗しました");
                }
            }
        });
    }

    //获取订单号
    public void getOrderCode(final String channelName) {
        // The overlay is hidden here only on failure. On success it stays up through the SDK
        // payment and is hidden when the payment callback reaches onHandleMessage; the amount sent
        // is payAmount at the moment of the tap.
        Constant.setLayoutVisible("お支払い中です。しばらくお待ちください。");
        int price = payAmount.get();
        RequestDataCom.onOrderCodeAndPaymentData(mContext, channelName, price, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String results) {
                if (isSuccess) {
                    // The channel is stored globally only after the server has accepted the order
                    // request.
                    Constant.setPaymentType(channelName);
                    onPayment(channelName, results);
                } else {
                    Constant.setLayoutGone();
                    ToastUtils.showLong("支払いができませんでした。");
                }
            }
        });
    }


    //支付
    public void onPayment(String channelName, String results) {
        // An empty channel name ends the attempt before parsing and hides the overlay that
        // getOrderCode left up.
        if (!TextUtils.isEmpty(channelName)) {
            //获取订单以及商户号等相关数据
            OrderPayEntity resultData = FastjsonUtils.fromJson(results, OrderPayEntity.class);
            String orderCode = resultData.getMerchant_order_code();
            // The order code must be stored first, because upDataPaymentStatus later finds the
            // local record through Constant.getOrderCode().
            Constant.setOrderCode(orderCode);
            String merchantId = resultData.getMerchant_id();
            // The local record is written with status create before the SDK is invoked, so later
            // status updates have a record to change.
            onAddOrderRecord(orderCode, channelName, payAmount.get());
            int payAmountTemp = payAmount.get();
            Constant.setPayPrice(payAmountTemp);
            // Marks that an SDK result is outstanding.
            isBleCallback = true;
            SdkManager.onPayment(mContext, orderCode, merchantId, channelName, payAmountTemp, results, Constant.basicLayout);
        } else {
            Constant.setLayoutGone();
            ToastUtils.showLong("お支払い方法をお選びください。");
        }
    }

    public void getPaymentResult() {
        // The status query result is not inspected: both success and failure fire the success
        // event.
        RequestDataCom.onPaymentResult(mContext, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String result) {
                if (goSuccessFragmentObservable != null) {
                    goSuccessFragmentObservable.call();
                }
            }
        });
    }


    /**
     * 启动车辆
     */
    public void onSendDriveCode(String ble) {
        // Reports a drive code; the callback only logs the response.
        RequestDataCom.onSendDriveCode(ble, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String results) {
                Log.i("onResultCallBack", results + "");
            }
        });
    }

    /**
     * 订单本地保存
     */
    public void onAddOrderRecord(String orderCode, String channel_name, int price) {
        //本地保存
        try {
            // The same date string fills both the create and update dates. Any exception is logged
            // and swallowed, so the payment continues even if the local save fails.
            OrderRecord orderRecord = new OrderRecord();
            orderRecord.setUser_account(Constant.getUserAccount());
            orderRecord.setMachine_id(Constant.getMachineId());
            orderRecord.setPayment_amount(price);
            orderRecord.setPayment_type(channel_name);
            orderRecord.setOrder_status("create");
            orderRecord.setOrder_code(orderCode);
            String currentDate = Constant.getCurrentDate();
            orderRecord.setCreate_date(currentDate);
            orderRecord.setUpdate_date(currentDate);
            Constant.mDbController.insertOrReplace(orderRecord);
        } catch (Exception e) {
            Log.i("Exception", e.getMessage());
        }
    }


    //更新本地订单状态
    public void upDataPaymentStatus(int status, String flag, boolean isMachineStart) {
        try {
            // Works only on the order whose code onPayment stored; if the lookup or an update
            // throws, the error is logged and nothing is saved.
            OrderRecord mOrderRecord = Constant.mDbController.searchByWhere(Constant.getOrderCode());
            if (status == 1) {
                mOrderRecord.setPayment_status(true);
            }
            // Flag "1" maps to paid, "2" to refunded and anything else to pending. Status 1 and
            // isMachineStart only ever set their fields to true and never clear them; for example
            // status 1 with flag "0" gives payment_status true and order_status pending.
            if (flag.equals(String.valueOf(1))) {
                mOrderRecord.setOrder_status("paid");
            } else if (flag.equals(String.valueOf(2))) {
                mOrderRecord.setOrder_status("refunded");
            } else {
                mOrderRecord.setOrder_status("pending");
            }
            if (isMachineStart) {
                mOrderRecord.setIs_machine_start(true);
            }
            Constant.mDbController.insertOrReplace(mOrderRecord);
        } catch (Exception ex) {
            Log.i("Exception", ex + "");
        }
    }

    //支付已过未操作返金
    public void onRefund() {
        // The refund outcome is ignored; the timeout dialog is shown whether the request succeeded
        // or not.
        RequestDataCom.onRefundResult(mContext, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String results) {
                onOrderTimeoutDialog(mContext);
            }
        });
    }


    /**
     * 自动退款
     */
    public void onAutoRefund(int pay, String flag, boolean isMachineStart) {
        // isComplete is set when a paid drive result leads to the success screen, so a late refund
        // request cannot undo an order the user was told succeeded. It is cleared again when a new
        // payment method is tapped.
        if (isComplete) {
            return;
        }
        // A successful refund records the order as refunded by passing "2". A failed one keeps the
        // caller's flag, so "1" stays paid and "0" becomes pending.
        Constant.setLayoutVisible("");
        RequestDataCom.onRefundResult(mContext, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String results) {
                try {
                    if (isSuccess) {
                        upDataPaymentStatus(pay, "2", isMachineStart);
                    } else {
                        upDataPaymentStatus(pay, flag, isMachineStart);
                    }
                } catch (Exception ex) {
                    Log.i("", "");
                }
                Constant.setLayoutGone();
                // The screen chosen depends on the caller's values, not on the refund outcome. Pay
                // 1 with flag "1" means the payment succeeded but the drive failed, as in the
                // connection-failure path; the "0" flag passed for a failed payment leads to the
                // fail screen.
                if (pay == 1 && flag.equals("1")) {
                    //支付成功，但驾驶失败
                    if (driveFailFragmentObservable != null) {
                        driveFailFragmentObservable.call();
                    }
                } else {
                    //支付失败
                    if (goFailFragmentObservable != null) {
                        goFailFragmentObservable.call();
                    }
                }
            }
        });
    }


    //已过，无操作
    public void onOrderTimeoutDialog(final Activity context) {
        // Single-button dialog; any button click dismisses it and fires backObservable to leave
        // the screen.
        final MyDialog myDialog = new MyDialog(context, R.style.MyDialog).createDialog();
        myDialog.setTextMsg("", "支払いより5分間経過したため、返金処理を致します。 機器への操作を続ける場合にはホーム画面よりやり直してください。", "キャンセル", "確 認");
        myDialog.showMsgDetail(true);
        myDialog.singleButton(true);
        myDialog.showImage(false);
        myDialog.setImage(R.mipmap.ic_malfunction);
        myDialog.show();
        myDialog.setOnClickListener(new MyDialog.OnClickListener() {
            @Override
            public void onBtnClick(int positiveBtn) {
                if (myDialog != null) {
                    myDialog.dismiss();
                }
                backObservable.call();
            }
        });
    }


    /**
     * Created by initHandler. SDK callbacks read it when they fire, so initHandler has to run
     * before a payment starts.
     */
    public MyHandler myHandler;

    public void initPayCallback() {
        // Registers one SDK callback that moves both result and failure reports onto myHandler.
        // The state changes in onHandleMessage therefore run on the handler's looper, not on
        // whatever thread the SDK calls back on.
        SdkManager.onPaymentCallback(new PaymentCallBack() {
            @Override
            public void resultStatus(int errorType, int pay, String flag) {
                MyHandlerUtils.onThread(myHandler, Constant.PAY_CALLBACK, errorType, String.valueOf(pay), flag);
            }

            @Override
            public void failure(String errorInfo) {
                MyHandlerUtils.onThread(myHandler, Constant.PAYMENT_FAILED, 0, errorInfo, "");
            }
        });
    }


    //handler
    public void initHandler(PaymentListFragment fragment) {
        // Looper.myLooper() binds the handler to the calling thread. This must be called on a
        // thread that has a looper, such as the main thread, or the Handler constructor fails.
        myHandler = new MyHandler(Looper.myLooper(), fragment);
    }

    class MyHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the fragment alive; messages that arrive
         * after it has been collected are dropped.
         */
        WeakReference<PaymentListFragment> reference;

        public MyHandler(Looper looper, PaymentListFragment fragment) {
            super(looper);
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final PaymentListFragment target = reference.get();
            if (target == null) {
                return;
            }
            onHandleMessage(target, msg);
        }
    }


    //复制
    public void putTextIntoClip(Context context, String code) {
        // The toast uses mContext while the clipboard uses the passed context; the clip is plain
        // text labelled pay.
        ToastUtil.showShort(mContext, "复制");
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("pay", code);
        cmb.setPrimaryClip(clipData);
    }


    // 203: 支付结果回调, 201: 支付失败回调
    private void onHandleMessage(PaymentListFragment target, Message msg) {
        // Values packed by MyHandlerUtils.onThread are read back from the message bundle under the
        // keys what, arg, msg and val.
        int what = msg.getData().getInt("what");
        int pay = msg.getData().getInt("arg");
        String flag = msg.getData().getString("msg");
        String results = msg.getData().getString("val");
        switch (what) {
            case Constant.PAY_CALLBACK:
                // Any payment result ends the waiting state: the overlay is hidden and
                // isBleCallback cleared before the values are examined. When pay is not 1, nothing
                // else happens.
                Constant.setLayoutGone();
                isBleCallback = false;
                if (1 == pay) {
                    // Only flag "1" counts as a successful payment. Any other flag refunds with
                    // "0", which records the order as refunded or pending and leads to the fail
                    // screen.
                    if (flag.equals(String.valueOf(1))) {
                        //支付成功
                        if (results.startsWith(DRIVE_SUCCESS)) {
                            //添加数据到本地
                            isComplete = true;
                            // With a DRIVE_SUCCESS prefix the order is recorded as paid with the
                            // machine started. Navigation waits for getPaymentResult, which fires
                            // the success event when the status query returns.
                            upDataPaymentStatus(pay, flag, true);
                            //确认支付状态
                            getPaymentResult();
                            //跳转支付成功页面(内部处理)
                        } else if (results.startsWith(CONNECT_FAIL) || results.equals("BLE_CONNECT_FAIL") || results.equals("Exception") || results.equals("")) {
                            // Connection failures, including an empty result, report CONNECT_FAIL
                            // as the drive code and then refund. Because pay 1 and flag "1" are
                            // passed on, onAutoRefund ends on the drive-fail screen.
                            onSendDriveCode(CONNECT_FAIL);
                            onAutoRefund(pay, flag, false);
                        } else {
                            // Any other result is treated as drive data. It is forwarded through
                            // onSendDriveCode and the success screen is shown at once, without the
                            // status query used for DRIVE_SUCCESS; is_machine_start is not set
                            // here.
                            Constant.setLayoutGone();
                            //数据都是正确的，应该进到此处
                            isComplete = true;
                            upDataPaymentStatus(pay, flag, false);
                            onSendDriveCode(results);
                            if (goSuccessFragmentObservable != null) {
                                goSuccessFragmentObservable.call();
                            }
                        }
                    } else {
                        //支付失败
                        onAutoRefund(pay, "0", false);
                    }
                }
                break;

            case Constant.PAYMENT_FAILED:
                isBleCallback = false;
                // payjp failures split three ways. A message other than cancellation or "Payment
                // exception!" is shown as it is and the overlay left up. "Payment exception!"
                // hides the overlay and, unless the order completed, shows an error toast and the
                // fail screen. An empty or cancelled flag only hides the overlay.
                if ("payjp".equals(paymentType.get())) {
                    if (!TextUtils.isEmpty(flag) && !"PAYMENT_CANCELLED".equals(flag) && !"Payment exception!".equals(flag)) {
                        ToastUtils.showLong(flag);
                    } else if (!TextUtils.isEmpty(flag) && "Payment exception!".equals(flag)) {
                        Constant.setLayoutGone();
                        if (isComplete) {
                            return;
                        }
                        if (flag.equals("Payment exception!")) {
                            ToastUtils.showLong("支払いエラー");
                        }
                        if (goFailFragmentObservable != null) {
                            goFailFragmentObservable.call();
                        }
                    } else {
                        Constant.setLayoutGone();
                    }
                } else {
                    //支付失败
                    Constant.setLayoutGone();
                    // For other channels only "Payment exception!" leads to the toast and the fail
                    // screen. Every other failure just hides the overlay, and nothing more happens
                    // once the order is complete.
                    if (isComplete) {
                        return;
                    }
                    if (flag.equals("Payment exception!")) {
                        ToastUtils.showLong("支払いエラー");
                    }
                    if (flag.equals("Payment exception!")) {
                        if (goFailFragmentObservable != null) {
                            goFailFragmentObservable.call();
                        }
                    }
                }
                break;
            default:
                // Unknown message types still hide the overlay so the screen is not left waiting.
                Constant.setLayoutGone();
                break;
        }
    }
}
