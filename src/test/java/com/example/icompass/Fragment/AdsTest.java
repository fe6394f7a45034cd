/*
 * Robolectric tests of the ad behaviour around the splash and compass screens. They cover when the
 * splash leaves and how backgrounding or pausing changes that, banner sizes, the video unlock on
 * the skin pager, and the timeout, debounce and offline paths of the interstitial helper. Each
 * test resets shared static flags and adds the two phone sensors before launch. Times are measured
 * from t0, Robolectric's clock read just before launch, and callback events are appended to log so
 * that a single string records their order.
 */
package com.example.icompass.Fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.dorlator.admob.ads.AdmobInterstitialTest;
import com.dorlator.untils.Constants;
import com.dorlator.untils.CountDownAnimation;
import com.example.icompass.AppStartTest;
import com.example.icompass.MainActivity;
import com.example.icompass.R;
import com.google.android.gms.ads.AdView;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<MainActivity> c;
    private MainActivity a;
    private long t0;
    /**
     * Each event adds a token ending in ';', so order and repeats can be checked with one string
     * comparison.
     */
    private final StringBuilder log = new StringBuilder();
    private final AdmobInterstitialTest.AdHolderCallback cb = new AdmobInterstitialTest.AdHolderCallback() {
        public void onAdClose(String t) { log.append("close;"); }
        // The failure message becomes the token, for example time_out or error.
        public void onAdFailToLoad(String e) { log.append(e).append(';'); }
        public void onAdOff() { log.append("off;"); }
        public void onAdShow(String n, String t) { log.append("show;"); }
    };

    @Before
    public void reset() throws Exception {
        // A call made by an earlier launch could otherwise leave the next launch's splash request
        // inside the 500 ms window.
        undebounce();
        // These statics outlive a single test, so each one is reset before the next launch.
        Constants.isDebugMode = false;
        FragmentMainCompass.lastClickTime = 0;
        FragmentMainCompass.show = false;
        BaseFragment.isAdShown = false;
        AppStartTest.addPhoneSensors();
    }

    // The 500 ms debounce reads the wall clock, not Robolectric's.
    private void undebounce() throws Exception {
        Field f = AdmobInterstitialTest.class.getDeclaredField("time");
        f.setAccessible(true);
        // With the last-call time at 0, the next call falls outside the 500 ms window.
        f.setLong(null, 0);
    }

    private ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private void start(boolean online) {
        // This is set before setup so that the launch itself already runs offline.
        if (!online) shadowOf(cm()).setActiveNetworkInfo(null);
        // Read before setup so that the time spent launching counts toward the splash timings
        // checked later.
        t0 = SystemClock.uptimeMillis();
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
    }

    private void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Idles up to an absolute offset from launch: if launch left the clock at t0 + 20, then
     * to(1050) idles 1030 ms.
     */
    private void to(long ms) { idle(t0 + ms - SystemClock.uptimeMillis()); }

    private int at() { return AppStartTest.navController(a).getCurrentDestination().getId(); }

    /**
     * The 10 ms idle lets work posted by the click, such as navigation, run before the caller
     * checks.
     */
    private View click(int id) { View v = a.findViewById(id); v.performClick(); idle(10); return v; }

    /**
     * Opens the skin pager from the compass icon and steps right; the pager tests show page 2 is
     * the advertisement page and page 3 the first locked skin.
     */
    private void toPage(int page) {
        click(R.id.imageCompass);
        for (int i = 0; i < page; i++) click(R.id.ic_arrow_right);
    }

    /**
     * Layout sizes are in pixels, so w by h dp is scaled by density: at density 2, a 320 by 50
     * banner must be 640 by 100.
     */
    private void assertAdSize(int id, int w, int h) {
        View ad = ((LinearLayout) a.findViewById(id)).getChildAt(0);
        float d = a.getResources().getDisplayMetrics().density;
        assertTrue(ad instanceof AdView);
        assertEquals(Math.round(w * d), ad.getLayoutParams().width);
        assertEquals(Math.round(h * d), ad.getLayoutParams().height);
    }

    /**
     * Every direct call to the helper uses this splash ad unit from resources.
     */
    private String ads() { return a.getString(R.string.Admob_Splash_Interstitial); }

    @Test
    public void splashShowsLogoTitleProgressAndLeavesOnceAdShows() {
        start(true);
        TextView t = a.findViewById(R.id.textView);
        Spanned s = (Spanned) t.getText();
        // The span's end at 1 shows that only the first letter of the title is coloured.
        ForegroundColorSpan span = s.getSpans(0, 1, ForegroundColorSpan.class)[0];
        assertEquals("iCompass", s.toString());
        assertEquals(a.getColor(R.color.color_text_splash), span.getForegroundColor());
        assertEquals(1, s.getSpanEnd(span));
        RoundCornerProgressBar p = a.findViewById(R.id.animation_view);
        float p0 = p.getProgress();
        idle(150);
        // An exact gain of 2 in 150 ms fixes the rate at which the progress bar ticks.
        assertEquals(p0 + 2, p.getProgress(), 0);
        // Back during the splash must neither leave it nor finish the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        to(1050);
        assertNotNull(((ImageView) a.findViewById(R.id.imageView)).getDrawable());
        assertEquals(R.id.fragmentSplash, at());
        assertFalse(a.isFinishing());
        // When online, the splash is expected to hand over between 1050 and 1150 ms after launch.
        to(1150);
        assertEquals(R.id.fragmentMainCompass, at());
    }

    @Test
    public void splashProgressStopsAtFullWhileAppInBackground() {
        start(true);
        // The app is backgrounded: the bar still reaches 100, and nothing is scheduled until more
        // than 14 s after launch.
        c.pause().stop();
        to(9000);
        assertEquals(100, ((RoundCornerProgressBar) a.findViewById(R.id.animation_view)).getProgress(), 0);
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > t0 + 14000);
    }

    @Test
    public void countDownShowsFiveToOneThenCallsListener() {
        start(true);
        TextView t = a.findViewById(R.id.txt_number);
        // Each number is expected to stay for 1000 ms, and the listener receives this same
        // instance once 1 has been shown for a second.
        CountDownAnimation cd = new CountDownAnimation(t, 5);
        cd.setCountDownListener(x -> log.append(x == cd));
        cd.start();
        for (int n = 5; n > 0; n--) {
            // 5 appears without idling, and each later number needs another 1000 ms.
            idle(n == 5 ? 0 : 1000);
            assertEquals("" + n, t.getText().toString());
        }
        assertEquals("", log.toString());
        idle(1000);
        assertEquals("true", log.toString());
    }

    @Test
    public void splashPausedWhenAdLoadsLeavesTwoSecondsLater() {
        start(true);
        // When paused at launch, the splash is expected to leave between 2950 and 3050 ms instead
        // of about 1.1 s.
        c.pause();
        to(2950);
        assertEquals(R.id.fragmentSplash, at());
        to(3050);
        assertEquals(R.id.fragmentMainCompass, at());
    }

    @Test
    public void adLoadedWhilePausedShowsOnResume() {
        start(true);
        c.pause();
        to(1500);
        assertEquals(R.id.fragmentSplash, at());
        // Resuming at 1500 ms is expected to move to the compass screen within 200 ms.
        c.resume();
        to(1700);
        assertEquals(R.id.fragmentMainCompass, at());
    }

    @Test
    public void bannersOnCompassScreenAndAdvertisementPage() {
        start(true);
        to(3000);
        assertAdSize(R.id.constraintLayout3, 320, 50);
        toPage(2);
        // The advertisement page is given a second to load before its 300 by 250 banner is
        // checked.
        idle(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_ads).getVisibility());
        assertAdSize(R.id.layout_ads, 300, 250);
    }

    @Test
    public void unlockVideoShowsInterstitialWithLoadingDialog() {
        start(true);
        to(3000);
        toPage(3);
        // While the video loads, a dialog shows and the button is disabled, so a second tap cannot
        // start another load.
        View watch = click(R.id.buttonWatchvideo);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(watch.isEnabled());
        idle(1100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonApply).getVisibility());
        // The unlocked page index is persisted in the stored COMPASS_REWARD list.
        assertTrue(((List<?>) Hawk.get("COMPASS_REWARD")).contains(3));
        idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(watch.isEnabled());
    }

    @Test
    public void timeOutReportedOnceAndAdNotShownAfter() throws Exception {
        start(true);
        // The launch's own splash call has just set the debounce time, so it is cleared again
        // before the direct call.
        undebounce();
        new AdmobInterstitialTest().showAdsTimeOut2(a, ads(), "wait", cb, a.getLifecycle(), 500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With a 500 ms timeout, nothing is reported at 499 ms, and time_out is reported at
        // exactly 500 ms.
        idle(499);
        assertEquals("", log.toString());
        idle(1);
        assertEquals("time_out;", log.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(1500);
        assertFalse(log.toString().contains("show"));
        // An indexOf equal to the lastIndexOf means time_out appears once, and the ad loaded later
        // is never shown.
        assertEquals(log.indexOf("time_out"), log.lastIndexOf("time_out"));
    }

    @Test
    public void failureAfterTimeOutNotReportedAndNextCallOnSameAdStartsFresh() throws Exception {
        start(true);
        to(3000);
        NetworkInfo net = cm().getActiveNetworkInfo();
        shadowOf(cm()).setActiveNetworkInfo(null);
        AdmobInterstitialTest ad = new AdmobInterstitialTest();
        undebounce();
        ad.showAdsTimeOut2(a, ads(), "", cb, a.getLifecycle(), 500);
        idle(1100);
        // Offline, the load failure that follows the timeout adds nothing after time_out.
        assertEquals("time_out;", log.toString());
        shadowOf(cm()).setActiveNetworkInfo(net);
        undebounce();
        ad.showAdsTimeOut2(a, ads(), "", cb, a.getLifecycle(), 5000);
        // Nothing is logged synchronously, so the second call on the same instance is not still
        // marked as timed out.
        assertEquals("time_out;", log.toString());
        idle(1100);
        // The fresh call runs a full cycle, logging off, show and close in that order.
        assertEquals("time_out;off;show;close;", log.toString());
    }

    @Test
    public void showAds2StoppedOnceReportsTimeOutOnlyAndNextCallStartsFresh() throws Exception {
        start(true);
        to(3000);
        AdmobInterstitialTest ad = new AdmobInterstitialTest();
        undebounce();
        ad.showAds2(a, ads(), "", cb, a.getLifecycle());
        // One stop of the activity while the ad loads makes showAds2 report time_out before the
        // controller returns.
        c.pause().stop().start().resume();
        assertEquals("time_out;", log.toString());
        NetworkInfo net = cm().getActiveNetworkInfo();
        shadowOf(cm()).setActiveNetworkInfo(null);
        idle(1100);
        // A load failure after that report is not logged.
        assertEquals("time_out;", log.toString());
        shadowOf(cm()).setActiveNetworkInfo(net);
        undebounce();
        ad.showAds2(a, ads(), "", cb, a.getLifecycle());
        idle(1100);
        assertEquals("time_out;off;show;close;", log.toString());
    }

    @Test
    public void callWithin500msIsDropped() throws Exception {
        start(true);
        undebounce();
        new AdmobInterstitialTest().showAds(a, ads(), "", cb, a.getLifecycle());
        // All three calls fall in the same moment, so only the first one runs and a single
        // off;show;close cycle is logged.
        new AdmobInterstitialTest().showAds2(a, ads(), "", cb, a.getLifecycle());
        new AdmobInterstitialTest().showAds(a, ads(), "", cb, a.getLifecycle());
        idle(1100);
        assertEquals("off;show;close;", log.toString());
        // A real sleep is needed because the debounce reads the wall clock, and 520 ms clears the
        // 500 ms window without resetting the field.
        Thread.sleep(520);
        new AdmobInterstitialTest().showAdsTimeOut(a, ads(), "", cb, a.getLifecycle());
        idle(1100);
        assertEquals("off;show;close;off;show;close;", log.toString());
    }

    @Test
    public void noConnection() throws Exception {
        start(false);
        // Offline, the splash is expected to leave between 950 and 1050 ms after launch.
        to(950);
        assertEquals(R.id.fragmentSplash, at());
        to(1050);
        assertEquals(R.id.fragmentMainCompass, at());
        undebounce();
        new AdmobInterstitialTest().showAds2(a, ads(), "wait", cb, a.getLifecycle());
        // Offline, the call reports error synchronously and creates no loading dialog.
        assertEquals("error;", log.toString());
        assertNull(ShadowDialog.getLatestDialog());
        toPage(3);
        View watch = click(R.id.buttonWatchvideo);
        // Tapping to unlock while offline shows the turn_on_network toast, leaves any dialog
        // closed and keeps the button enabled.
        assertEquals(a.getString(R.string.turn_on_network), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(watch.isEnabled());
    }
}
