/* Stand-in for Google Maps' UiSettings: the map controls are not drawn here, so the switches are taken and ignored. */
package com.google.android.gms.maps;

public final class UiSettings {
    public void setMapToolbarEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
