package com.zalroria.cranepark.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * The device's position. showLocation answers the latest known location (from the updates it
 * starts, else the providers' last known one) or null; removeLocationUpdatesListener stops the
 * updates.
 */
public class LocationUtils {

    private static LocationUtils instance;

    private final Context app;
    private final LocationManager locationManager;
    private Location location;
    private boolean listening;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            location = newLocation;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationUtils(Context context) {
        app = context.getApplicationContext();
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        // one per application context: a new application context gets its own
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    public Location showLocation() {
        if (locationManager == null) {
            return null;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                if (!listening) {
                    locationManager.requestLocationUpdates(provider, 2000, 10, locationListener, Looper.getMainLooper());
                    listening = true;
                }
                Location last = locationManager.getLastKnownLocation(provider);
                if (location == null && last != null) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            Log.e("LocationUtils", "no location permission: " + e.getMessage());
        }
        return location;
    }

    public void removeLocationUpdatesListener() {
        if (locationManager != null && listening) {
            locationManager.removeUpdates(locationListener);
            listening = false;
        }
    }
}
