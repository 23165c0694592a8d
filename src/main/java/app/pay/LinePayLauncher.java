/*
 * Runs on a background thread and opens the Line Pay data as a VIEW intent from LinePayManager's
 * static activity, so the system picks the app that handles the URI.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.config.PaySignHelper;

public class LinePayLauncher implements Runnable {
    public final LinePayManager manager;
    public final String payData;

    public LinePayLauncher(LinePayManager linePayManager, String payData) {
        this.manager = linePayManager;
        this.payData = payData;
    }

    @Override
    public void run() {
        try {
            Log.i("PAY-SDK", "doLinePayment");
            Activity activity = LinePayManager.activity;
            Log.i("PAY-SDK", "调起支付APP---launchUri()");
            Uri uri = Uri.parse(payData);
            // If the activity is null or no app can handle the URI, this call throws, and the
            // error becomes the generic failure notice.
            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (Exception e) {
            Log.i("PAY-SDK", "doLinePayment---Exception:" + e);
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }
}
