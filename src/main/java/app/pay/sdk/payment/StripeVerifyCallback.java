/*
 * Verifies the pay server's Stripe reply and forwards the PAY_DATA URL to
 * StripePayManager.payHandler, which does the window work. An empty reply, a failed signature and
 * a request failure each report notifyFailure.
 */
package app.pay.sdk.payment;

import android.text.TextUtils;
import android.util.Log;

import app.callback.PayCallback;
import app.config.PaySignHelper;
import app.pay.StripePayManager;
import app.pay.state.PaymentHelper;

import java.util.HashMap;

/**
 * Stripe验证支付数据返回回调函数: hands pay_url to the Stripe window (handler what 0).
 */
public class StripeVerifyCallback implements PayCallback {

    public final StripePayManager stripePayManager;

    public StripeVerifyCallback(StripePayManager stripePayManager) {
        this.stripePayManager = stripePayManager;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // The decrypted reply is checked locally before PAY_DATA is trusted as the URL to
            // show.
            HashMap<String, Object> payResultMap = (HashMap<String, Object>) PaySignHelper.verifyLocalSign(PaySignHelper.decryptResponse(result));
            if ((boolean) payResultMap.get("IS_SIGN")) {
                String payUrl = (String) payResultMap.get("PAY_DATA");
                Log.i("PAY-SDK", "调起Stripe的支付数据---" + payUrl);
                // Unlike the PayPay and WeChat callbacks, no thread is started here. The message
                // goes to payHandler, and whichever looper that handler belongs to runs the window
                // code.
                PaymentHelper.postMessage(StripePayManager.payHandler, 0, 0, payUrl);
            } else {
                Log.i("PAY-SDK", "本地验证支付数据返回结果未通过");
                PaySignHelper.notifyFailure("Payment exception!");
            }
        } else {
            Log.i("PAY-SDK", "验证支付数据返回结果为---NULL");
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }

    @Override
    public void failure(String message) {
        Log.i("PAY-SDK", "支付系统验证支付数据异常---" + message);
        PaySignHelper.notifyFailure("Payment exception!");
    }
}
