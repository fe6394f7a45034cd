/*
 * Robolectric tests for the settings, rating, feedback, policy and location-info screens reached
 * from the main compass. start launches MainActivity and idles 3 seconds. click resets the stored
 * click time, taps, and runs due tasks. dest reads the navigation destination, so each test checks
 * both where navigation lands and what the views show. rate and feedback drive the rating dialog
 * and the feedback dialog it can lead to, and rated reads the "is_rate" preference that a rating
 * sets. The PackageManager shadow is set up per test to choose which mail or web intents resolve.
 */
package com.example.icompass.Fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import com.example.icompass.AppStartTest;
import com.example.icompass.MainActivity;
import com.example.icompass.R;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingInfoPolicyTest {
    /**
     * Replaced by every start(), so a second start() inside a test works on a freshly launched
     * activity.
     */
    private MainActivity act;

    @Before
    public void reset() {
        FragmentMainCompass.show = false;
        BaseFragment.isAdShown = false;
        // Runs before each test, so sensors are present before any launch.
        AppStartTest.addPhoneSensors();
    }

    private void start() {
        act = AppStartTest.launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private void click(int id) {
        // Resetting before every tap keeps a click stored by the previous tap from affecting this
        // one.
        FragmentMainCompass.lastClickTime = 0;
        act.findViewById(id).performClick();
        // idle() runs only tasks already due and does not advance the clock, unlike the 3 second
        // idle in start().
        shadowOf(getMainLooper()).idle();
    }

    private int dest() {
        return AppStartTest.navController(act).getCurrentDestination().getId();
    }

    private String text(int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private int shown(int id) {
        return act.findViewById(id).getVisibility();
    }

    /**
     * The rate dialog stays the latest AlertDialog until the send button runs, so the one returned
     * is the rate dialog itself. Callers check isShowing on it.
     */
    private AlertDialog rate(float stars) {
        click(R.id.rate);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) d.findViewById(R.id.ratingBar)).setRating(stars);
        d.findViewById(R.id.button_send_rate).performClick();
        shadowOf(getMainLooper()).idle();
        return d;
    }

    private boolean rated() {
        // Read from the activity's private preferences. It is false until a rating with stars has
        // been sent.
        return act.getPreferences(Context.MODE_PRIVATE).getBoolean("is_rate", false);
    }

    @Test
    public void magneticSwitchHidesItsReadoutAcrossRestart() {
        start();
        click(R.id.imageView_Setting);
        assertEquals(R.id.fragmentSetting, dest());
        assertEquals("Version 1.0", text(R.id.version));
        click(R.id.switch_magnetic);
        click(R.id.ic_back);
        assertEquals(R.id.fragmentMainCompass, dest());
        // Only the magnetic readout is hidden. The location text stays visible.
        assertEquals(View.GONE, shown(R.id.tv_ut));
        assertEquals(View.VISIBLE, shown(R.id.textView_Location));
        // Relaunching checks that the switch state outlives the activity: the readout stays
        // hidden, the magnetic switch stays off, and the location switch stays on.
        start();
        assertEquals(View.GONE, shown(R.id.magnetic_field));
        click(R.id.imageView_Setting);
        assertFalse(((Switch) act.findViewById(R.id.switch_magnetic)).isChecked());
        assertTrue(((Switch) act.findViewById(R.id.switch_location)).isChecked());
    }

    @Test
    public void locationSwitchHidesLocationReadoutsOnly() {
        start();
        click(R.id.imageView_Setting);
        click(R.id.switch_location);
        // The system back path is used here instead of the ic_back button.
        act.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, shown(R.id.textView_Location));
        assertEquals(View.GONE, shown(R.id.imageView_info));
        // textView_number is expected INVISIBLE rather than GONE, unlike the other two location
        // views.
        assertEquals(View.INVISIBLE, shown(R.id.textView_number));
        assertEquals(View.VISIBLE, shown(R.id.tv_ut));
    }

    @Test
    public void rateRowWarnsOnNoStarAndFeedbackOnlyDismisses() {
        start();
        click(R.id.imageView_Setting);
        // With zero stars, sending keeps the dialog open and shows exactly one warning toast, and
        // is_rate stays false.
        AlertDialog d = rate(0);
        assertTrue(d.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        d.findViewById(R.id.button_send_feedback).performClick();
        assertFalse(d.isShowing());
        assertFalse(act.isFinishing());
        assertFalse(rated());
    }

    @Test
    public void fiveStarsOpenStoreThenWebPage() {
        start();
        click(R.id.imageView_Setting);
        assertFalse(rate(5).isShowing());
        assertTrue(rated());
        // Without activity checking, the shadow records the market intent even though nothing
        // resolves it.
        assertEquals("market://details?id=com.example.icompass",
                shadowOf(act).getNextStartedActivity().getDataString());
        String web = "http://play.google.com/store/apps/details?id=com.example.icompass";
        // With checking on, the market intent has no resolver, so startActivity throws
        // ActivityNotFoundException. Only the web intent is registered, and the test expects that
        // one to be started instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        rate(5);
        assertEquals(web, shadowOf(act).getNextStartedActivity().getDataString());
    }

    private void feedback(String s) {
        // Three stars closes the rate dialog and opens the feedback dialog, which then becomes the
        // latest AlertDialog.
        assertFalse(rate(3).isShowing());
        AlertDialog f = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) f.findViewById(R.id.edt_content)).setText(s);
        f.findViewById(R.id.layout_send).performClick();
        assertFalse(f.isShowing());
    }

    @Test
    public void lowRatingOpensFeedbackThatMailsTheText() throws Exception {
        start();
        click(R.id.imageView_Setting);
        feedback("a");
        assertTrue(rated());
        // No activity handles a mailto SENDTO yet, so sending is expected to show this toast,
        // while the rating is still recorded.
        assertEquals("you need install gmail", ShadowToast.getTextOfLatestToast());
        ComponentName mail = new ComponentName("m", "m.M");
        IntentFilter fi = new IntentFilter(Intent.ACTION_SENDTO);
        fi.addCategory(Intent.CATEGORY_DEFAULT);
        fi.addDataScheme("mailto");
        shadowOf(act.getPackageManager()).addActivityIfNotPresent(mail);
        // Registering an activity with an ACTION_SENDTO, DEFAULT-category, mailto filter makes the
        // next send resolve, so it is started with the typed text.
        shadowOf(act.getPackageManager()).addIntentFilterForActivity(mail, fi);
        feedback("hi");
        assertEquals("hi", shadowOf(act).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyShowsPolicyAndBackReturns() {
        start();
        click(R.id.imageView_Setting);
        click(R.id.privacy);
        assertEquals(R.id.fragmentPolicy, dest());
        assertEquals(act.getString(R.string.policy_text), text(R.id.tv_policy));
        click(R.id.ic_back);
        assertEquals(R.id.fragmentSetting, dest());
    }

    @Test
    @Config(shadows = MainCompassTest.Geo.class)
    public void infoScreenShowsBundleFromEachEntry() {
        Address a = new Address(Locale.US);
        a.setThoroughfare("Elm Rd");
        a.setAdminArea("Region");
        a.setCountryName("Land");
        // This one address is what the shadow hands back, and its three set parts appear joined
        // with a comma after each one: "Elm Rd,Region,Land,".
        MainCompassTest.Geo.list = Collections.singletonList(a);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(10.5);
        l.setLongitude(20.25);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        start();
        // Taken from the main screen, so the info screen must show the same magnetic value with
        // this prefix.
        String mag = "Magnetic field: " + text(R.id.tv_ut);
        // Each of the three views opens the same info screen with the same values, and ic_back
        // returns to the compass every time.
        for (int id : new int[]{R.id.imageLocation, R.id.imageView_info, R.id.textView_Location}) {
            click(id);
            assertEquals("Latitude: 10.5", text(R.id.tv_latitude));
            assertEquals("Longitude: 20.25", text(R.id.tv_longitude));
            assertEquals(mag, text(R.id.tv_magnetic));
            assertEquals("Address: Elm Rd,Region,Land,", text(R.id.tv_address));
            click(R.id.ic_back);
            assertEquals(R.id.fragmentMainCompass, dest());
        }
    }

    @Test
    public void infoScreenReadsUnknownBeforeFix() {
        start();
        click(R.id.imageView_info);
        assertEquals(R.id.fragmentLocationInfo, dest());
        assertEquals("Latitude: Unknown", text(R.id.tv_latitude));
        assertEquals("Address: Unknown", text(R.id.tv_address));
    }
}
