package app.payment.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Pay tokenization through the Stripe gateway, with the settings listed in GatewayConfig.
 */
public class GatewayTokenizationSpecification extends JSONObject {

    public GatewayTokenizationSpecification(String publishableKey) throws JSONException {
        put("type", "PAYMENT_GATEWAY");
        put("parameters", new JSONObject()
                .put("gateway", "stripe")
                .put("stripe:version", "2018-10-31")
                .put("stripe:publishableKey", publishableKey));
    }
}
