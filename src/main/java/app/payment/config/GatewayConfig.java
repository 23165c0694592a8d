package app.payment.config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fixed lists copied into JSON arrays by GooglePayRequests. Arrays.asList gives fixed-size lists,
 * so add or remove throws at runtime.
 */
public class GatewayConfig {
    public static final List<String> CARD_NETWORKS =
            Arrays.asList(
                    "AMEX",
                    "DISCOVER",
                    "JCB",
                    "INTERAC",
                    "MASTERCARD",
                    "VISA");

    public static final List<String> AUTH_METHODS =
            Arrays.asList(
                    "PAN_ONLY",
                    "CRYPTOGRAM_3DS");

    /**
     * Two-letter codes, sent as the allowed shipping countries.
     */
    public static final List<String> COUNTRY_CODES =
            Arrays.asList(
                    "US",   // USA
                    "GB",   // UK
                    "JP"    // Japan
            );

    static {
        /* A client Json configuration object for the Stripe Tokenization service and Stripe initialization.
         * The map is built but not kept. */
        new HashMap<String, String>() {{
            put("gateway", "stripe");
            put("stripe:version", "2018-10-31");
            put("stripe:publishableKey", "");
        }};

        /* A client Json configuration object for the Direct Tokenization service and Encrypted Bundle
         * decryption. The map is built but not kept. */
        new HashMap<String, String>() {{
            put("protocolVersion", "ECv2");
            put("publicKey", "REPLACE_ME");
        }};
    }
}
