package com.zalroria.cranepark.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether location is switched on: the GPS or the network provider is enabled.
 */
public class GpsUtil {

    public static boolean isOPen(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
