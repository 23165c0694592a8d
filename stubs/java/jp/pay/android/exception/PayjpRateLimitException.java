/* Stand-in for PAY.JP's PayjpRateLimitException: too many requests for now. */
package jp.pay.android.exception;

public class PayjpRateLimitException extends PayjpApiException {

    public PayjpRateLimitException(String message) {
        super(message);
    }
}
