package com.zalroria.cranepark.utils;

import android.content.Context;

/**
 * The installed app's versionCode, 0 if the package manager cannot tell.
 */
public class AppUpdateUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
