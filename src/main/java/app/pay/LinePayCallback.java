/*
 * Handles the server reply for a Line Pay order. After decryption and the local signature check,
 * the signed PAY_DATA string goes to a LinePayLauncher on a new thread, which opens it as a URI.
 * Empty replies, failed signatures and error callbacks are logged and end in the generic failure
 * notice.
 */
package app.pay;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import app.callback.PayCallback;
import app.config.PaySignHelper;

public class LinePayCallback implements PayCallback {
    public final LinePayManager manager;

    public LinePayCallback(LinePayManager linePayManager) {
        this.manager = linePayManager;
    }

    @Override
    public void onSuccess(String result) {
        if (!TextUtils.isEmpty(result)) {
            HashMap<String, Object> map = (HashMap) PaySignHelper.verifyLocalSign(PaySignHelper.decryptResponse(result));
            if ((Boolean) map.get("IS_SIGN")) {
                String payData = (String) map.get("PAY_DATA");
                Log.i("PAY-SDK", "调起Line——PAY的支付数据---" + payData);
                // A fresh thread is started for each reply, and the launcher catches its own
                // errors.
                new Thread(new LinePayLauncher(this.manager, payData)).start();
            } else {
                Log.i("PAY-SDK", "本地验证支付数据返回结果未通过");
                PaySignHelper.notifyFailure("Payment exception!");
            }
        } else {
            Log.i("PAY-SDK", "验证支付数据返回结果为---NULL");
            PaySignHelper.notifyFailure("Payment exception!");
        }
    }

    @Override
    public void failure(String message) {
        Log.i("PAY-SDK", "支付系统验证支付数据异常---" + message);
        PaySignHelper.notifyFailure("Payment exception!");
    }
}
