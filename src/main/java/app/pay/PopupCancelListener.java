package app.pay;

import android.widget.PopupWindow;

import app.config.PaySignHelper;
import app.pay.state.PaymentHelper;
import app.pay.state.SdkState;

public final class PopupCancelListener implements PopupWindow.OnDismissListener {

    @Override
    public void onDismiss() {
        int channelCode = PaymentHelper.getChannelCode(SdkState.PayChannelConfig.channel);
        if (channelCode != 1) {
            PaySignHelper.notifyFailure("お支払いをキャンセルしました。");
        }
    }
}
