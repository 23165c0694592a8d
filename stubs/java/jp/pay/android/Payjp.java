/*
 * Stand-in for PAY.JP's Payjp entry point. PAY.JP is a billing service, so the stand-in answers
 * unpaid: createToken declines every card unless test code switches acceptCards on; then it returns
 * a token with a fresh id.
 */
package jp.pay.android;

import java.security.SecureRandom;

import jp.pay.android.exception.PayjpCardException;
import jp.pay.android.model.Token;

public final class Payjp {

    /** Only test code may set this; while false, every card is declined. */
    public static volatile boolean acceptCards = false;

    private static String publicKey;
    private static final TokenService TOKEN_SERVICE = new TokenService();
    private static final SecureRandom RANDOM = new SecureRandom();

    private Payjp() {
    }

    public static void init(String key) {
        publicKey = key;
    }

    public static TokenService token() {
        return TOKEN_SERVICE;
    }

    public static final class TokenService {

        private TokenService() {
        }

        public Task<Token> createToken(final PayjpTokenParam param) {
            return () -> {
                if (!acceptCards) {
                    String number = param.number == null ? "" : param.number;
                    String last4 = number.length() > 4 ? number.substring(number.length() - 4) : number;
                    throw new PayjpCardException("Card declined: card ending " + last4
                            + " (public key " + publicKey + ")");
                }
                StringBuilder id = new StringBuilder("tok_");
                for (int i = 0; i < 15; i++) {
                    id.append(String.format("%02x", RANDOM.nextInt(256)));
                }
                return new Token(id.toString());
            };
        }
    }
}
