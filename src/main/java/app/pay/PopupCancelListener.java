/*
 * When the payment popup is dismissed, a cancellation notice is sent unless the channel code is
 * already PaymentType.STATUS_SUCCESS, so a completed payment is not reported as cancelled.
 */
package app.pay;

import android.widget.PopupWindow;

import com.zalroria.pay.constant.PaymentType;

import app.config.PaySignHelper;
import app.pay.state.PaymentHelper;
import app.pay.state.SdkState;

public final class PopupCancelListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
        int channelCode = PaymentHelper.getChannelCode(SdkState.PayChannelConfig.channel);
        if (channelCode != PaymentType.STATUS_SUCCESS) {
            PaySignHelper.notifyFailure("お支払いをキャンセルしました。");
        }
    }
}
