package pt.ssf.pt.Model.api;

import com.google.android.gms.maps.model.LatLng;

/**
 * A route point and the colour of the line drawn to it. Both fields are public and read directly.
 */
public class ColoredPoint {
    public LatLng coords;
    public int color;

    public ColoredPoint(LatLng coords, int color) {
        this.coords = coords;
        this.color = color;
    }
}
