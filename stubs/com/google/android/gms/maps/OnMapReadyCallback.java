// Stand-in for the Google Maps SDK, a renderer and service the host lacks: only the members the
// app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
