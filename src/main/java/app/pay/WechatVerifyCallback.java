/*
 * Turns the pay server's verify reply into a WeChat pay launch. A non-empty body is decrypted and
 * its signature checked locally. PAY_DATA is then parsed from JSON into a map and handed to
 * WechatPayRunnable on a new thread. An empty body, a failed signature, empty PAY_DATA, unparsable
 * JSON and a request failure each end in notifyFailure with one message.
 */
package app.pay;

import android.text.TextUtils;
import android.util.Log;

import app.config.PaySignHelper;
import app.util.JsonHelper;
import app.callback.PayCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付数据验证回调处理
 */
public class WechatVerifyCallback implements PayCallback {
    public final WechatPayManager wechatPayManager;

    public WechatVerifyCallback(WechatPayManager wechatPayManager) {
        this.wechatPayManager = wechatPayManager;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // 数据解密
            String decryptedResponse = PaySignHelper.decryptResponse(result);
            // The decrypted text is checked before anything from it is used. IS_SIGN and PAY_DATA
            // are read from the map that verifyLocalSign returns.
            HashMap<String, Object> verifyResult = (HashMap) PaySignHelper.verifyLocalSign(decryptedResponse);
            if ((boolean) verifyResult.get("IS_SIGN")) {
                // 获取微信支付所需的支付数据
                String payData = (String) verifyResult.get("PAY_DATA");
                if (!TextUtils.isEmpty(payData)) {
                    try {
                        // Parsing into a raw HashMap gives string keys, nested objects as maps and
                        // JSON numbers as Double. Malformed JSON throws and is caught below.
                        Map<String, Object> mData = JsonHelper.gson.fromJson(payData, HashMap.class);
                        Log.i("PAY-SDK", "调起ALI——PAY的支付数据---" + payData);

                        // 调用支付接口
                        new Thread(new WechatPayRunnable(wechatPayManager, mData)).start();
                    } catch (Exception e) {
                        Log.i("PAY-SDK", "支付数据异常---" + payData);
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
