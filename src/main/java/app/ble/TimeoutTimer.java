/*
 * Counts down a reply wait. If it ends without being cancelled, it disconnects and reports
 * BLE_TIME_OUT with null data to BleHelper.callback; ticks do nothing.
 */
package app.ble;

import android.os.CountDownTimer;

import com.zalroria.pay.constant.BleType;

public final class TimeoutTimer extends CountDownTimer {

    public TimeoutTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        BleHelper.disconnect();
        if (BleHelper.callback != null)
            BleHelper.callback.onDataWritten(null, BleType.BLE_TIME_OUT);
    }
}
