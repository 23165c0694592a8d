package app.pay.state.channel;

/**
 * The payment in progress, set by SdkManager.onPayment: channel (payType), order code,
 * merchant (sent as Assume-Merchant), channel data (the app's order JSON), and the last signed
 * PAY.JP confirmation.
 */
public class PayChannelConfig {
    public static String channel;
    public static String orderCode;
    public static String merchantNo;
    public static String channelData;
    public static String encryptedData;
    public static String signature;
}
