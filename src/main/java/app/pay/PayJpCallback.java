/*
 * Handles the server reply that starts a PAY.JP card payment. After decryption and the local
 * signature check, the signed PAY_DATA JSON yields a public key and a merchant account. The key
 * initialises the Payjp SDK, and the merchant account is posted to PayJpCardDialog's handler as
 * message 999. Every failure path posts message 888 with an empty string and sends the generic
 * failure notice.
 */
package app.pay;

import android.text.TextUtils;

import com.zalroria.pay.entity.PayJpEntity;

import java.util.HashMap;

import app.callback.PayCallback;
import app.config.PaySignHelper;
import app.pay.state.PaymentHelper;
import app.util.JsonHelper;
import jp.pay.android.Payjp;

public class PayJpCallback implements PayCallback {
    public final PayJpCardDialog manager;

    public PayJpCallback(PayJpCardDialog payJpCardDialog) {
        this.manager = payJpCardDialog;
    }

    @Override
    public void onSuccess(String str) {
        if (!TextUtils.isEmpty(str)) {
            HashMap<String, Object> map = (HashMap) PaySignHelper.verifyLocalSign(PaySignHelper.decryptResponse(str));
            if ((Boolean) map.get("IS_SIGN")) {
                String payData = (String) map.get("PAY_DATA");
                try {
                    PayJpEntity entity = JsonHelper.gson.fromJson(payData, PayJpEntity.class);
                    String pubKey = entity.getPub_key();
                    String merchantAccount = entity.getMerchant_account();
                    // Payjp is initialised before the dialog is told to go on, so tokens created
                    // later use this key.
                    Payjp.init(pubKey);
                    PaymentHelper.postMessage(PayJpCardDialog.handler, 999, 0, merchantAccount);
                } catch (Exception e) {
                    // Message 888 goes to the dialog on every failure path, both here and in the
                    // form submit listener.
                    PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
                    PaySignHelper.notifyFailure("Payment exception!");
                }
            } else {
                PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
                PaySignHelper.notifyFailure("Payment exception!");
            }
        } else {
            PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }

    @Override
    public void failure(String str) {
        PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
        PaySignHelper.notifyFailure("Payment exception!");
    }
}
