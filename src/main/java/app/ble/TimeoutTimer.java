package app.ble;

import app.pay.BleEventListener;

import android.os.CountDownTimer;

public final class TimeoutTimer extends CountDownTimer {

    public TimeoutTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        BleHelper.disconnect2();
        if (BleHelper.callback != null)
            ((BleEventListener) BleHelper.callback).onDataWritten(null, 7);
    }
}
