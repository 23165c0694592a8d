/*
 * Submits the PAY.JP card form: it hides the keyboard, reads the five fields, saves the card
 * details to PaymentHelper.prefs and creates a card token on a background thread. The result
 * reaches PayJpCardDialog through its handler. Message 777 carries the token id, and message 888
 * marks a failure, which also gets a localised notice from PaySignHelper. A submit runs only while
 * PayJpCardDialog.popupShowing is true and clears that flag first, so further taps do nothing
 * until the flag is set again.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.IOException;

import app.config.PaySignHelper;
import app.pay.state.CardCipher;
import app.pay.state.PaymentHelper;
import jp.pay.android.Payjp;
import jp.pay.android.PayjpTokenParam;
import jp.pay.android.Task;
import jp.pay.android.exception.PayjpApiException;
import jp.pay.android.exception.PayjpCardException;
import jp.pay.android.exception.PayjpRateLimitException;
import jp.pay.android.model.Token;

public final class PayJpFormSubmitListener implements View.OnClickListener {

    public final EditText expiryYearField;
    public final EditText cardNumberField;
    public final EditText expiryMonthField;
    public final EditText cvcField;
    public final EditText nameField;

    public final CheckBox rememberCardBox;
    public final Activity activity;

    public PayJpFormSubmitListener(
            Activity activity,
            EditText cardNumberField,
            EditText expiryMonthField,
            EditText expiryYearField,
            EditText cvcField,
            EditText nameField,
            CheckBox rememberCardBox
    ) {
        this.activity = activity;
        this.cardNumberField = cardNumberField;
        this.expiryMonthField = expiryMonthField;
        this.expiryYearField = expiryYearField;
        this.cvcField = cvcField;
        this.nameField = nameField;
        this.rememberCardBox = rememberCardBox;
    }

    @Override
    public void onClick(View v) {
        try {
            // 隐藏软件盘
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // peekDecorView may return null, and then the keyboard is left as it is.
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Each field falls back to an empty string, so a null text counts as missing in the
            // check below.
            String cardNumber = "";
            if (cardNumberField.getText() != null) {
                cardNumber = cardNumberField.getText().toString();
            }
            String expiryMonth = "";
            if (expiryMonthField.getText() != null) {
                expiryMonth = expiryMonthField.getText().toString();
            }
            String expiryYear = "";
            if (expiryYearField.getText() != null) {
                expiryYear = expiryYearField.getText().toString();
            }
            String cvc = "";
            if (cvcField.getText() != null) {
                cvc = cvcField.getText().toString();
            }
            String name = "";
            if (nameField.getText() != null) {
                name = nameField.getText().toString();
            }

            // If any field is empty the click is silently ignored: nothing is posted and no
            // failure is sent.
            if (!TextUtils.isEmpty(cardNumber) &&
                    !TextUtils.isEmpty(expiryMonth) &&
                    !TextUtils.isEmpty(expiryYear) &&
                    !TextUtils.isEmpty(cvc) &&
                    !TextUtils.isEmpty(name)
            ) {
                if (PayJpCardDialog.popupShowing) {
                    PayJpCardDialog.setPopupShowing(false);
                    new PayCountdownTimer(2000, 1000).start();
                    // A number containing '*' is treated as the masked display of a card saved
                    // earlier, so PAYJP_CARD is left unchanged and the saved value is reused
                    // below.
                    if (!cardNumber.contains("*")) {
                        PaymentHelper.prefs.put("PAYJP_CARD", CardCipher.seal(cardNumber));
                    }
                    // The security code is never kept: this clears one that an earlier version kept.
                    PaymentHelper.prefs.put("PAYJP_CVC", "");
                    // The name is stored as plain text, while the number, year and month go
                    // through CardCipher.seal.
                    PaymentHelper.prefs.put("PAYJP_NAME", name);

                    // Only a two-character year is accepted. For example, "27" is stored sealed
                    // and becomes "2027" for the token, while "2027" or "7" goes to the card-error
                    // branch.
                    if (expiryYear.length() == 2) {
                        PaymentHelper.prefs.put("PAYJP_YEAR", CardCipher.seal(expiryYear));
                        expiryYear = "20" + expiryYear;

                        // The month is padded to two digits, so "3" becomes "03"; a longer value
                        // is passed through unchanged.
                        if (expiryMonth.length() == 1) {
                            expiryMonth = "0" + expiryMonth;
                        }
                        PaymentHelper.prefs.put("PAYJP_MONTH", CardCipher.seal(expiryMonth));

                        // The remember box sets the stored card-info flag, the same flag that
                        // CheckBoxToggleListener toggles.
                        if (rememberCardBox.isChecked()) {
                            PaymentHelper.setCardInfoStatus(true);
                        } else {
                            PaymentHelper.setCardInfoStatus(false);
                        }

                        RelativeLayout loadingLayout = PayJpCardDialog.loadingLayout;
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.VISIBLE);
                        }

                        // The number is read back from prefs, not from the field, so a masked
                        // entry still sends the card saved earlier; the prefs write above must
                        // happen first.
                        String payjpNo = CardCipher.open((String) PaymentHelper.prefs.get("PAYJP_CARD", ""));
                        PayjpTokenParam payjpTokenParam = new PayjpTokenParam.Builder(
                                payjpNo,
                                cvc,
                                expiryMonth,
                                expiryYear).name(name).build();
                        // createToken only prepares the call; request.run below performs it
                        // synchronously and may throw IOException, so it runs on a worker thread.
                        Task<Token> request = Payjp.token().createToken(payjpTokenParam);

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // On success the token id goes to the dialog as message 777;
                                    // each catch below posts 888 and a Japanese notice that
                                    // matches the failure type.
                                    Token token = request.run();
                                    String id = token.getId();
                                    PaymentHelper.postMessage(PayJpCardDialog.handler, 777, 0, id);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
                                    PaySignHelper.notifyFailure("ネットワークへの接続をご確認ください...");
                                } catch (PayjpCardException e) {
                                    e.printStackTrace();
                                    PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
                                    PaySignHelper.notifyFailure("カード情報に誤りがあります。");
                                } catch (PayjpRateLimitException e) {
                                    e.printStackTrace();
                                    PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
                                    PaySignHelper.notifyFailure("混雑のため、一時的に利用が制限されています。時間を空けて再度お試し下さい。");
                                } catch (PayjpApiException e) {
                                    e.printStackTrace();
                                    PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
                                    PaySignHelper.notifyFailure("カードの認証に問題が発生しました...");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
                                    PaySignHelper.notifyFailure("問題が発生しました...");
                                }
                            }
                        };
                        new Thread(runnable).start();
                    } else {
                        // A year that is not two characters long is reported as wrong card
                        // details.
                        PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
                        PaySignHelper.notifyFailure("カード情報に誤りがあります。");
                    }
                }
            }
        } catch (Exception e) {
            PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
            PaySignHelper.notifyFailure("問題が発生しました...");
        }
    }
}
