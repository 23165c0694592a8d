/*
 * Runs the Alipay SDK payment with prepared order data and hands the resulting status string to
 * AlipayPayment's handler as code 5, where it is judged. Any exception skips the handler and
 * reports failure directly.
 */
package app.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.pay.state.PaymentHelper;
import app.config.PaySignHelper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付任务
 */
public class AlipayPayTask implements Runnable {

    public final Activity activity;

    public final String payData;

    public AlipayPayTask(AlipayPayment alipayPayment, Activity activity, String payData) {
        this.activity = activity;
        this.payData = payData;
    }

    @Override
    public void run() {
        // Stays null when the SDK returns no map or the map lacks resultStatus; the handler still
        // receives the message in that case.
        String resultStatus = null;
        try {
            PayTask alipay = new PayTask(activity);
            Log.i("PAY-SDK", "支付宝---调起支付，支付数据：" + payData);
            // payV2 returns only after the Alipay flow ends, which is why this task is started on
            // its own thread.
            Map<String, String> resultMap = alipay.payV2(payData, true);
            Log.i("PAY-SDK", "支付宝---支付返回结果" + resultMap);
            if (resultMap != null) {
                for (String key : resultMap.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = resultMap.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        String result = resultMap.get(key);
                    } else if (TextUtils.equals(key, "memo")) {
                        String memo = resultMap.get(key);
                    }
                }
            }
            // 发送结果到Handler
            PaymentHelper.postMessage(AlipayPayment.handler, 5, 0, resultStatus);
        } catch (Exception e) {
            Log.i("PAY-SDK", "支付宝异常信息---" + e);
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }
}
