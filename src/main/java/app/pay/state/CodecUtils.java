package app.pay.state;

import android.util.Base64;

/**
 * Standard Base64: the alphabet rsaSign encodes with, and a decoder that skips whitespace.
 */
public class CodecUtils {
    public static final char[] BASE64_ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
