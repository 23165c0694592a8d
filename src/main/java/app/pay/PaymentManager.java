/*
 * The confirmation entry points call confirm or post. confirm signs the UTF-8 query with the RSA
 * private key and encrypts it with the public key. post sends the request on a new thread,
 * decrypts and checks the reply, closes any open card or Stripe popup, and then decides the
 * outcome. The static fields hold the WeChat API, the app callback and a handler that the channel
 * managers share.
 */
package app.pay;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalroria.pay.entity.VerifyDataEntity;

import app.config.PaySignHelper;
import app.config.ServerUrls;
import app.pay.state.PaymentHelper;
import app.pay.state.SdkState;
import app.util.JsonHelper;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 支付确认: base of the channel managers. Once a channel reports success the payment is confirmed
 * with the pay server; paid (code "0000", pay_status "1") starts the machine through
 * DriveCommandTask, whose BLE reply ends in notifyResult(1,1,hex); not paid gives
 * notifyResult(1,0,""), so the app refunds; errors give notifyFailure.
 */
public class PaymentManager {

    public static IWXAPI wxApi;
    public static CallbackAdapter payCallback;
    public static Handler handler;

    /** 客户端支付成功后确认 (wechat, alipay, stripe) */
    public static void requestPayment(String orderCode, String merchantNo, String channel, String version) {
        // requestPayment and notifyReceipt differ only in the URL they confirm against.
        confirm(ServerUrls.PayApiUrls.confirmUrl, PaymentHelper.buildChannelQuery(channel, orderCode, version), orderCode, merchantNo);
    }

    /** 从支付APP返回后查询支付结果 (line, paypay, aupay) */
    public static void notifyReceipt(String orderCode, String merchantNo, String channel, String version) {
        confirm(ServerUrls.PayApiUrls.payResultUrl, PaymentHelper.buildChannelQuery(channel, orderCode, version), orderCode, merchantNo);
    }

    /** Google Pay: 用支付token确认 */
    public static void startPayment(String channel, String token, int type) {
        // The order and merchant come from SdkState.PayChannelConfig, so this must run after
        // onPayment has stored the current order.
        String orderCode = SdkState.PayChannelConfig.orderCode;
        confirm(ServerUrls.PayApiUrls.googleApplePayConfirmUrl, PaymentHelper.buildTokenQuery(token, orderCode, "2.0.0"),
                orderCode, SdkState.PayChannelConfig.merchantNo);
    }

    /** PAY.JP: the token query comes signed and encrypted by the caller */
    public void confirmPayment(String sign, String body, String merchantNo, int type) {
        // Skips confirm's signing step because the caller already supplies the signed and
        // encrypted body; the order code still comes from PayChannelConfig.
        post(ServerUrls.PayApiUrls.payjpPayConfirmUrl, sign, body, SdkState.PayChannelConfig.orderCode, merchantNo);
    }

    public static void notifyPayResult(int result) {
        PaySignHelper.notifyFailure("Payment exception!");
    }

    public static void confirm(String url, String query, String orderCode, String merchantNo) {
        try {
            // 加签并加密，同 getSignedParams
            String sign = PaySignHelper.rsaSign(query.getBytes(StandardCharsets.UTF_8), PaymentHelper.getRsaPrivateKey());
            String body = Base64.encodeToString(PaySignHelper.rsaEncrypt(query.getBytes(StandardCharsets.UTF_8),
                    PaymentHelper.getRsaPublicKey()), Base64.NO_WRAP);
            post(url, sign, body, orderCode, merchantNo);
        } catch (Exception e) {
            // A key or cipher failure is reported here, before any request is made.
            e.printStackTrace();
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }

    public static void post(final String url, final String sign, final String body, final String orderCode, final String merchantNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reply is decrypted first, and the same decrypted JSON feeds both the
                    // local signature check and Gson.
                    String response = PaySignHelper.decryptResponse(PaySignHelper.postJson(url, sign, body, merchantNo));
                    boolean isSign = (boolean) PaySignHelper.verifyLocalSign(response).get("IS_SIGN");
                    VerifyDataEntity entity = JsonHelper.gson.fromJson(response, VerifyDataEntity.class);
                    // The popups close before the result is judged, so they close on both the paid
                    // and the unpaid path.
                    dismissPopups();
                    if (!isSign || entity == null) {
                        Log.i("PAY-SDK", "支付确认验证未通过---" + url);
                        PaySignHelper.notifyFailure("Payment exception!");
                        return;
                    }
                    Map data = (Map) entity.getData();
                    // The status must be the string "1". Example: code "0000" with data
                    // {"pay_status":"1"} drives the machine. Code "0000" with pay_status "0", or
                    // any other code, gives notifyResult(1, 0, "").
                    if ("0000".equals(entity.getCode()) && data != null && "1".equals(data.get("pay_status"))) {
                        // 支付成功，获取出水指令并驱动机器
                        new DriveCommandTask(PaymentHelper.getSensorId(), orderCode).run();
                    } else {
                        PaySignHelper.notifyResult(1, 0, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PaySignHelper.notifyFailure("Payment exception!");
                }
            }
        }).start();
    }

    public static void dismissPopups() {
        // A fresh main-looper Handler is used because post calls this from its worker thread, and
        // the popups may only be touched on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (PaymentHelper.cardPopup != null && PaymentHelper.cardPopup.isShowing())
                    PaymentHelper.cardPopup.dismiss();
                if (PaymentHelper.stripePopup != null && PaymentHelper.stripePopup.isShowing())
                    PaymentHelper.stripePopup.dismiss();
            }
        });
    }
}
