/* Stand-in for PAY.JP's PayjpCardException: the card was declined or its details are wrong. */
package jp.pay.android.exception;

public class PayjpCardException extends PayjpApiException {

    public PayjpCardException(String message) {
        super(message);
    }
}
