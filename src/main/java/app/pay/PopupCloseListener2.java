package app.pay;

import android.view.View;
import android.widget.PopupWindow;

import app.pay.state.PaymentHelper;

public final class PopupCloseListener2 implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        PopupWindow loadingPopup = PaymentHelper.loadingPopup;
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }
}
