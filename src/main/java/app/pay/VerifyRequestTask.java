/*
 * Posts the signed verification body to the payment server's verify endpoint, with the merchant
 * number from SdkState, and passes the raw response to the callback, all on the thread that runs
 * this task.
 */
package app.pay;

import app.callback.PayCallback;
import app.config.PaySignHelper;
import app.config.ServerUrls;
import app.pay.state.SdkState;

/**
 * 支付验证请求任务
 */
public final class VerifyRequestTask implements Runnable {

    public final String sign;
    public final String body;
    public final PayCallback callback;

    public VerifyRequestTask(String sign, String body, PayCallback callback) {
        this.sign = sign;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String response = PaySignHelper.postJson(ServerUrls.PayApiUrls.verifyUrl, sign, body, SdkState.PayChannelConfig.merchantNo);
            // 在回调中处理返回的结果，成功和失败
            callback.onSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends here and the callback receives failure with an empty message,
            // including an exception thrown inside the callback's own onSuccess.
            callback.failure("");
        }
    }
}
