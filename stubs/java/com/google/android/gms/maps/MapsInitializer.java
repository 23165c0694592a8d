/* Stand-in for Google Maps' MapsInitializer: initialize records that the maps API was initialised and answers success (0). */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean initialized;

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        initialized = true;
        return 0;
    }
}
