// Stand-in for the Google Maps model's VisibleRegion: the box of the map on screen, made by
// GoogleMap.getProjection() (only the latLngBounds field, the one the app reads).
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
