/*
 * Follows the same verification flow as the Alipay callback, but the verified payment data is JSON
 * for an AuPayEntity, whose invoke_info URI is launched by AuPayUriLauncher on a new thread. A
 * failed signature check and an empty answer are reported with different failure messages.
 */
package app.pay;

import android.text.TextUtils;
import android.util.Log;

import app.callback.PayCallback;
import app.config.PaySignHelper;
import app.util.JsonHelper;

import com.zalroria.pay.entity.AuPayEntity;

import java.util.HashMap;

/**
 * 验证支付数据返回回调函数
 */
public class AuPayVerifyCallback implements PayCallback {

    /** au支付客户端对象 */
    public final AuPayment auPayment;

    /**
     * 构造函数，接收au支付客户端对象
     * 
     * @param auPayment au支付客户端对象
     */
    public AuPayVerifyCallback(AuPayment auPayment) {
        this.auPayment = auPayment;
    }

    @Override
    public void onSuccess(String result) {
        Log.i("PAY-SDK", "请求到的支付系统验证支付数据---" + result);
        if(!TextUtils.isEmpty(result)){
            // The answer is decrypted before the local signature check; the resulting map supplies
            // IS_SIGN and PAY_DATA.
            HashMap<String, Object> payResultMap = (HashMap<String, Object>) PaySignHelper.verifyLocalSign(PaySignHelper.decryptResponse(result));
            if((boolean)payResultMap.get("IS_SIGN")){
                String contentInfo = (String)payResultMap.get("PAY_DATA");
                Log.i("PAY-SDK", "调起PAY——PAY的支付数据---" + contentInfo);
                // Parses PAY_DATA with the shared Gson instance; only invoke_info is used from the
                // result.
                AuPayEntity auPayEntity = JsonHelper.gson.fromJson(contentInfo, AuPayEntity.class);
                new Thread(new AuPayUriLauncher(auPayment, auPayEntity.getInvoke_info())).start();
            }else{
                Log.i("PAY-SDK", "本地验证支付数据返回结果未通过");
                PaySignHelper.notifyFailure("验支付数据返回结果未通过");
            }
        }else{
            Log.i("PAY-SDK", "验证支付数据返回结果为---NULL");
            PaySignHelper.notifyFailure("验证支付数据返回结果为");
        }
    }

    @Override
    public void failure(String message) {
        Log.i("PAY-SDK", "支付系统验证支付数据异常---" + message);
        PaySignHelper.notifyFailure("Payment exception!");
    }
}
