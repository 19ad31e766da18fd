// Stand-in for the Google Maps model's BitmapDescriptor: a marker image, kept as what it was made
// from (a resource id, a bitmap or a default-marker hue) so a run can check a marker's icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The drawable id given to fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap given to fromBitmap, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The hue given to defaultMarker, else NaN. */
    public float getHue() {
        return hue;
    }
}
