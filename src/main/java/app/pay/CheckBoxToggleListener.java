/*
 * Click handler that flips a checkbox's checked state and copies the new value into
 * PaymentHelper.setCardInfoStatus, so the stored card-info flag always matches the box.
 */
package app.pay;

import android.view.View;
import android.widget.CheckBox;

import app.pay.state.PaymentHelper;

public final class CheckBoxToggleListener implements View.OnClickListener {

    public final CheckBox checkBox;

    public CheckBoxToggleListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            PaymentHelper.setCardInfoStatus(false);
        } else {
            checkBox.setChecked(true);
            PaymentHelper.setCardInfoStatus(true);
        }
    }

}
