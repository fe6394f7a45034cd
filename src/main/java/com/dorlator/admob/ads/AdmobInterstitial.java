/*
 * Loads one interstitial for the given ad entry and shows it as soon as it loads, reporting each
 * step through the holder callback. A 15-second timer races the ad listener. The isTimeOut flag
 * makes a load result that arrives after the timer has fired do nothing. A load result that
 * arrives in time cancels the timer. When mess is non-empty, every outcome ends with hideDialog.
 */
package com.dorlator.admob.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.dorlator.AdHolderOnline;
import com.dorlator.admob.AdmobHolder;
import com.dorlator.server.AdsChild;
import com.dorlator.untils.Constants;
import com.dorlator.untils.DialogUntil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitial extends DialogUntil {

    /**
     * Set only by the timeout task. Once true, onAdLoaded and onAdFailedToLoad return without
     * acting.
     */
    private boolean isTimeOut = false;
    private boolean isShowAd = false;
    private Handler handler;


    public void showAds(Activity activity, AdsChild ad, final String mess, AdHolderOnline.AdHolderCallback callback) {
        String idAds = Constants.isDebugMode ? "ca-app-pub-3940256099942544/8691691433" : ad.getAdsID();
        // Reset per call because the same instance can be reused for several requests.
        isTimeOut = false;
        // The no-argument Handler binds to the calling thread's looper, so showAds must run on a
        // looper thread such as the main thread.
        handler = new Handler();
        // After 15000 ms with no load result, reports "time_out" and marks the request as stale.
        handler.postDelayed(() -> {
            isTimeOut = true;
            if (callback != null) callback.onAdFailToLoad("time_out");
            if (!mess.equals("")) hideDialog();
        }, 15000);
        InterstitialAd mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
        mInterstitialAd.setAdUnitId(idAds);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (!isTimeOut) {
                    Log.d("dsk", "onAdLoaded: ");
                    callback.onAdOff();
                    isShowAd = true;
                    mInterstitialAd.show();
                    // Cancels the pending timeout so it cannot report failure after show() has
                    // already been called.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    // The dialog is hidden half a second after show() is called rather than
                    // immediately.
                    new Handler().postDelayed(() -> {
                        if (!mess.equals("")) hideDialog();
                    }, 500);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (!isTimeOut) {
                    callback.onAdFailToLoad(AdmobHolder.getMessageFromAdmobErrorCode(i));
                    handler.removeCallbacksAndMessages(null);
                    if (!mess.equals("")) hideDialog();
                }
            }

            @Override
            public void onAdOpened() {
                callback.onAdShow("GOOGLE","INTERSTITIAL");
                new Handler().postDelayed(() -> {
                    if (!mess.equals("")) hideDialog();
                }, 500);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                callback.onAdClose("GOOGLE");
            }
        });


    }


}
