package app.pay;

import android.view.View;
import android.widget.PopupWindow;

import app.pay.state.PaymentHelper;

/**
 * Closes the Stripe window (its dismiss listener reports a cancel unless paid).
 */
public final class StripePopupCloseListener implements View.OnClickListener {

    public StripePopupCloseListener(StripePayManager stripePayManager) {
    }

    @Override
    public void onClick(View v) {
        PopupWindow stripePopup = PaymentHelper.stripePopup;
        if (stripePopup != null) {
            stripePopup.dismiss();
        }
    }
}
