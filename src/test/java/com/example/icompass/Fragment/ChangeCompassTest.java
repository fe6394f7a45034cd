/*
 * Robolectric tests of the skin picker. They cover opening it from the compass icon or the
 * what's-new dialog, paging with the arrows, unlocking skins by video, applying a skin and
 * clearing it, and the list adapter's binding and clicks. Each test resets the shared statics and
 * adds the phone sensors. start() launches and idles 3 s so the compass screen has replaced the
 * splash. page() jumps the pager and then checks the skin name together with the visibility of the
 * Apply and Watch video buttons.
 */
package com.example.icompass.Fragment;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.compass.compassapp.compassfree.model.ModelCompass;
import com.dorlator.untils.Constants;
import com.example.icompass.Adapter.AdapterCompass_V2;
import com.example.icompass.AppStartTest;
import com.example.icompass.MainActivity;
import com.example.icompass.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChangeCompassTest {
    private MainActivity act;

    @Before
    public void reset() {
        FragmentMainCompass.show = false;
        FragmentMainCompass.lastClickTime = 0;
        BaseFragment.isAdShown = false;
        Constants.isDebugMode = false;
        AppStartTest.addPhoneSensors();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * This is the fragment the nav host shows now, and callers cast it to the screen they expect.
     */
    private Fragment cur() {
        return act.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private FragmentMainCompass start() {
        act = AppStartTest.launch();
        // Three seconds is past the splash hand-over, so cur() is the compass screen.
        idle(3000);
        return (FragmentMainCompass) cur();
    }

    private FragmentChangeCompass open() {
        start().imageCompass.performClick();
        // idle(0) runs tasks already due, such as the navigation, without moving the clock.
        idle(0);
        return (FragmentChangeCompass) cur();
    }

    /**
     * apply and watch are View visibility constants; a locked page expects GONE and VISIBLE.
     */
    private void page(FragmentChangeCompass f, int p, String name, int apply, int watch) {
        f.viewPagerCompass.setCurrentItem(p);
        idle(0);
        assertEquals(name, f.tvNameCompass.getText().toString());
        assertEquals(apply, f.buttonApply.getVisibility());
        assertEquals(watch, f.buttonWatchvideo.getVisibility());
    }

    @Test
    public void iconOpensPagerThatPagesByArrows() {
        FragmentChangeCompass f = open();
        assertEquals(R.id.fragmentChangeCompatV2, AppStartTest.navController(act).getCurrentDestination().getId());
        // The first page has no left arrow.
        assertEquals(INVISIBLE, f.icArrowLeft.getVisibility());
        f.icArrowRight.performClick();
        idle(0);
        assertEquals("American Compass", f.tvNameCompass.getText().toString());
        assertEquals(VISIBLE, f.icArrowLeft.getVisibility());
        f.icArrowRight.performClick();
        // The advertisement page gets a second to load, after which its ad layout holds exactly
        // one ad.
        idle(1000);
        assertEquals("Advertisement", f.tvNameCompass.getText().toString());
        assertEquals(GONE, f.buttonApply.getVisibility());
        assertEquals(VISIBLE, f.layoutAds.getVisibility());
        assertEquals(1, ((android.view.ViewGroup) f.layoutAds.getChildAt(0)).getChildCount());
        f.icArrowLeft.performClick();
        idle(0);
        // Leaving the advertisement page hides its ad layout again.
        assertEquals(GONE, f.layoutAds.getVisibility());
        page(f, 3, "Sea Compass", GONE, VISIBLE);
    }

    @Test
    public void tryItNowOpensPager() {
        // With show set before launch, the compass screen opens the what's-new dialog.
        FragmentMainCompass.show = true;
        start();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_try_it_now).performClick();
        idle(0);
        assertTrue(cur() instanceof FragmentChangeCompass);
    }

    @Test
    public void videoUnlocksPagesAndBothRewardsLast() {
        FragmentChangeCompass f = open();
        act.getPreferences(0).edit().putBoolean("4", true).commit();
        page(f, 3, "Sea Compass", GONE, VISIBLE);
        f.buttonWatchvideo.performClick();
        idle(1100);
        // After a video is watched, the current page offers Apply at once.
        assertEquals(VISIBLE, f.buttonApply.getVisibility());
        page(f, 4, "Vintage Compass", GONE, VISIBLE);
        f.buttonWatchvideo.performClick();
        idle(1100);
        assertEquals(GONE, f.buttonWatchvideo.getVisibility());
        page(f, 5, "Golden Compass", VISIBLE, GONE);
        // Revisiting pages 3 and 4 shows that both unlocks persisted, not only the latest one.
        page(f, 3, "Sea Compass", VISIBLE, GONE);
        page(f, 4, "Vintage Compass", VISIBLE, GONE);
    }

    @Test
    public void failedVideoToastsAndKeepsPageLocked() {
        FragmentChangeCompass f = open();
        page(f, 3, "Sea Compass", GONE, VISIBLE);
        ConnectivityManager cm = act.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the tap shows a toast and starts no video.
        f.buttonWatchvideo.performClick();
        idle(0);
        assertEquals(act.getString(R.string.turn_on_network), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(net);
        f.buttonWatchvideo.performClick();
        // The tap happens online, but the network goes away before the load finishes. The failure
        // shows no_video, closes the dialog, re-enables the button and leaves the page locked.
        shadowOf(cm).setActiveNetworkInfo(null);
        idle(1100);
        assertEquals(act.getString(R.string.no_video), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(f.buttonWatchvideo.isEnabled());
        assertEquals(GONE, f.buttonApply.getVisibility());
    }

    @Test
    public void applyShowsSkinAfterRestartAndDrawnDialClearsIt() {
        FragmentChangeCompass f = open();
        // Page 1 needs no unlock, and applying it returns to the compass screen with the drawn
        // dial hidden and the image dial shown.
        f.icArrowRight.performClick();
        idle(0);
        f.buttonApply.performClick();
        idle(500);
        FragmentMainCompass m = (FragmentMainCompass) cur();
        assertEquals(INVISIBLE, m.compassDrawer.getVisibility());
        assertEquals(VISIBLE, m.imageCompassNew.getVisibility());
        // The choice is persisted under compass_choose, here with compass5 as its image.
        assertEquals(R.drawable.compass5, ((ModelCompass) Hawk.get("compass_choose")).getImageCOmpass());
        // A fresh launch restores the chosen image skin.
        m = start();
        assertEquals(INVISIBLE, m.compassDrawer.getVisibility());
        assertNotNull(m.imageCompassNew.getDrawable());
        // Applying page 0 brings back the drawn dial, which is still shown after a relaunch.
        open().buttonApply.performClick();
        idle(500);
        m = (FragmentMainCompass) cur();
        assertEquals(VISIBLE, m.compassDrawer.getVisibility());
        assertEquals(INVISIBLE, m.imageCompassNew.getVisibility());
        assertEquals(VISIBLE, start().compassDrawer.getVisibility());
    }

    /**
     * Rows share one image and icon; only the name and the flag vary, and the test shows that
     * false gives an Unlock row.
     */
    private ModelCompass mc(String n, boolean on) {
        return new ModelCompass(n, R.drawable.compass4, R.drawable.ic_azimuth, on);
    }

    private Button row(RecyclerView rv, int i) {
        // 1 << 30 is MeasureSpec.EXACTLY, so the list is laid out at exactly 1080 by 8000 px, tall
        // enough for every row to have a holder.
        rv.measure(1080 | 1 << 30, 8000 | 1 << 30);
        rv.layout(0, 0, 1080, 8000);
        View v = rv.findViewHolderForAdapterPosition(i).itemView;
        return v.findViewById(R.id.button_apply);
    }

    @Test
    public void adapterV2BindsRowsAdAndClicksAndSetData() {
        start();
        AdapterCompass_V2 a = new AdapterCompass_V2(act, new ArrayList<>(Arrays.asList(
                mc("A", true), mc("B", false), mc("C", true), mc("D", false))));
        int[] clicked = {-1};
        a.setOnClickListener((v, p) -> clicked[0] = p);
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(a);
        act.addContentView(rv, new android.view.ViewGroup.LayoutParams(-1, -1));
        // A locked row reads Unlock and has a start drawable, while an unlocked row reads Apply
        // with none.
        Button b = row(rv, 1);
        assertEquals("B", ((TextView) ((View) b.getParent()).findViewById(R.id.name_compass)).getText());
        assertEquals("Unlock", b.getText().toString());
        assertNotNull(b.getCompoundDrawables()[0]);
        assertEquals("Apply", row(rv, 0).getText().toString());
        // The row at position 2 is expected to hold an ad: after 1100 ms its placeholder is gone
        // and the ad is visible.
        idle(1100);
        View ad = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(GONE, ad.findViewById(R.id.layout_placeholder).getVisibility());
        assertEquals(VISIBLE, ad.findViewById(R.id.ads).getVisibility());
        assertNotNull(((android.widget.ImageView) ((View) b.getParent()).findViewById(R.id.image_compass_v2)).getDrawable());
        row(rv, 3).performClick();
        assertEquals(3, clicked[0]);
        // setData replaces the list, so B's row becomes Apply and loses its drawable, and D's
        // position now shows E.
        a.setData(new ArrayList<>(Arrays.asList(mc("A", true), mc("B", true), mc("C", true), mc("E", true))));
        b = row(rv, 1);
        assertEquals("Apply", b.getText().toString());
        assertNull(b.getCompoundDrawables()[0]);
        assertEquals("E", ((TextView) ((View) row(rv, 3).getParent()).findViewById(R.id.name_compass)).getText());
        // Moved rows keep their holders unbound; a click reports where the row stands now.
        a.setData(new ArrayList<>(Arrays.asList(mc("A", true), mc("E", true), mc("C", true), mc("B", true))));
        row(rv, 1).performClick();
        assertEquals(1, clicked[0]);
    }
}
