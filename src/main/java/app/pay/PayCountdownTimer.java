/*
 * A countdown that does nothing on each tick and, when it finishes, marks the PayJP card dialog as
 * showing through PayJpCardDialog.setPopupShowing(true).
 */
package app.pay;

import android.os.CountDownTimer;

/**
 * PayJP卡片弹框倒计时逻辑处理任务
 */
public final class PayCountdownTimer extends CountDownTimer {

    public PayCountdownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        PayJpCardDialog.setPopupShowing(true);
    }
}
