/*
 * Click handler that closes the shared card-payment popup held in PaymentHelper.cardPopup, and
 * does nothing when no popup exists.
 */
package app.pay;

import android.view.View;
import android.widget.PopupWindow;

import app.pay.state.PaymentHelper;

public final class CardPopupCloseListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PopupWindow cardPopup = PaymentHelper.cardPopup;
        if (cardPopup != null) {
            cardPopup.dismiss();
        }
    }
}
