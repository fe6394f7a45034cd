package com.example.icompass.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The compass drawn over the map. CompassView leaves its background transparent, so the map shows
 * through.
 */
public class CompassMapView extends CompassView {

    public CompassMapView(Context context) {
        super(context);
    }

    public CompassMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
