/*
 * Registers for accelerometer and magnetometer events at UI rate between start and stop, and keeps
 * the latest reading of each in its own array. Once both sensors have reported, every event from
 * either one rebuilds the rotation matrix and calls onRotationChanged. Magnetometer events also
 * report the field's magnitude first. The listener must be set before start, because events call
 * it without a null check.
 */
package com.example.icompass.Sensor.SensorView;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Combines accelerometer and magnetometer readings into azimuth, pitch and roll in degrees, and
 * reports the magnetic field strength in microtesla.
 */
public class SensorListener implements SensorEventListener {
    private SensorManager sensorManager;
    private OnValueChangedListener listener;
    /**
     * Latest x, y and z of each sensor, overwritten in place by each event.
     */
    private float[] accelerometer = new float[3];
    private float[] magnetometer = new float[3];
    /**
     * False until the first event of that sensor arrives, so no orientation is computed from the
     * zero-filled starting arrays.
     */
    private boolean hasAccelerometer;
    private boolean hasMagnetometer;
    /**
     * The 3x3 matrix and angle arrays are reused, so no allocation happens per event.
     */
    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3];

    public SensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Without a magnetometer, only accelerometer events arrive and hasMagnetometer stays
        // false, so no rotation is ever reported.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        // Unregisters both sensors at once; the last readings and flags are kept, so after a later
        // start, rotation can be reported from the first new event.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometer, 0, 3);
            hasAccelerometer = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometer, 0, 3);
            hasMagnetometer = true;
            float x = magnetometer[0];
            float y = magnetometer[1];
            float z = magnetometer[2];
            // Magnitude of the field vector; for example, x 30, y 0 and z 40 give sqrt(900 + 1600)
            // = 50 µT.
            listener.onMagneticFieldChanged((float) Math.sqrt(x * x + y * y + z * z));
        }
        // getRotationMatrix fails (returns false) in free fall, when gravity cannot be told apart.
        if (hasAccelerometer && hasMagnetometer
                && SensorManager.getRotationMatrix(rotationMatrix, null, accelerometer, magnetometer)) {
            SensorManager.getOrientation(rotationMatrix, orientation);
            // getOrientation's azimuth converts to -180..180 degrees; adding 360 and taking the
            // remainder maps it to 0..360, so -90 becomes 270 and 45 stays 45.
            float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
            // Pitch and roll are passed on in degrees without wrapping, in getOrientation's ranges
            // of -90..90 and -180..180.
            float pitch = (float) Math.toDegrees(orientation[1]);
            float roll = (float) Math.toDegrees(orientation[2]);
            listener.onRotationChanged(azimuth, pitch, roll);
        }
    }

    /**
     * Accuracy changes are ignored, and every reading is used as it arrives.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnValueChangedListener {
        void onRotationChanged(float azimuth, float pitch, float roll);

        void onMagneticFieldChanged(float value);
    }
}
