/*
 * Robolectric tests of the compass screen. They cover sensor events turning the dial and filling
 * the heading, tilt and field labels, the colour bands for field strength, and the failure dialog
 * when there is no magnetometer. Also covered are the what's-new dialog, the address line built
 * from the last GPS fix, and the back-press rating flow with the store link, feedback mail and
 * double-back exit. Geo shadows Geocoder so each test chooses the address list. start() adds both
 * sensors, launches, optionally plants a last known fix, and idles 3 s past the splash.
 */
package com.example.icompass.Fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.*;
import android.content.pm.*;
import android.graphics.Color;
import android.hardware.*;
import android.location.*;
import android.net.Uri;
import android.os.*;
import android.widget.*;

import com.dorlator.untils.Constants;
import com.example.icompass.*;
import com.example.icompass.View.CompassView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainCompassTest.Geo.class)
public class MainCompassTest {
    /**
     * Replaces getFromLocation for every test in this class: the static list is set before launch
     * and reset to null.
     */
    @Implements(Geocoder.class)
    public static class Geo {
        static List<Address> list;

        @Implementation
        protected List<Address> getFromLocation(double la, double lo, int n) {
            return list;
        }
    }

    private MainActivity a;

    @Before
    public void reset() {
        FragmentMainCompass.show = false;
        FragmentMainCompass.lastClickTime = 0;
        BaseFragment.isAdShown = false;
        Constants.isDebugMode = false;
        Geo.list = null;
    }

    private void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    private void start(Location fix) {
        AppStartTest.addPhoneSensors();
        a = AppStartTest.launch();
        // The fix is planted before idling past the splash, and the address tests expect the
        // location line to come from it.
        if (fix != null) shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
        idle(3);
    }

    private TextView tv(int id) {
        return a.findViewById(id);
    }

    private String t(int id) {
        return tv(id).getText().toString();
    }

    /**
     * Builds one event with the given values and sends it to the listeners of that type's default
     * sensor.
     */
    private void feed(int type, float... v) {
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        Sensor s = sm.getDefaultSensor(type);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, v).build(), s);
    }

    private void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle(1);
    }

    /**
     * The latest dialog of any kind, which is null before any dialog is created.
     */
    private static boolean showing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /**
     * The first back press on the compass screen is expected to open the rating dialog, which this
     * returns.
     */
    private AlertDialog back() {
        a.getOnBackPressedDispatcher().onBackPressed();
        idle(1);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void send(AlertDialog rate, float stars) {
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(stars);
        click(rate, R.id.button_send_rate);
    }

    @Test
    public void sensorsTurnDialAndFillLabels() {
        start(null);
        // Gravity (-5, 3, 8) with field (-32, 0, -20) is expected to give azimuth 90, shown on
        // both dials, as 90° and as E.
        feed(Sensor.TYPE_ACCELEROMETER, -5, 3, 8);
        feed(Sensor.TYPE_MAGNETIC_FIELD, -32, 0, -20);
        idle(1);
        assertEquals(90, ((CompassView) a.findViewById(R.id.compass_drawer)).getSensorValue().getAzimuth(), 0.1);
        assertEquals(-90, a.findViewById(R.id.image_compass_new).getRotation(), 0.1);
        assertEquals("90\u00B0", t(R.id.textView_Big_number));
        assertEquals("E", t(R.id.textView_SW));
        // The tilt is written right after its axis letter, so a pitch of -18 reads "Y--18°".
        assertEquals("X-32\u00B0", t(R.id.tvX));
        assertEquals("Y--18\u00B0", t(R.id.tvY));
        // The field magnitude is sqrt(1024 + 400) = 37.7, shown as 38, and values below 100 are
        // white.
        assertEquals("38 \u03BCT", t(R.id.tv_ut));
        assertEquals(Color.WHITE, tv(R.id.tv_ut).getCurrentTextColor());
    }

    @Test
    public void fieldColourBandsSwitchAt100And200() {
        start(null);
        // A field of (0, 0, v) has magnitude v, so the bands switch exactly at 100 to yellow and
        // at 200 to red.
        int[][] cases = {{99, Color.WHITE}, {100, Color.YELLOW}, {199, Color.YELLOW}, {200, Color.RED}};
        for (int[] c : cases) {
            feed(Sensor.TYPE_MAGNETIC_FIELD, 0, 0, c[0]);
            assertEquals(c[1], tv(R.id.tv_ut).getCurrentTextColor());
        }
    }

    @Test
    public void noMagnetometerShowsFailureDialog() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Only the accelerometer is added, bypassing start, so the screen shows a dialog and
        // registers no sensor listener.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        a = AppStartTest.launch();
        idle(3);
        assertTrue(showing());
        assertTrue(shadowOf(sm).getListeners().isEmpty());
    }

    @Test
    public void whatsNewTryOpensChangeCompass() {
        FragmentMainCompass.show = true;
        start(null);
        click(ShadowDialog.getLatestDialog(), R.id.btn_try_it_now);
        assertEquals(R.id.fragmentChangeCompatV2, AppStartTest.navController(a).getCurrentDestination().getId());
    }

    @Test
    public void whatsNewCloseAndRemindLastUntilProcessEndsNeverForGood() {
        // Each button is tried on a launch with show set, and the relaunch right after shows
        // nothing.
        for (int id : new int[]{R.id.ic_close_what_new, R.id.btn_remind_late, R.id.btn_never_remind}) {
            FragmentMainCompass.show = true;
            start(null);
            assertTrue(showing());
            click(ShadowDialog.getLatestDialog(), id);
            start(null);
            assertFalse(showing());
        }
        // The final launch sets show again and still gets no dialog, which the never-remind choice
        // from the last loop step is expected to cause.
        FragmentMainCompass.show = true;
        start(null);
        assertFalse(showing());
    }

    private static Address addr(String road) {
        Address d = new Address(Locale.US);
        d.setThoroughfare(road);
        d.setAdminArea("Region");
        d.setSubAdminArea("District");
        d.setCountryName("Land");
        return d;
    }

    private static Location fix() {
        Location l = new Location("gps");
        l.setLatitude(48.5);
        l.setLongitude(16.25);
        return l;
    }

    @Test
    public void lastFixGivesAddressLineAndInfoBundle() {
        Geo.list = Collections.singletonList(addr("Elm Rd"));
        start(fix());
        // The line joins road and region with a comma and no space, and a found address is not
        // animated.
        assertEquals("Elm Rd,Region", t(R.id.textView_Location));
        assertNull(tv(R.id.textView_Location).getAnimation());
        a.findViewById(R.id.imageView_info).performClick();
        idle(1);
        Bundle b = AppStartTest.navController(a).getCurrentBackStackEntry().getArguments();
        assertEquals(R.id.fragmentLocationInfo, AppStartTest.navController(a).getCurrentDestination().getId());
        assertEquals(48.5, b.getDouble("lat"), 0);
        // The info bundle's address lists road, region, district and country, each followed by a
        // comma.
        assertEquals("Elm Rd,Region,District,Land,", b.getString("add"));
        assertNotNull(b.getString("mag"));
    }

    @Test
    public void addressLineFallsBack() {
        // Without a road, the line falls back to the region; with no address at all, it reads
        // Unknown in green with an animation.
        Geo.list = Collections.singletonList(addr(null));
        start(fix());
        assertEquals("Region", t(R.id.textView_Location));
        Geo.list = Collections.emptyList();
        start(fix());
        assertEquals("Unknown", t(R.id.textView_Location));
        assertEquals(Color.parseColor("#0BDD64"), tv(R.id.textView_Location).getCurrentTextColor());
        assertNotNull(tv(R.id.textView_Location).getAnimation());
    }

    @Test
    public void fiveStarsOpenStoreThenTwoQuickBacksExit() throws Exception {
        start(null);
        send(back(), 5);
        // Five stars open the store page for the app's package, and the next back press shows the
        // back-to-exit toast.
        assertEquals(Uri.parse("market://details?id=com.example.icompass"), shadowOf(a).getNextStartedActivity().getData());
        back();
        assertEquals(a.getString(R.string.back_to_exit), ShadowToast.getTextOfLatestToast());
        // A real sleep: a back press more than 2 s after the toast does not exit, but an immediate
        // second press does.
        Thread.sleep(2100);
        back();
        assertFalse(a.isFinishing());
        back();
        assertTrue(a.isFinishing());
    }

    @Test
    public void zeroStarsKeepAsking() {
        start(null);
        AlertDialog rate = back();
        // Zero stars show the choose_star toast and keep the dialog open, and after closing it the
        // next back press asks again.
        send(rate, 0);
        assertEquals(a.getString(R.string.choose_star), ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        click(rate, R.id.ic_close_dialog_rate);
        assertTrue(back().isShowing());
    }

    private void feedback(String text) {
        start(null);
        // Four stars lead to a feedback dialog, and the typed text is sent from its send layout.
        send(back(), 4);
        AlertDialog f = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) f.findViewById(R.id.edt_content)).setText(text);
        click(f, R.id.layout_send);
    }

    @Test
    public void fourStarsFeedbackMailsTypedText() {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "mail";
        ri.activityInfo.name = "Mail";
        // A handler registered for mailto lets the SENDTO intent resolve, and the started intent
        // carries the typed text.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), ri);
        feedback("Nice");
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Nice", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackWithoutMailAppToasts() {
        // With no mailto handler registered, nothing is started and a toast is shown instead.
        feedback("Nice");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("you need install gmail", ShadowToast.getTextOfLatestToast());
    }
}
