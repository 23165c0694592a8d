package app.pay;

import android.text.TextUtils;
import android.util.Log;

import app.config.PaySignHelper;
import app.util.JsonHelper;
import app.callback.PayCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝支付数据验证回调处理
 */
public class AliPayResultCallback implements PayCallback {
    public final PayManager payManager;

    public AliPayResultCallback(PayManager payManager) {
        this.payManager = payManager;
    }

    @Override
    public void onSuccess(String str) {
        String str2 = str;
        if (!TextUtils.isEmpty(str2)) {
            // 数据解密
            String decryptedResponse = PaySignHelper.decryptResponse(str2);
            HashMap<String, Object> verifyResult = (HashMap) PaySignHelper.verifyLocalSign(decryptedResponse);
            if ((boolean) verifyResult.get("IS_SIGN")) {
                // 获取ALIPAY所需的支付数据
                String alipayData = (String) verifyResult.get("PAY_DATA");
                if (!TextUtils.isEmpty(alipayData)) {
                    try {
                        Map<String, Object> mData = JsonHelper.gson.fromJson(alipayData, HashMap.class);
                        Log.i("PAY-SDK", "调起ALI——PAY的支付数据---" + alipayData);

                        // 调用支付接口
                        new Thread(new WechatPayRunnable(payManager, mData)).start();
                    } catch (Exception e) {
                        Log.i("PAY-SDK", "支付数据异常---" + alipayData);
                        PaySignHelper.notifyFailure("Payment exception!");
                    }
                } else {
                    Log.i("PAY-SDK", "本地支付数据返回结果---NULL");
                    PaySignHelper.notifyFailure("Payment exception!");
                }
            } else {
                Log.i("PAY-SDK", "本地验证支付数据返回结果未通过");
                PaySignHelper.notifyFailure("Payment exception!");
            }
        } else {
            Log.i("PAY-SDK", "验证支付数据接口返回结果失败---");
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }

    @Override
    public void failure(String error) {
        Log.i("PAY-SDK", "支付系统验证支付数据异常---" + error);
        PaySignHelper.notifyFailure("Payment exception!");
    }
}
