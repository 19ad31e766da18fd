// Stand-in for the Google Maps renderer: the map's projection, reduced to the visible region,
// which is worked out from the camera target, the zoom and the MapView's size (see GoogleMap).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
