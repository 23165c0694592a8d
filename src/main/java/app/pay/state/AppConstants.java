package app.pay.state;

import app.config.ServerUrls;

public class AppConstants {

    /**
     * Fallback value for integer preferences such as DRIVE_AMOUNT.
     */
    public static final int DEFAULT_INT = 0;

    static {
        String serverUrl = ServerUrls.payHost;
    }
}
