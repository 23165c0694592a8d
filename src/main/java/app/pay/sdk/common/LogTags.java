package app.pay.sdk.common;

/**
 * Log tag of the payment SDK.
 */
public class LogTags {
    public static final String TAG = "PAY-SDK";
}
