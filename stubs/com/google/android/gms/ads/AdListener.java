// Plain stand-in for the Google Mobile Ads SDK (an ad service not rebuilt here), so the project's code runs.
package com.google.android.gms.ads;

/**
 * Every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
