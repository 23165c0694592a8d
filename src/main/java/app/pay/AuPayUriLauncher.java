/*
 * Opens the invoke URI from au payment data with an ACTION_VIEW intent, started from the Activity
 * stored in AuPayment, so the system routes the URI to an app that handles it.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.config.PaySignHelper;

public class AuPayUriLauncher implements Runnable {

    public final AuPayment auPayment;
    public final String invokeInfo;

    public AuPayUriLauncher(AuPayment auPayment, String invokeInfo) {
        this.auPayment = auPayment;
        this.invokeInfo = invokeInfo;
    }

    @Override
    public void run() {
        try {
            Activity activity = AuPayment.activity;
            Log.i("PAY-SDK", "launchUri");
            Uri uri = Uri.parse(invokeInfo);
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception e) {
            // Reached when parsing or launching fails, for example when no app can handle the URI
            // or no Activity has been stored.
            Log.i("PAY-SDK", "SYSTEM_UNKNOWN_ERROR");
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }
}
