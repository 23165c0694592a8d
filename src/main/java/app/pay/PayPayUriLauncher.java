/*
 * Opens the PayPay payment URI with an ACTION_VIEW intent, started from the activity last stored
 * in PayPayPayment.activity.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.config.PaySignHelper;

public class PayPayUriLauncher implements Runnable {

    public final PayPayPayment payPayPayment;
    public final String uri;

    public PayPayUriLauncher(PayPayPayment payPayPayment, String uri) {
        this.payPayPayment = payPayPayment;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            Activity activity = PayPayPayment.activity;
            Log.i("PAY-SDK", "launchUri");
            Uri parsedUri = Uri.parse(uri);
            // This throws if no activity is stored, if the URI is null, or if no installed app
            // handles the URI. Each case lands in the catch, which reports the generic payment
            // failure.
            activity.startActivity(new Intent("android.intent.action.VIEW", parsedUri));
        } catch (Exception e) {
            Log.i("PAY-SDK", "SYSTEM_UNKNOWN_ERROR");
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }
}
