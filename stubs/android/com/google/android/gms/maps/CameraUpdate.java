// Stand-in for the Google Maps renderer: a camera move made by CameraUpdateFactory and applied by
// GoogleMap.moveCamera / animateCamera. It holds the new target and, if given, the new zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom; // null keeps the map's zoom

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
