// Plain stand-in for the Google Mobile Ads SDK (an ad service not rebuilt here), so the project's code runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads as StandInAnswer answers; show() of a loaded ad reports it opened and then closed.
 */
public class InterstitialAd {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandInAnswer.load(context, adUnitId, new StandInAnswer.Target() {
            @Override
            public AdListener getListener() {
                return adListener;
            }

            @Override
            public void onLoaded() {
                loaded = true;
            }
        });
    }

    /**
     * Does nothing unless an ad is loaded; a loaded ad is shown once.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(() -> {
            if (adListener != null) adListener.onAdOpened();
            handler.post(() -> {
                if (adListener != null) adListener.onAdClosed();
            });
        });
    }
}
