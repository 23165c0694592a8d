/*
 * Holds the host and port settings for the payment server and the command server, and builds every
 * endpoint URL from them by string concatenation. The nested PayApiUrls class mixes both bases:
 * the charge endpoints use the payment base and the common endpoints use the command base.
 */
package app.config;

/**
 * 支付服务器和指令服务器接口配置
 */
public class ServerUrls {

    // 支付服务器地址
    public static String payHost = "billing.example";
    // 支付服务器端口
    public static String payPort = "20005";
    // 指令服务器地址
    public static String commandHost = "device-control.example";
    // 指令服务器端口
    public static String commandPort = "21001";

    public final static String payBaseUrl = "https://" + payHost + ":" + payPort + "/";
    public final static String commandBaseUrl = "https://" + commandHost + ":" + commandPort + "/";

    public static class PayApiUrls {
        public final static String payjpPayConfirmUrl = payBaseUrl + "v1/charge/payjp_pay_confirm";
        public final static String googleApplePayConfirmUrl = payBaseUrl + "v1/charge/google_apple_pay_confirm";
        public final static String verifyUrl = payBaseUrl + "v1/charge/verify";
        public final static String payResultUrl = payBaseUrl + "v1/charge/pay_result";
        public final static String confirmUrl = payBaseUrl + "v1/charge/confirm";
        public final static String queryCommandUrl = commandBaseUrl + "v1/common/get_query_command";
        public final static String driveCommandUrl = commandBaseUrl + "v1/common/get_drive_command";
        public final static String cancelCommandUrl = commandBaseUrl + "v1/common/get_cancel_command";
        public final static String testCommandUrl = commandBaseUrl + "v1/common/get_test_command";
        public final static String nfcUrl = commandBaseUrl + "v1/common/nfc";
        public final static String staticCommandUrl = commandBaseUrl + "v1/common/get_static_command";
        public final static String configurationCommandUrl = commandBaseUrl + "v1/common/get_configuration_command";
    }
}
