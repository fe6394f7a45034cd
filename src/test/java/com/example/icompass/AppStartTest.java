package com.example.icompass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import org.robolectric.RuntimeEnvironment;

import com.dorlator.admob.ads.AdmobInterstitialTest;
import com.example.icompass.Fragment.FragmentMainCompass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Starts the app as a phone would: a device with an accelerometer and a magnetometer, MainActivity
 * launched, the splash shown, then the compass screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Gives Robolectric's device the two sensors a phone has. */
    public static void addPhoneSensors() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /**
     * Launches MainActivity. The splash's ad call is dropped within 500 ms of real time after the
     * previous one (a static debounce), so each launch clears that time first.
     */
    public static MainActivity launch() {
        ReflectionHelpers.setStaticField(AdmobInterstitialTest.class, "time", 0L);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static NavController navController(MainActivity activity) {
        return ((NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    @Test
    public void startsAtSplashThenShowsCompass() {
        addPhoneSensors();
        MainActivity activity = launch();
        NavController nav = navController(activity);
        assertEquals(R.id.fragmentSplash, nav.getCurrentDestination().getId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.id.fragmentMainCompass, nav.getCurrentDestination().getId());
        assertTrue(((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof FragmentMainCompass);
    }
}
