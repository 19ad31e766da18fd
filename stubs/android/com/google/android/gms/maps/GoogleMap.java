// Stand-in for the Google Maps renderer's GoogleMap: it draws nothing and keeps what it is given
// (markers, polylines, camera target and zoom, map type) so a run can read it back with
// getMarkers(), getPolylines(), getCameraPosition() and getMapType(); clickMarker(Marker) plays a tap.
package com.google.android.gms.maps;

import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    /** Width in dp of the whole world at zoom 0, as in the web Mercator tiles. */
    private static final double WORLD_DP = 256.0;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2f;
    private int mapType = MAP_TYPE_NORMAL;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /** Removes every marker and polyline; the camera and map type stay. */
    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /** Nothing is drawn, so there is no location dot to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    /** Applied at once: the stand-in has no animation to run. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** The markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** The polylines now on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Plays a tap on the marker: the click listener is asked first; if there is none or it returns
     * false, the map does what a map does by default: it centres on the marker and opens its info
     * window. Returns whether the listener consumed the tap.
     */
    public boolean clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            target = marker.getPosition();
            marker.showInfoWindow();
        }
        return consumed;
    }

    /**
     * The visible region is the MapView's size (256 dp when it is not laid out) at the current
     * zoom, where the world is 256 * 2^zoom dp wide, centred on the camera target; the latitude
     * span is narrowed by cos(latitude) as on a Mercator map.
     */
    public Projection getProjection() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        double widthDp = view.getWidth() > 0 ? view.getWidth() / metrics.density : WORLD_DP;
        double heightDp = view.getHeight() > 0 ? view.getHeight() / metrics.density : WORLD_DP;
        double degreesPerDp = 360.0 / (WORLD_DP * Math.pow(2, zoom));
        double lngSpan = Math.min(360.0, widthDp * degreesPerDp);
        double latSpan = heightDp * degreesPerDp * Math.cos(Math.toRadians(target.latitude));
        double south = Math.max(-90.0, target.latitude - latSpan / 2);
        double north = Math.min(90.0, target.latitude + latSpan / 2);
        LatLngBounds bounds;
        if (lngSpan >= 360.0) {
            bounds = new LatLngBounds(new LatLng(south, -180.0), new LatLng(north, 179.999999));
        } else {
            bounds = new LatLngBounds(new LatLng(south, target.longitude - lngSpan / 2),
                    new LatLng(north, target.longitude + lngSpan / 2));
        }
        return new Projection(new VisibleRegion(bounds));
    }
}
