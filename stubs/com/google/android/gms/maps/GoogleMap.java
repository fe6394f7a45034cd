// Stand-in for the Google Maps SDK, a renderer and service the host lacks: only the members the
// app calls. It keeps the state of the my-location layer and draws nothing.
package com.google.android.gms.maps;

public class GoogleMap {
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }
}
