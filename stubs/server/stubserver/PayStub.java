/*
 * Stand-in for the pay server (POST /v1/charge/<name>, port 20005), a billing service: plain, in memory, no
 * persistence. Requests are the sorted k=v query RSA-encrypted in 117-byte chunks (Base64) with a SHA256withRSA
 * Signature header; replies are the signed, encrypted envelope (StubServers.signedExchange). verify answers the data
 * of the channel asked; the confirm endpoints answer "not paid" unless a test set `paid`. Also serves the Stripe page
 * at GET /stripe/<order>, which calls the app's bridge only when paid.
 */
package stubserver;

import static stubserver.StubServers.strings;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PayStub {

    /** Billing answers unpaid unless a test switches this on. */
    public static volatile boolean paid = false;
    /** Orders seen paid. */
    public static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    public static final List<StubServers.Logged> log = new CopyOnWriteArrayList<>();

    private PayStub() {
    }

    public static boolean isPaid(String orderCode) {
        return orderCode != null && (paid || paidOrders.contains(orderCode));
    }

    static void reset() {
        paid = false;
        paidOrders.clear();
        log.clear();
    }

    static void handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/stripe/")) {
            String order = path.substring("/stripe/".length());
            boolean done = isPaid(order);
            if (done) {
                paidOrders.add(order);
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>Card payment</title></head><body><p>Order " + order + "</p><p>"
                    + (done ? "Paid" : "Waiting for payment") + "</p>"
                    + (done ? "<script>window.Paypon.JstoAndroid('{\"code\":\"0000\"}');</script>" : "") + "</body></html>";
            StubServers.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if ("POST".equals(ex.getRequestMethod()) && path.startsWith("/v1/charge/")) {
            StubServers.signedExchange(ex, log, PayStub::answer);
        } else {
            StubServers.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static StubServers.Reply answer(String name, Map<String, String> p) {
        String order = p.getOrDefault("merchant_order_code", "");
        switch (name) {
            case "verify": {
                Map<String, String> data = channelData(p.getOrDefault("channel", ""), order);
                return data == null ? new StubServers.Reply("1003", "unknown channel", new TreeMap<>()) : new StubServers.Reply("0000", "ok", data);
            }
            case "confirm":
            case "pay_result":
            case "payjp_pay_confirm":
            case "google_apple_pay_confirm": {
                if (paid) {
                    paidOrders.add(order);
                }
                boolean done = isPaid(order);
                return new StubServers.Reply(done ? "0000" : "2001", done ? "ok" : "not paid",
                        strings("merchant_order_code", order, "pay_status", done ? "1" : "0"));
            }
            default:
                return new StubServers.Reply("1004", "unknown endpoint " + name, new TreeMap<>());
        }
    }

    private static Map<String, String> channelData(String channel, String order) {
        String amount = String.valueOf(BackendStub.priceOf(order));
        switch (channel) {
            case "wechat": {
                Map<String, String> d = strings("appId", "wx0000000000000001", "partnerid", "1900000001", "prepay_id", "wx" + order,
                        "package", "Sign=WXPay", "nonceStr", StubServers.nonce(), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign here is the upper-case MD5 of the map's toString form, {k=v, k=v}, with
                // no merchant key. WeChat Pay instead signs the sorted k=v&k=v string with the
                // merchant key appended.
                d.put("sign", md5(new TreeMap<>(d).toString()));
                return d;
            }
            case "alipay":
                // The sign in this order string is the fixed text "stub". In a real Alipay app-pay
                // order string it is an RSA2 signature over the other parameters.
                return strings("order_str", "app_id=2021000000000001&method=alipay.trade.app.pay&out_trade_no=" + order
                        + "&total_amount=" + amount + "&sign_type=RSA2&sign=stub");
            case "stripe":
                return strings("pay_url", "https://billing.example:20005/stripe/" + order);
            case "line":
                return strings("app", "line://pay/payment/" + order);
            case "paypay":
                return strings("deeplink", "paypay://payment?link_key=" + order);
            case "google":
                return strings("publishableKey", "pk_test_stub_google", "totalPrice", amount, "currencyCode", "JPY", "merchantName", "Crane Park");
            case "payjp":
                return strings("pub_key", "pk_test_stub_payjp", "merchant_account", "acct_stub_0001");
            case "aupay":
                return strings("invoke_info", "aupay://payment?order=" + order);
            default:
                return null;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
