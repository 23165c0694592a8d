/*
 * Builds a WeChat PayReq from the string values in the given map and sends it through the shared
 * PaymentManager.wxApi. If that API is null, it fails with a registration message instead. The
 * manager argument is not kept.
 */
package app.pay;

import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Map;

import app.config.PaySignHelper;

public class WechatPayRunnable implements Runnable {
    public final Map params;

    public WechatPayRunnable(WechatPayManager wechatPayManager, Map params) {
        this.params = params;
    }

    @Override
    public void run() {
        try {
            // 调起微信支付
            PayReq request = new PayReq();
            // The keys use mixed naming styles (appId, partnerid, prepay_id, nonceStr) and must
            // match exactly. A missing key leaves its field null, and a non-string value throws
            // ClassCastException, which is caught below.
            request.appId = (String) params.get("appId");
            request.partnerId = (String) params.get("partnerid");
            request.prepayId = (String) params.get("prepay_id");
            request.packageValue = (String) params.get("package");
            request.nonceStr = (String) params.get("nonceStr");
            request.timeStamp = (String) params.get("timeStamp");
            request.sign = (String) params.get("sign");

            if (PaymentManager.wxApi != null) {
                Log.i("PAY-SDK","调起微信支付");
                PaymentManager.wxApi.sendReq(request);
            } else {
                Log.i("PAY-SDK", "微信支付未注册");
                PaySignHelper.notifyFailure("Please register wechat APPID in application first");
            }
        } catch (Exception e) {
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }
}
