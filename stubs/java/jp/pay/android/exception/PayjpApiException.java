/* Stand-in for PAY.JP's PayjpApiException: the API refused a request. */
package jp.pay.android.exception;

public class PayjpApiException extends RuntimeException {

    public PayjpApiException(String message) {
        super(message);
    }
}
