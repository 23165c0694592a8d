/*
 * Handles the pay server's reply to a PayPay verify request. A non-empty body is decrypted and its
 * signature is checked locally. The PAY_DATA string is then launched as a URI on a new thread
 * through PayPayUriLauncher. An empty body, a failed signature and a request failure all end in
 * PaySignHelper.notifyFailure with the same message.
 */
package app.pay;

import android.text.TextUtils;
import android.util.Log;

import app.callback.PayCallback;
import app.config.PaySignHelper;

import java.util.HashMap;

/**
 * 验证支付数据返回回调函数
 */
public class PayPayVerifyCallback implements PayCallback {

    /** PayPay支付客户端对象 */
    public final PayPayPayment payPayPayment;

    /**
     * 构造函数，接收PayPay客户端对象
     * 
     * @param payPayPayment PayPay客户端对象
     */
    public PayPayVerifyCallback(PayPayPayment payPayPayment) {
        this.payPayPayment = payPayPayment;
    }

    @Override
    public void onSuccess(String result) {
        Log.i("PAY-SDK", "请求到的支付系统验证支付数据---" + result);
        if(!TextUtils.isEmpty(result)){
            HashMap<String, Object> payResultMap = (HashMap<String, Object>) PaySignHelper.verifyLocalSign(PaySignHelper.decryptResponse(result));
            if((boolean)payResultMap.get("IS_SIGN")){
                String contentInfo = (String)payResultMap.get("PAY_DATA");
                Log.i("PAY-SDK", "调起PAY——PAY的支付数据---" + contentInfo);
                // PAY_DATA is passed on unchecked. A null or unusable URI fails inside the
                // launcher, which reports the failure itself.
                new Thread(new PayPayUriLauncher(payPayPayment, contentInfo)).start();
            }else{
                Log.i("PAY-SDK", "本地验证支付数据返回结果未通过");
                PaySignHelper.notifyFailure("Payment exception!");
            }
        }else{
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
