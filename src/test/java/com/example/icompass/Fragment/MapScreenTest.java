/*
 * Robolectric tests for tapping the map icon on the main screen. Depending on whether GPS is on,
 * fine location is granted and a loopback socket is listening, the tap starts MapsActivity, shows
 * a location-off dialog, requests permission with code 127, or shows a turn-on-network toast. Each
 * test goes through tapMap, and opensMaps then takes the next started intent from the shadow.
 * setUp publishes the socket's host and port as system properties, and tearDown closes the socket
 * and clears them. One test goes on into MapsActivity to check its readouts, its info toggle and
 * its back button.
 */
package com.example.icompass.Fragment;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.icompass.AppStartTest;
import com.example.icompass.MainActivity;
import com.example.icompass.MapsActivity;
import com.example.icompass.R;
import com.example.icompass.View.CompassMapView;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
    private static final String[] FINE = {Manifest.permission.ACCESS_FINE_LOCATION};
    private ServerSocket listener;

    @Before
    public void setUp() throws Exception {
        // These static fields hold state that would otherwise carry over from an earlier test in
        // the same run, so every test starts with the same flags and click time.
        FragmentMainCompass.show = false;
        FragmentMainCompass.lastClickTime = 0;
        BaseFragment.isAdShown = false;
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // The app's check reads host and port from these properties, so a test can make the check
        // fail by closing the socket before the tap.
        System.setProperty("icompass.check.host", "127.0.0.1");
        System.setProperty("icompass.check.port", "" + listener.getLocalPort());
    }

    @After
    public void tearDown() throws Exception {
        listener.close();
        System.clearProperty("icompass.check.host");
        System.clearProperty("icompass.check.port");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Permission is granted before launch, but the providers are set after launch and before the
     * click. The network provider is always off, so providers=false leaves no provider enabled.
     */
    private MainActivity tapMap(boolean providers, boolean granted) {
        AppStartTest.addPhoneSensors();
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        MainActivity a = AppStartTest.launch();
        idle();
        LocationManager lm = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, providers);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        a.findViewById(R.id.imageMap).performClick();
        idle();
        return a;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees only activities
     * started later. This lets one test check before and after a permission answer.
     */
    private static boolean opensMaps(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null && new ComponentName(a, MapsActivity.class).equals(next.getComponent());
    }

    @Test
    public void mapIconOpensMapsOnFirstTap() {
        assertTrue(opensMaps(tapMap(true, true)));
    }

    @Test
    public void mapsOverlayReadoutsInfoAndBack() {
        Intent intent = shadowOf(tapMap(true, true)).getNextStartedActivity();
        // The activity is built from the very intent MainActivity started, so it gets whatever
        // extras the tap put there.
        MapsActivity m = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        idle();
        // A one-element array lets the lambda write a result that the test can read after idling.
        boolean[] layer = {false};
        ((SupportMapFragment) m.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map -> layer[0] = map.isMyLocationEnabled());
        idle();
        assertTrue(layer[0]);

        SensorManager sm = (SensorManager) m.getSystemService(Context.SENSOR_SERVICE);
        // Accelerometer (-5, 0, 8.66) has a magnitude of about 10, and -5/10 = sin(-30°), which
        // gives the expected X-30° tilt. Magnetic (30, 0, -40) has magnitude sqrt(900 + 1600) =
        // 50, hence "50 μT".
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{-5f, 0f, 8.66f}).build());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[]{30f, 0f, -40f}).build());
        assertEquals("270\u00B0", ((CompassMapView) m.findViewById(R.id.compass_map_view)).getSW_Value()[0]);
        TextView mag = m.findViewById(R.id.tv_map_mag), x = m.findViewById(R.id.tvX2), y = m.findViewById(R.id.tvY2);
        assertEquals("50 \u03BCT", mag.getText().toString());
        assertEquals("X-30\u00B0", x.getText().toString());
        assertEquals("Y-0\u00B0", y.getText().toString());

        m.findViewById(R.id.image_map_info).performClick();
        idle();
        // GONE is 8, VISIBLE 0 and INVISIBLE 4. The AND equals 8 only if all three views are GONE.
        assertEquals(View.GONE, mag.getVisibility() & x.getVisibility() & y.getVisibility());
        m.findViewById(R.id.image_map_info).performClick();
        idle();
        // The OR equals VISIBLE (0) only if all three views are VISIBLE.
        assertEquals(View.VISIBLE, mag.getVisibility() | x.getVisibility() | y.getVisibility());
        m.findViewById(R.id.imageView2).performClick();
        idle();
        assertTrue(m.isFinishing());
    }

    @Test
    public void providersOffShowsLocationOffDialog() {
        MainActivity a = tapMap(false, true);
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(a.getString(R.string.location_off), title.getText().toString());
        // With no provider on, the dialog comes first and no permission request is made.
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertFalse(opensMaps(a));
    }

    @Test
    public void missingPermissionRequests127ThenOnlyGrantOpensMaps() {
        MainActivity a = tapMap(true, false);
        assertEquals(127, shadowOf(a).getLastRequestedPermission().requestCode);
        assertFalse(opensMaps(a));
        a.onRequestPermissionsResult(127, FINE, new int[]{PERMISSION_DENIED});
        idle();
        assertFalse(opensMaps(a));
        // The shadow grant is set as well as the result array, so any permission check after the
        // callback also sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        a.onRequestPermissionsResult(127, FINE, new int[]{PERMISSION_GRANTED});
        idle();
        assertTrue(opensMaps(a));
    }

    @Test
    public void nothingListeningShowsTurnOnNetwork() throws Exception {
        // With nothing bound on the published port, the check cannot connect, and the tap is
        // expected to show the toast instead of opening maps.
        listener.close();
        MainActivity a = tapMap(true, true);
        assertEquals(a.getString(R.string.turn_on_network), ShadowToast.getTextOfLatestToast());
        assertFalse(opensMaps(a));
    }
}
