/*
 * Holds the rotation angles and field strength for one view, and the setters ask that view to
 * redraw so its onDraw reads the new values through the getters.
 */
package com.example.icompass.Sensor.SensorView;

import android.view.View;

/**
 * The latest sensor values shown by a view. Every change redraws the owning view.
 */
public class SensorValue {
    private View view;
    private float azimuth;
    private float pitch;
    private float roll;
    private float magneticField;

    public SensorValue(View view) {
        this.view = view;
    }

    /**
     * The three angles are stored together before a single invalidate, so one rotation update
     * requests one redraw.
     */
    public void setRotation(float azimuth, float pitch, float roll) {
        this.azimuth = azimuth;
        this.pitch = pitch;
        this.roll = roll;
        view.invalidate();
    }

    public void setMagneticField(float value) {
        this.magneticField = value;
        view.invalidate();
    }

    public float getAzimuth() {
        return azimuth;
    }

    public float getPitch() {
        return pitch;
    }

    public float getRoll() {
        return roll;
    }

    public float getMagneticField() {
        return magneticField;
    }
}
