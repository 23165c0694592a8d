/*
 * Handles a payment broadcast only while SdkState.receiving is true, clearing the flag at once so
 * later broadcasts are ignored until something sets it again. It reads the payType and
 * broadcastMsg extras and marks the matching channel's PaymentHelper code as STATUS_SUCCESS. It
 * then calls a PaymentManager method with the order code, merchant number and channel held in
 * SdkState.PayChannelConfig.
 */
package com.zalroria.pay.receiver;

import app.pay.PaymentManager;
import app.pay.state.PaymentHelper;
import app.pay.state.SdkState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalroria.pay.constant.PaymentType;

public class MyBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (!SdkState.receiving) {
                return;
            }
            // The flag is cleared before any extra is read, so a broadcast that throws or carries
            // an unknown payType still uses up the single delivery.
            SdkState.receiving = false;
            String broadcastMsg = intent.getStringExtra("broadcastMsg");
            // Defaults to 0, which is no PaymentType id, so a missing extra matches no case and
            // nothing further happens.
            int payType = intent.getIntExtra("payType", 0);
            switch (payType) {
                case PaymentType.WECHAT_PAY:
                    PaymentHelper.wechatCode = PaymentType.STATUS_SUCCESS;
                    // Only WECHAT_PAY uses requestPayment; LINE_PAY, PAY_PAY and AU_PAY call
                    // notifyReceipt with the same four arguments.
                    PaymentManager.requestPayment(SdkState.PayChannelConfig.orderCode, SdkState.PayChannelConfig.merchantNo, SdkState.PayChannelConfig.channel, "2.0.0");
                    break;
                case PaymentType.LINE_PAY:
                    PaymentHelper.lineCode = PaymentType.STATUS_SUCCESS;
                    PaymentManager.notifyReceipt(SdkState.PayChannelConfig.orderCode, SdkState.PayChannelConfig.merchantNo, SdkState.PayChannelConfig.channel, "2.0.0");
                    break;
                case PaymentType.GOOGLE_PAY:
                    PaymentHelper.googleCode = PaymentType.STATUS_SUCCESS;
                    // Only GOOGLE_PAY passes broadcastMsg on, together with the channel and 0,
                    // instead of the order code and merchant number.
                    PaymentManager.startPayment(SdkState.PayChannelConfig.channel, broadcastMsg, 0);
                    break;
                case PaymentType.PAY_PAY:
                    PaymentHelper.paypayCode = PaymentType.STATUS_SUCCESS;
                    PaymentManager.notifyReceipt(SdkState.PayChannelConfig.orderCode, SdkState.PayChannelConfig.merchantNo, SdkState.PayChannelConfig.channel, "2.0.0");
                    break;
                case PaymentType.PAY_JP:
                    // PAY_JP sets no status code; it posts message 123 with arg 0 and an empty
                    // string to PaymentManager.handler.
                    PaymentHelper.postMessage(PaymentManager.handler, 123, 0, "");
                    break;
                case PaymentType.AU_PAY:
                    PaymentHelper.aupayCode = PaymentType.STATUS_SUCCESS;
                    PaymentManager.notifyReceipt(SdkState.PayChannelConfig.orderCode, SdkState.PayChannelConfig.merchantNo, SdkState.PayChannelConfig.channel, "2.0.0");
                    break;
            }

        } catch (Exception e) {
            // Any exception blanks the stored channel, leaving PayChannelConfig.channel empty for
            // whatever reads it next.
            SdkState.PayChannelConfig.channel = "";
        }
    }
}
