/*
 * Continues the Google Pay flow once the readiness task finishes. If the task reports true, the
 * signed parameters from PaySignHelper go through runAsync with a GooglePayCallback that carries
 * the same manager and client. A false result, missing parameters, an ApiException from the task
 * or any error while signing all end in the generic failure notice.
 */
package app.pay;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.PaymentsClient;

import java.util.Map;

import app.config.PaySignHelper;

public class GooglePayCompleteListener implements OnCompleteListener<Boolean> {
    public final PaymentsClient client;
    public final GooglePayManager manager;

    public GooglePayCompleteListener(GooglePayManager googlePayManager, PaymentsClient client) {
        this.manager = googlePayManager;
        this.client = client;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        try {
            // getResult rethrows a failed task as ApiException, which is caught below;
            // booleanValue throws if the result is null.
            if (task.getResult(ApiException.class).booleanValue()) {
                try {
                    Map map = PaySignHelper.getSignedParams();
                    if (map != null) {
                        String signResult = (String) map.get("SIGN_RESULT");
                        String encodeData = (String) map.get("ENCODE_DATA");
                        PaySignHelper.runAsync(signResult, encodeData, new GooglePayCallback(manager, client));
                    } else {
                        PaySignHelper.notifyFailure("Payment exception!");
                    }
                } catch (Exception e) {
                    PaySignHelper.notifyFailure("Payment exception!");
                }
            } else {
                PaySignHelper.notifyFailure("Payment exception!");
            }
        } catch (ApiException e) {
            e.printStackTrace();
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }
}
