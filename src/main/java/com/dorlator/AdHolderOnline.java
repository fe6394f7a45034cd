/*
 * Loads Google Mobile Ads banners and interstitials for one activity and reports each outcome
 * through AdHolderCallback. Banners come from a stack the caller owns: each attempt pops entries
 * until it finds a GOOGLE one, and a failed load resumes popping from that same stack, so entries
 * are used up as they are tried. Interstitials first check connectivity, then pass the loading
 * message and callback to AdmobInterstitial. Constants.isDebugMode is a static flag set through
 * setDebugMode; it is shared by all instances and switches banner units to the test id.
 */
package com.dorlator;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.dorlator.admob.AdmobHolder;
import com.dorlator.admob.ads.AdmobInterstitial;
import com.dorlator.server.AdsChild;
import com.dorlator.untils.AdDialog;
import com.dorlator.untils.CheckInternetConnection;
import com.dorlator.untils.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Stack;

/**
 * Entry point of the ad helpers: banners from a stack of AdsChild entries, and interstitials
 * with an optional loading dialog.
 */
public class AdHolderOnline {
    private static final String TAG = "AdHolderOnline";
    private static final String TEST_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    private final Activity activity;

    public AdHolderOnline(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static, so it affects every holder and every other ad class that reads Constants, not only
     * this instance.
     */
    public void setDebugMode(boolean debugMode) {
        Constants.isDebugMode = debugMode;
    }

    /**
     * Pops entries off stack until a "GOOGLE" one and shows it as a banner in layout; when that
     * banner fails, the rest of the stack is tried. name is not used.
     */
    public void showAdsOfflineIncludeMopub2(Stack<AdsChild> stack, LinearLayout layout, String name, AdHolderCallback callback) {
        // Entries that are not GOOGLE are popped and dropped; for example, with OTHER b on top of
        // GOOGLE a, b is popped and discarded, then a is shown.
        while (!stack.isEmpty()) {
            AdsChild ad = stack.pop();
            if (ad.getNetwork().equals("GOOGLE")) {
                showGoogleBanner(ad, stack, layout, name, callback);
                return;
            }
        }
        // Reached when the stack is empty or holds no GOOGLE entry.
        callback.onAdFailToLoad("No ad to show");
    }

    private void showGoogleBanner(AdsChild ad, Stack<AdsChild> stack, LinearLayout layout, String name, AdHolderCallback callback) {
        AdView adView = new AdView(activity);
        // Any size name other than MEDIUM_RECTANGLE_300x250 falls back to the standard banner
        // size.
        adView.setAdSize(ad.getSize().equals("MEDIUM_RECTANGLE_300x250") ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
        // The flag is read when the banner is built, so toggling debug mode later affects only
        // banners built afterwards.
        adView.setAdUnitId(Constants.isDebugMode ? TEST_BANNER_ID : ad.getAdsID());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded: " + ad.getType());
                callback.onAdShow("GOOGLE", ad.getType());
            }

            @Override
            public void onAdFailedToLoad(int code) {
                Log.d(TAG, "onAdFailedToLoad: " + code);
                // The stack is already popped past this entry, so a retry continues with the
                // entries below it; the error code is reported only when none remain.
                if (stack.isEmpty()) {
                    callback.onAdFailToLoad(AdmobHolder.getMessageFromAdmobErrorCode(code));
                } else {
                    showAdsOfflineIncludeMopub2(stack, layout, name, callback);
                }
            }
        });
        // Removes whatever the layout held, including a banner that failed in an earlier attempt,
        // so the layout holds one AdView at a time.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial of ad unit space, with a loading dialog when message is not empty.
     * layout is not used.
     */
    public void showAds(String space, LinearLayout layout, String message, AdHolderCallback callback) {
        // On the disconnected path the dialog is hidden here; on the connected path the message
        // goes on to AdmobInterstitial together with the callback.
        if (!message.equals("")) AdDialog.getInstance().showLoadingWithMessage(activity, message);
        new CheckInternetConnection().runToCheckInternet(activity, new CheckInternetConnection.InternetCallback() {
            @Override
            public void onInernetAvailable() {
                // Wraps the unit id in a GOOGLE INTERSTITIAL AdsChild whose size is Default.
                new AdmobInterstitial().showAds(activity, new AdsChild(space, "GOOGLE", "INTERSTITIAL", "Default", "Default"), message, callback);
            }

            @Override
            public void onInternetDisconnected(String disconnectMessage) {
                AdDialog.getInstance().hideLoading();
                callback.onAdFailToLoad("NO_INTERNET_CONNECTION");
            }
        });
    }

    public interface AdHolderCallback {
        /**
         * Called with the network name and the entry's type, for example GOOGLE and BANNER, when a
         * banner loads.
         */
        void onAdShow(String network, String adsType);

        void onAdFailToLoad(String message);

        void onAdClose(String network);

        void onAdOff();
    }
}
