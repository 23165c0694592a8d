/*
 * Stand-in for Google Pay's PaymentsClient. Unpaid by default: isReadyToPay completes with false and
 * loadPaymentData is canceled. Only when test code sets Wallet.readyToPay does loadPaymentData
 * complete with a PaymentData carrying a fresh card token.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class PaymentsClient {

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(Wallet.readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        if (!Wallet.readyToPay) {
            return Tasks.forCanceled();
        }
        String token = "tok_" + UUID.randomUUID().toString().replace("-", "");
        return Tasks.forResult(new PaymentData("{\"apiVersion\":2,\"apiVersionMinor\":0,"
                + "\"paymentMethodData\":{\"type\":\"CARD\",\"tokenizationData\":"
                + "{\"type\":\"PAYMENT_GATEWAY\",\"token\":\"" + token + "\"}}}"));
    }
}
