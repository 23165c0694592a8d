/*
 * Holds the Activity and result handler for Alipay payments in static fields, so each construction
 * replaces those of the previous one. AlipayPayTask posts the SDK status to the handler. A success
 * status triggers a confirmation request through PaymentManager, using the order code, merchant
 * number and channel stored in SdkState; any other status reports a failed result.
 */
package app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalroria.pay.constant.PaymentType;

import app.config.PaySignHelper;
import app.pay.state.PaymentHelper;
import app.pay.state.SdkState;

import java.lang.ref.WeakReference;

/**
 * 支付宝客户端H5支付
 */
public class AlipayPayment extends PaymentManager {

    /** 支付宝激活请求页面 */
    public static Activity activity;
    /** 支付结果处理Handler */
    public static AlipayResultHandler handler;
    /** 单例模式 */
    public static AlipayPayment instance;

    public static class AlipayResultHandler extends Handler {
        public final WeakReference<Activity> activityRef;

        public AlipayResultHandler(Looper looper, Activity activity) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The code and status travel in the message's Bundle under the keys what and msg, not
            // in Message.what, matching the code 5 and status that AlipayPayTask passes to
            // PaymentHelper.postMessage.
            int what = msg.getData().getInt("what");
            String obj = msg.getData().getString("msg");

            Activity activity = activityRef.get();
            // When the Activity is gone or closing, nothing is reported and every pending message
            // on this handler is dropped.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    if (what == 5) {
                        Log.i("PAY-SDK", "支付宝---支付结果状态" + obj);
                        // Only 9000 counts as success; a null status from AlipayPayTask throws
                        // here and is caught below, which reports failure.
                        if (obj.equals("9000")) {
                            PaymentHelper.alipayCode = PaymentType.STATUS_SUCCESS;
                            // 执行支付确认请求
                            String orderCode = SdkState.PayChannelConfig.orderCode;
                            String merchantNo = SdkState.PayChannelConfig.merchantNo;
                            String channel = SdkState.PayChannelConfig.channel;
                            PaymentManager.requestPayment(orderCode, merchantNo, channel, "2.0.0");
                        } else {
                            PaymentHelper.alipayCode = PaymentType.STATUS_FAILURE;
                            PaySignHelper.notifyResult(0, 0, "");
                        }
                    }
                } catch (Exception e) {
                    PaySignHelper.notifyFailure("Payment exception!");
                }
            } else {
                // Activity 已经被销毁，停止更新 UI 和操作
                this.removeCallbacksAndMessages(null); // 清除所有未处理的消息
            }
        }
    }

    /**
     * 支付请求
     * 
     * @param activity 活动窗体
     */
    public AlipayPayment(Activity activity) {
        AlipayPayment.activity = activity;
        // The handler delivers messages on the looper of the thread running this constructor and
        // holds the Activity only weakly.
        handler = new AlipayPayment.AlipayResultHandler(Looper.myLooper(), activity);
    }

}
