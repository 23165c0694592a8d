package app.pay;

import android.view.View;
import android.widget.PopupWindow;

import app.pay.state.PaymentHelper;

/**
 * Closes the Stripe window (its dismiss listener reports a cancel unless paid).
 */
public final class PopupCloseListener implements View.OnClickListener {

    public PopupCloseListener(StripePayManager stripePayManager) {
    }

    @Override
    public void onClick(View v) {
        PopupWindow resultPopup = PaymentHelper.resultPopup;
        if (resultPopup != null) {
            resultPopup.dismiss();
        }
    }
}
