// Stand-in for the Google Maps model's Polyline: made by GoogleMap.addPolyline, it keeps a copy of
// its options' points, colour and width for a run to read back.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /** Called by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
        color = options.color;
        width = options.width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
