/*
 * Holds the payment module's process-wide state in static fields, with static helpers around it.
 * Order, drive and device values pass through the static PrefsStore in prefs, which must be
 * assigned first, since those accessors call it without a null check and a null store throws
 * NullPointerException. Request strings are key=value pairs joined by "&": the channel and token
 * builders emit fixed keys alphabetically with a fresh nonce and timestamp, while buildSortedQuery
 * sorts an arbitrary map. Hex conversion, a build-derived device ID and a threaded Handler post
 * complete the set.
 */
package app.pay.state;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.zalroria.pay.interfaces.BleCallback;
import com.zalroria.pay.interfaces.PaymentCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class PaymentHelper {
    public static Context context;
    /**
     * Compared with "vending_machine" to pick the RSA key pair; set to null, both key getters
     * throw NullPointerException.
     */
    public static String machineType = "";  // machine type, e.g. "vending_machine"
    public static String machineCode = "";
    public static String deviceMac = "";
    public static PrefsStore prefs;
    public static PaymentCallBack paymentCallback;
    public static BleCallback bleCallback;
    public static PopupWindow cardPopup;
    public static PopupWindow stripePopup;
    /**
     * Read by getChannelCode; all eight start at 0, the same value returned for an unknown
     * channel, so 0 alone cannot tell the two apart.
     */
    public static int alipayCode = 0;
    public static int wechatCode = 0;
    public static int lineCode = 0;
    public static int googleCode = 0;
    public static int stripeCode = 0;
    public static int paypayCode = 0;
    public static int payjpCode = 0;
    public static int aupayCode = 0;

    /**
     * The values travel in the message's Bundle under "what", "arg" and "msg", not in Message.what
     * or arg1. The new thread's looper quits once the message is sent, so the thread ends.
     */
    public static void postMessage(final Handler handler, int what, int arg, String msg) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    // Gives the new thread a looper so that myLooper() below is non-null; each
                    // call uses a fresh thread, so prepare never runs twice on one thread.
                    Looper.prepare();
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putInt("what", what);
                    bundle.putInt("arg", arg);
                    bundle.putString("msg", msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    Looper.myLooper().quit();
                }
            }
        };
        // The caller returns at once and the message is handled later on the handler's own looper
        // thread; a null handler just starts a thread that does nothing.
        new Thread(task).start();
    }

    public static String currentTimestamp() {
        String result = "";
        try {
            // Produces 14 digits from year to second in the default time zone; the empty string is
            // returned only if formatting throws.
            result = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        } catch (Exception ex) {
        }
        return result;
    }

    public static String deviceId() {
        // Each build string's length modulo 10 adds one digit, so the prefix is "35" plus seven
        // digits; a BOARD name of length 12, for example, contributes 2.
        String devIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;
        String serial = null;
        try {
            // The prefix hash fills the UUID's high 64 bits and the serial hash its low bits; if
            // reading Build.SERIAL fails for any reason, the literal "serial" is hashed instead,
            // so the ID then varies only with the build fields.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            return new UUID(devIDShort.hashCode(), "serial".hashCode()).toString();
        }
    }

    public static int getDriveAmount() {
        // PrefsStore reads an Integer because the default is one; with no stored amount, or a
        // stored value of another type, the result is 0.
        return (int)prefs.get("DRIVE_AMOUNT", AppConstants.DEFAULT_INT);
    }

    public static void setOrderCode(String code) {
        // Null and empty both store "", so the key is always overwritten; PrefsStore.put ignores
        // null values, which would otherwise leave the previous code in place.
        prefs.put("ORDER_CODE", TextUtils.isEmpty(code)  ? "" : code);
    }

    /**
     * Twenty percent with integer division, floored at 8000. For example, 30000 gives 6000, raised
     * to 8000, and 50000 gives 10000. Amounts above 107374182 overflow int in the multiplication.
     */
    public static int calculateDriveFee() {
        // With no DRIVE_AMOUNT stored the amount reads as 0, so the fee is the 8000 floor.
        int fee = getDriveAmount()*20/100;
        return fee < 8000 ? 8000 : fee;
    }

    public static boolean isOrderPaid() {
        return (boolean)prefs.get("ORDER_PAY_STATE", false);
    }

    public static String getRsaPrivateKey() {
        String privKeyVend = "YOUR_VENDING_MACHINE_RSA_PRIVATE_KEY";
        String privKey = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgNVQcLERS38dV/+eroqVqnP2xM1j7hn5mXlHIyzer+rtCvtG68njkfSCo3eVdFSqsuZHEvFoA4P8OuJZNEycY5XXD6Vw3CPqgkq/CGxM0ha23eBLt/lvy/hJgiAhTt03G+orZXUYx6usQvVHUjWge7nUpRf7p4+yUG+xgZPA0884UFTkJOYWbOTNNPIhYOUvN6nmdNI1yg6sjSipupADZqez4nLif/yIhlDJ4mUUKy/iq9neu05fZXgt4IKHzymuK0oTk+MRhU3rWxfNTagcVDPXSEL7SgbEo6O00yRxg9IQHdb/ubt2V6dvwBHLjIB61PA8hj1Q/moP6mWRVEAtV+CcDUk1qZae+FQkRdO1IRBPKAzCBebx/nUJm4Rn0PplXtEmU/tusiu31eA+IcqZyRkvirwIGGUKh3D6QublNxvFWGU2cpEkkPpkYFawMwrOr32RvKP9q4h2sSkmRRtkTTwV0kKiy0J8Y0RvFDK/byYezISXUYA9PSXpa/cMwaz5r+xjaBPe2mdFuH7hWQVpEVaJe58jKJSNNVp97KIh7lcZf8xbh6mA9IB5bgU1itGsUAuRmCEPLXiz++pAl8YC1luINCQ84k1uYyljfmVf6eyCmd8mfFslM6RJKYJD5KPi0Pdd2afJrOpTFrYzjjDG0GBDC23lsPrv26LWAfhJUUnbOoUBXOcHxkis5CVEialqDcqRWYo8752T2IqQuEXck//6GM+8oUr42Vw9EANzbqEUxdQw3fZTinXA1zFOGkoRLB0Da0JuAKjoXDWYzo4VKpzAfLNpTVV5X3eqQ6R";
        // Any machineType other than exactly "vending_machine", including the initial "", selects
        // the second key.
        return machineType.equals("vending_machine") ? privKeyVend : privKey;
    }

    public static String getRsaPublicKey() {
        String pubKeyVend = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC5bawd1yHQFn6ATs1D0u73DWsL\nRIn3zwpElveCfYFw6Mws8jvnKQ4ocvpQko3UkhYYe93FoEWwDdte+eCwsxrDGsOo\nogIaRWKC2C/WWndFeAB+dvrtzWE2fndbUPHEw20lgmjeDAADKBV7KdJa06aWw12x\nBKqvz2l1lqSpssF5aQIDAQAB";
        String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC99ny//oI66kYpz+XS+3fc3uJQ4DmIqM2voo2H4ied7pHnzj8uXD8kCqWnx2SrmIE+Ut2KmRyBJIQOUhVNBpNhAa6MLv1E2k+JK99azgH/6Hsf4Vbn0MhY+tzvsZRjxjWu4H06yiDqk8LecE2yK/YNvrCz/nZzhhuu/PUVEXExSQIDAQAB";
        return machineType.equals("vending_machine") ? pubKeyVend : pubKey;
    }

    public static String getSensorId() {
        return (String) prefs.get("SENSOR_ID", "");
    }

    public static String getSubMachine() {
        return (String) prefs.get("SUB_MACHINE", "");
    }

    public static String generateNonce() {
        // A random UUID's 36 characters minus four hyphens leave 32 lowercase hex digits, new on
        // each call.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    public static String getWxAppId() {
        return (String) prefs.get("WX_APP_ID", "");
    }

    public static void setDriveType(String type) {
        prefs.put("DRIVE_TYPE", type);
    }

    public static String getDriveCommand() {
        return (String) prefs.get("DRIVE_COMMAND", "");
    }

    /**
     * Matching is exact and case-sensitive; null or any other name returns 0, so "Alipay" gives 0.
     */
    public static int getChannelCode(String channel) {
        if ("alipay".equals(channel)) {
            return alipayCode;
        } else if ("wechat".equals(channel)) {
            return wechatCode;
        } else if ("line".equals(channel)) {
            return lineCode;
        } else if ("google".equals(channel)) {
            return googleCode;
        } else if ("stripe".equals(channel)) {
            return stripeCode;
        } else if ("paypay".equals(channel)) {
            return paypayCode;
        } else if ("payjp".equals(channel)) {
            return payjpCode;
        } else if ("aupay".equals(channel)) {
            return aupayCode;
        } else {
            return 0;
        }
    }

    /**
     * An odd length throws IllegalArgumentException here; a non-hex pair throws
     * NumberFormatException, itself an IllegalArgumentException, and an empty string gives an
     * empty array.
     */
    public static final byte[] hexToBytes(String hex) throws IllegalArgumentException {
        int m = 0;
        int n = 0;
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] hexChars = hex.toCharArray();
        byte[] bytes = new byte[hex.length() / 2];
        int i = hex.length();
        // m walks the characters two at a time while n counts output bytes; "0AFF" yields {10,
        // -1}, since 0xFF narrows to byte -1.
        while ( m < i ) {
            String hexStr = "" + hexChars[m] + hexChars[m + 1];
            bytes[n] = new Integer(Integer.parseInt(hexStr, 16) & 0xFF).byteValue();
            m += 2;
            n += 1;
        }
        return bytes;
    }

    /**
     * Keys come out in the alphabetical order buildSortedQuery would give, but values are not
     * encoded, empty ones are kept, and a null value appears as "null".
     */
    public static String buildChannelQuery(String channel, String orderCode, String version) {
        StringBuilder sb = new StringBuilder ();
        sb.append("channel").append("=").append(channel);
        sb.append("&");
        sb.append("merchant_order_code").append("=").append(orderCode);
        sb.append("&");
        sb.append("nonce_str").append("=").append(PaymentHelper.generateNonce());
        sb.append("&");
        sb.append("time_stamp").append("=").append(PaymentHelper.currentTimestamp());
        sb.append("&");
        sb.append("version").append("=").append(version);
        return sb.toString();
    }

    /**
     * Keys sort by String natural order, so uppercase names precede lowercase; pairs with null or
     * empty values are left out whole, and the separator test on buffer length keeps a leading "&"
     * out. For {b="2", a="1", c=""} the result is "a=1&b=2".
     */
    public static String buildSortedQuery(HashMap<String, String> params) {
        List<String> paramNames = new ArrayList<String>(params.keySet());
        Collections.sort(paramNames);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < paramNames.size(); i++) {
            String paramName = paramNames.get(i);
            String paramValue = params.get(paramName);
            if (paramValue != null && paramValue.length() != 0) {
                buf.append((buf.length() == 0 ? "" : "&") + paramName + "=" + paramValue);
            }
        }
        return buf.toString();
    }

    public static void setOrderPayState(boolean state) {
        prefs.put("ORDER_PAY_STATE", state);
    }

    /**
     * token sits between time_stamp and version so the fixed keys stay in alphabetical order.
     */
    public static String buildTokenQuery(String token, String orderCode, String version) {
        StringBuilder sb = new StringBuilder ();
        sb.append("merchant_order_code").append("=").append(orderCode);
        sb.append("&");
        sb.append("nonce_str").append("=").append(PaymentHelper.generateNonce());
        sb.append("&");
        sb.append("time_stamp").append("=").append(PaymentHelper.currentTimestamp());
        sb.append("&");
        sb.append("token").append("=").append(token);
        sb.append("&");
        sb.append("version").append("=").append(version);
        return sb.toString();
    }

    /**
     * Inverse of hexToBytes: each byte becomes two uppercase hex digits, so {10, -1} gives "0AFF";
     * null gives "".
     */
    public static final String bytesToHex(byte[] bytes) {
        if (bytes != null) {
            StringBuffer sb = new StringBuffer(bytes.length);
            String temp = null;
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF drops sign extension, so -1 yields "ff" rather than
                // "ffffffff"; single-digit results get a leading 0 below.
                temp = Integer.toHexString(0xFF & bytes[i]);
                if (temp.length() < 2) {
                    sb.append(0);
                }
                sb.append(temp.toUpperCase());
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    public static void setCardInfoStatus(boolean state) {
        prefs.put("CARD_INFO_STATUS", state);
    }

    public static String getConnectCommand() {
        return (String) prefs.get("CONNECT_COMMAND", "");
    }

    /**
     * A null or empty key returns "" without touching prefs; a missing key or a non-string stored
     * value also gives "", so callers cannot tell these cases apart.
     */
    public static String getStringPref(String key) {
        if (!TextUtils.isEmpty(key)) {
            return (String) prefs.get(key, "");
        } else {
            return "";
        }
    }

}
