// Stand-in for the Google Maps renderer: the map's UI switches. The stand-in draws no buttons or
// toolbar, so these only accept the setting.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
