/*
 * Receives WeChat SDK callbacks delivered to this activity and, when a payment succeeds, passes
 * the result on inside the app as a broadcast sent through SdkManager.broadcastReceiver. Both
 * onCreate and onNewIntent give the incoming intent to the IWXAPI, which then calls onReq or
 * onResp. onResp closes the activity after each response. The receiver registered while sending
 * the broadcast is kept in a field so onDestroy can unregister it.
 */
package com.zalroria.cranepark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalroria.cranepark.application.MyApplication;
import com.zalroria.pay.SdkManager;
import com.zalroria.pay.receiver.MyBroadcastReceiver;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;
    /**
     * Set only when a successful pay response registers a receiver. It stays null otherwise,
     * including when broadcastReceiver returns null because the activity or PaymentHelper.context
     * is null, hence the null test in onDestroy.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, MyApplication.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent keeps getIntent() in step with the intent being handled when an existing
        // instance is reused.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // Only ERR_OK relays a result, with an empty message and pay type 1. Cancel,
                    // communication error and any other code fall through to finish() with no
                    // broadcast.
                    Log.i("PAY-SDK", "GS微信支付回调发送广播");
                    //发送广播
                    myBroadcastReceiver = SdkManager.broadcastReceiver(WXPayEntryActivity.this, "", 1);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    break;
                default:
                    break;
            }
        }
        // Runs for every response, including non-pay types, so the activity closes once the
        // callback is handled.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myBroadcastReceiver != null) {
            Log.i("PAY-SDK", "注销广播");
            unregisterReceiver(myBroadcastReceiver);
        }
    }
}
