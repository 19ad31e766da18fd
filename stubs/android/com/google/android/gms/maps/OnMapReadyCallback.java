// Stand-in for the Google Maps renderer (play-services-maps is not to be had here): the callback
// that MapView.getMapAsync answers with the view's GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
