/*
 * Shows a Google map with the my-location layer and drives a compass view and two tilt labels from
 * SensorListener. Sensors are registered in onStart and released in onStop, so readings flow only
 * while the activity is visible. Each rotation update sets the compass rotation and writes roll as
 * X and pitch as Y. Each magnetic update feeds the compass view, whose formatted value fills the
 * magnetic label. The info icon toggles the three readout labels together, and the back icon
 * finishes the activity.
 */
package com.example.icompass;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.icompass.Sensor.SensorView.SensorListener;
import com.example.icompass.View.CompassMapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * The map with the my-location layer, and the compass drawn over it, turned by the sensors. It is
 * opened only after the fine-location permission was granted.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback, SensorListener.OnValueChangedListener {
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.compass_map_view)
    CompassMapView compassMapView;
    @BindView(R.id.tv_map_mag)
    TextView tvMapMag;
    @BindView(R.id.tvX2)
    TextView tvX2;
    @BindView(R.id.tvY2)
    TextView tvY2;
    @BindView(R.id.image_map_info)
    ImageView imageMapInfo;
    GoogleMap mMap;
    private SensorListener sensorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady; sensor updates may come before it, and they do
        // not touch mMap.
        mapFragment.getMapAsync(this);
        // Creating the listener only looks up the sensor service; nothing is registered until
        // onStart.
        sensorListener = new SensorListener(this);
        sensorListener.setOnValueChangedListener(this);
    }

    /**
     * setMyLocationEnabled throws a SecurityException when location permission is missing, so the
     * permission check is suppressed rather than repeated here.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMyLocationEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sensorListener.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sensorListener.stop();
    }

    @Override
    public void onRotationChanged(float azimuth, float pitch, float roll) {
        compassMapView.getSensorValue().setRotation(azimuth, pitch, roll);
        // Angles are rounded to whole degrees; for example, a roll of -12.6 shows as X--13°, with
        // the sign after the dash.
        tvX2.setText("X-" + Math.round(roll) + "\u00B0");
        tvY2.setText("Y-" + Math.round(pitch) + "\u00B0");
    }

    @Override
    public void onMagneticFieldChanged(float value) {
        compassMapView.getSensorValue().setMagneticField(value);
        tvMapMag.setText(compassMapView.getMagneticValue());
    }

    @OnClick({R.id.imageView2, R.id.image_map_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView2:
                finish();
                break;
            case R.id.image_map_info:
                // The visibility of tvMapMag decides for all three labels, so they stay in step:
                // VISIBLE becomes GONE for each, and any other state becomes VISIBLE.
                int visibility = tvMapMag.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                tvMapMag.setVisibility(visibility);
                tvX2.setVisibility(visibility);
                tvY2.setVisibility(visibility);
                break;
        }
    }
}
