/*
 * Stand-in for Google Pay's AutoResolveHelper: when the task completes, the activity gets
 * onActivityResult(requestCode, RESULT_OK, intent with the PaymentData), or RESULT_CANCELED.
 */
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {

    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(done -> {
            Intent data = null;
            int resultCode = Activity.RESULT_CANCELED;
            if (done.isSuccessful() && done.getResult() != null) {
                data = new Intent().putExtra(PaymentData.EXTRA, done.getResult().toJson());
                resultCode = Activity.RESULT_OK;
            }
            try {
                // onActivityResult is protected; the helper delivers it as the platform would.
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
