/*
 * Builds Google Pay API version 2.0 request JSON. buildPaymentDataRequest takes a card method from
 * buildCardPaymentMethod, adds gateway tokenization built from the publishable key, and fixes the
 * transaction to a final JPY total in JP with immediate purchase. Billing and shipping addresses
 * are both required, shipping limited to GatewayConfig.COUNTRY_CODES, and a JSONException anywhere
 * yields an empty Optional.
 */
package app.payment.config;

import java.math.BigDecimal;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class that generates requests for Google Pay API methods.
 */
public class GooglePayRequests {

    public static final int DEFAULT_INT = 0;
    public static int environment = 1;

    static {
        new BigDecimal(100.0);
    }

    /**
     * Create a Google Pay API payment data request object.
     */
    public static Optional<JSONObject> buildPaymentDataRequest(String totalPrice, String publishableKey, String merchantName) {

            try {
                JSONObject request = new JSONObject()
                        .put("apiVersion", 2)
                        .put("apiVersionMinor", 0);

                JSONArray allowedMethods =
                        new JSONArray();
                JSONObject cardPaymentMethod = buildCardPaymentMethod();
                // buildCardPaymentMethod returns a new object on each call, so adding tokenization
                // here leaves no state shared between requests.
                cardPaymentMethod.put("tokenizationSpecification",
                        new GatewayTokenizationSpecification(publishableKey));
                allowedMethods.put(cardPaymentMethod);

                request.put("allowedPaymentMethods", allowedMethods);

                JSONObject transactionInfo = new JSONObject();
                // The price string goes in unchanged; neither its format nor its value is checked.
                transactionInfo.put("totalPrice", totalPrice);
                transactionInfo.put("totalPriceStatus", "FINAL");
                transactionInfo.put("countryCode", "JP");
                transactionInfo.put("currencyCode", "JPY");

                transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");

                request.put("transactionInfo", transactionInfo);
                request.put("merchantInfo", new JSONObject()
                        .put("merchantName", merchantName));

                /* An optional shipping address requirement is a top-level property of the PaymentDataRequest
                 * JSON object. */
                request.put("shippingAddressRequired", true);

                JSONObject shippingAddressParameters = new JSONObject();
                shippingAddressParameters.put("phoneNumberRequired", false);

                // Copies the list in order, so shipping accepts US, GB and JP.
                JSONArray allowedCountryCodes = new JSONArray(GatewayConfig.COUNTRY_CODES);

                shippingAddressParameters.put("allowedCountryCodes", allowedCountryCodes);
                request.put("shippingAddressParameters", shippingAddressParameters);

                return Optional.of(request);

            } catch (JSONException e) {
                return Optional.empty();
            }
    }

    /**
     * Networks and auth methods come from GatewayConfig in list order, and the billing address is
     * required in FULL format. A JSONException propagates to the caller, which
     * buildPaymentDataRequest turns into an empty Optional.
     */
    public static JSONObject buildCardPaymentMethod() throws JSONException {
            JSONObject cardPaymentMethod = new JSONObject();
            cardPaymentMethod.put("type", "CARD");

            JSONObject parameters = new JSONObject();
            parameters.put("allowedAuthMethods", new JSONArray(GatewayConfig.AUTH_METHODS));
            parameters.put("allowedCardNetworks", new JSONArray(GatewayConfig.CARD_NETWORKS));
            /* Require billing address */
            parameters.put("billingAddressRequired", true);

            JSONObject billingParameters = new JSONObject();
            billingParameters.put("format", "FULL");

            parameters.put("billingAddressParameters", billingParameters);

            cardPaymentMethod.put("parameters", parameters);

        return cardPaymentMethod;
    }

}
