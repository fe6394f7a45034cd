// Stand-in for the fused location provider of Google Play services, which the host lacks: only the
// members the app calls. The client hands on the Android LocationManager's last known fix.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
