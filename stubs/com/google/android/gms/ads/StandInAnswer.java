// Plain stand-in for the Google Mobile Ads SDK (an ad service not rebuilt here), so the project's code runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * The answer to an ad request, shared by InterstitialAd and AdView: 1000 ms later on the main
 * looper, a network error without a connection, an invalid request without an ad unit id, and
 * otherwise a loaded ad.
 */
final class StandInAnswer {
    private static final long ANSWER_DELAY = 1000;

    interface Target {
        /**
         * Read when the answer is given, so a listener set after loadAd still hears it.
         */
        AdListener getListener();

        void onLoaded();
    }

    private StandInAnswer() {
    }

    static void load(final Context context, final String adUnitId, final Target target) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            AdListener listener = target.getListener();
            if (!isConnected(context)) {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                target.onLoaded();
                if (listener != null) listener.onAdLoaded();
            }
        }, ANSWER_DELAY);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
