package app.pay.state;

/**
 * SDK run state. receiving is armed by onPayment and consumed once by MyBroadcastReceiver.
 */
public class SdkState {
    public static boolean running;
    public static boolean receiving;

    /**
     * The payment in progress, set by SdkManager.onPayment: channel (payType), order code,
     * merchant (sent as Assume-Merchant), channel data (the app's order JSON), and the last signed
     * PAY.JP confirmation.
     */
    public static class PayChannelConfig {
        public static String channel;
        public static String orderCode;
        public static String merchantNo;
        public static String channelData;
        public static String encryptedData;
        public static String signature;
    }
}
