/*
 * Holds shared constants for network requests (JSON media type, result flags, server status codes,
 * request action names and user-facing error messages) plus one helper that serialises a parameter
 * map to JSON, encrypts it with an embedded public key and returns it as Base64 text.
 */
package com.zalroria.cranepark.utils;

import android.util.Base64;

import java.util.Map;

public class RequestType {

    public static final String MEDIA_TYPE = "application/json; charset=utf-8";

    /**
     * Request outcomes are ints, 1 for success and 0 for failure, while payment outcomes below are
     * booleans.
     */
    public static final int REQUEST_SUCCEEDED = 1;
    public static final int REQUEST_FAILED = 0;

    public static final boolean PAYMENT_SUCCEEDED = true;
    public static final boolean PAYMENT_FAILED = false;

    /**
     * Status codes are compared as strings, so leading zeros count: "0001" is not "1".
     */
    public static final String TOKEN_INVALID = "0001";  // 令牌无效
    public static final String ACCOUNT_NOT_EXIST = "012";   // 账户不存在
    public static final String ORDER_TIMEOUT = "121";   // 工单获取超时

    public static final String LOGIN = "login";  // 登陆

    public static final String REGISTER = "register";  // 注册

    public static final String APP_VERSION = "app_version";  // app版本

    public static final String SCAN_QR_CODE = "scan_qr_code";  // 扫码

    public static final String NOTICE_REMARK = "notice_remark";    // 通知备注

    public static final String REQUEST_DATA_ERROR = "Server data error, please try again later!";

    public static final String UNKNOWN_ERROR = "System unknown error!";

    public static final String REQUEST_DATA_FAILED = "ページデータの読み込みに失敗しました!";

    public static final String SERVICE_ERROR = "サーバーエラー!";

    public static final String SERVICE_ABNORMAL = "The server connection is abnormal, please try again later!";

    /**
     * 数据加密
     *
     * @param encryptMap 加密数据 Map 集合
     * @return String 数据加密后的字符串
     */
    public static String onDataEncrypt(Map<String, Object> encryptMap) {
        // Keeps its initial value if any step below throws, so the method returns instead of
        // propagating the exception.
        String encryptString = "";
        try {
            // The map becomes JSON, then bytes in the platform default charset, then RSA
            // ciphertext under this Base64-encoded public key.
            byte[] encryptedData = RSAUtils.encryptByPublicKey(FastjsonUtils.toJson(encryptMap).getBytes(),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMSCaBS994d1xZQObJ+n+s63J5KThS/zbrgmJXembXDv1ueM87DSBbT1eitG8QvQsdnaH8Ve6dLabwez/11C/6gAuqnf3/3FNB5E1rgVCySUOzojRmANoUaX6IXVvWQmQkDdWRP2+1eAiss7vmuKt5HwrjLcpWfOcJxjBwAjG67wIDAQAB");
            // NO_WRAP emits one line with no line breaks.
            encryptString = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptString;
    }

}
