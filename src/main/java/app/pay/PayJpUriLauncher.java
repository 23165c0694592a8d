package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.config.PaySignHelper;

public class PayJpUriLauncher implements Runnable {

    public final PayJpPayment payJpPayment;
    public final String uri;

    public PayJpUriLauncher(PayJpPayment payJpPayment, String uri) {
        this.payJpPayment = payJpPayment;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            Activity activity = PayJpPayment.activity;
            Log.i("PAY-SDK", "launchUri");
            Uri parsedUri = Uri.parse(uri);
            activity.startActivity(new Intent("android.intent.action.VIEW", parsedUri));
        } catch (Exception e) {
            Log.i("PAY-SDK", "SYSTEM_UNKNOWN_ERROR");
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }
}
