/*
 * Handles the server reply for a Google Pay order. The reply is decrypted and its local signature
 * checked, and the signed PAY_DATA JSON becomes a payment data request. That request opens the
 * Google Pay sheet on GooglePayManager's static activity. An empty reply, a failed signature, a
 * parse error, a missing request or a missing client all end in the same generic failure notice.
 */
package app.pay;

import android.text.TextUtils;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.zalroria.pay.entity.NewGoogleEntity;

import java.util.HashMap;
import java.util.Optional;

import org.json.JSONObject;

import app.callback.PayCallback;
import app.config.PaySignHelper;
import app.payment.config.GooglePayRequests;
import app.util.JsonHelper;

public class GooglePayCallback implements PayCallback {
    public final PaymentsClient client;
    public final GooglePayManager manager;

    public GooglePayCallback(GooglePayManager googlePayManager, PaymentsClient client) {
        this.manager = googlePayManager;
        this.client = client;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            // verifyLocalSign returns a map holding IS_SIGN, whether the signature matched, and
            // PAY_DATA, the payload JSON; the cast expects a HashMap back.
            HashMap<String, Object> map = (HashMap) PaySignHelper.verifyLocalSign(PaySignHelper.decryptResponse(result));
            if ((Boolean) map.get("IS_SIGN")) {
                String payData = (String) map.get("PAY_DATA");
                try {
                    NewGoogleEntity entity = JsonHelper.gson.fromJson(payData, NewGoogleEntity.class);
                    // Concatenating with an empty string turns a null getter result into the text
                    // "null" instead of throwing a NullPointerException here.
                    String publishableKey = "" + entity.getPublishableKey();
                    String totalPrice = "" + entity.getTotalPrice();
                    Optional<JSONObject> requestJson = GooglePayRequests.buildPaymentDataRequest(totalPrice, publishableKey,
                            "" + entity.getMerchantName());
                    // An empty Optional means no request JSON could be built from these values.
                    if (!requestJson.isPresent()) {
                        PaySignHelper.notifyFailure("Payment exception!");
                    } else {
                        PaymentDataRequest request = PaymentDataRequest.fromJson(requestJson.get().toString());
                        if (request != null && client != null) {
                            // 99 is the request code delivered back to the activity's onActivityResult
                            AutoResolveHelper.resolveTask(client.loadPaymentData(request), GooglePayManager.activity, 99);
                        } else {
                            PaySignHelper.notifyFailure("Payment exception!");
                        }
                    }
                } catch (Exception e) {
                    PaySignHelper.notifyFailure("Payment exception!");
                }
            } else {
                PaySignHelper.notifyFailure("Payment exception!");
            }
        } else {
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }

    /**
     * Errors from the signing call are all reduced to the generic message, and the given message
     * is dropped.
     */
    @Override
    public void failure(String message) {
        PaySignHelper.notifyFailure("Payment exception!");
    }
}
