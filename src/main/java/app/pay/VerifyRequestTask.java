package app.pay;

import app.callback.PayCallback;
import app.config.PaySignHelper;
import app.config.ServerUrls;
import app.pay.state.SdkState;

/**
 * 支付验证请求任务
 */
public final class VerifyRequestTask implements Runnable {

    public final String payData;
    public final String signKey;
    public final PayCallback callback;

    public VerifyRequestTask(String payData, String signKey, PayCallback callback) {
        this.payData = payData;
        this.signKey = signKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String response = PaySignHelper.postJson(ServerUrls.PayApiUrls.verifyUrl, payData, signKey, SdkState.PayChannelConfig.merchantNo);
            // 在回调中处理返回的结果，成功和失败
            callback.onSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
            callback.failure("");
        }
    }
}
