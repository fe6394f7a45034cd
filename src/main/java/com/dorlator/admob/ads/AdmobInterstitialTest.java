/*
 * Loads an interstitial but shows it only while the host lifecycle is started or resumed;
 * otherwise the show or the failure report waits for the next ON_RESUME. The flags loaded,
 * loadFailed and codeFail, plus the last lifecycle event mEvent, are shared by the ad listener and
 * a lifecycle observer. Whichever of the two sees a result together with a foreground state acts
 * on it and removes the observer. An optional timer reports "time_out" and sets isTimeOut, after
 * which later results neither show an ad nor report failure.
 */
package com.dorlator.admob.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dorlator.admob.AdmobHolder;
import com.dorlator.untils.AdDialog;
import com.dorlator.untils.CheckInternetConnection;
import com.dorlator.untils.Constants;
import com.dorlator.untils.DialogUntil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialTest extends DialogUntil {
    private static final String TAG = "AdmobInterstitialTest";
    private InterstitialAd mInterstitialAd;
    /**
     * Load outcome written by the ad listener so the observer can act on it at the next ON_RESUME
     * if the host was in the background when it arrived.
     */
    private boolean loaded = false;
    private boolean loadFailed = false;
    private int codeFail = 0;
    /**
     * Last event delivered to the observer; null before any delivery. The listener acts directly
     * only when this is ON_RESUME or ON_START.
     */
    private Lifecycle.Event mEvent;

    private boolean isTimeOut = false;
    /**
     * Static, so the 500 ms debounce covers every instance, not just this one.
     */
    private static long time = 0;
    /**
     * Starts false, so plain showAds arms no timer. The timeout variants and showAds2 set it true,
     * and it stays true for later calls on this instance.
     */
    private boolean setTimeOut = false;
    private Handler handler;
    /**
     * Set on ON_STOP in the showAds2 path so that the next ON_RESUME reports "time_out" instead of
     * showing an ad.
     */
    private boolean isStop = false;

    /**
     * Delay for the showAds timer, overwritten by the showAdsTimeOut variants.
     */
    private int timeOut = 15000;
    private long timeOutInMillis = 15000;

    public void showAds(Activity activity, String idAds, final String mess, AdHolderCallback callback, Lifecycle lifecycle) {
        // Debounce: a call 300 ms after the last accepted one returns with no callback at all,
        // while a call 600 ms after proceeds.
        if (System.currentTimeMillis() - time < 500)
            return;
        time = System.currentTimeMillis();
        idAds = Constants.isDebugMode ? "ca-app-pub-3940256099942544/8691691433" : idAds;
        if (!mess.equals("")) AdDialog.getInstance().showLoadingWithMessage(activity, mess);
        // Flags are reset because the instance keeps them between requests.
        isTimeOut = false;
        loaded = false;
        loadFailed = false;

        if (setTimeOut) {
            handler = new Handler();
            handler.postDelayed(() -> {
                Log.d(TAG, "showAds: timeOut");
                // Fires only if no result has arrived and no timeout has been reported, so this
                // timer gives at most one "time_out".
                if (callback != null && !loaded && !loadFailed && !isTimeOut) {
                    isTimeOut = true;
                    callback.onAdFailToLoad("time_out");
                    Log.d(TAG, "showAds: timeOut1");
                }

                // Hides the dialog even when a result already arrived.
                if (!mess.equals("")) hideDialog();
            }, timeOut);
        }

        mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
        mInterstitialAd.setAdUnitId(idAds);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Log.d(TAG, "showAds: ");

        LifecycleObserver lifecycleObserver = new LifecycleEventObserver() {

            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                mEvent = event;
                if (event == Lifecycle.Event.ON_START) {
                    Log.d(TAG, "onStateChanged: start");
                }

                if (event == Lifecycle.Event.ON_RESUME) {
                    Log.d(TAG, "onStateChanged: resume");
                    // Shows a load that arrived while the host was in the background. Removing the
                    // observer first stops a later ON_RESUME from showing it a second time.
                    if (loaded) {
                        lifecycle.removeObserver(this);
                        if (!isTimeOut) mInterstitialAd.show();
                    }

                    if (loadFailed) {
                        Log.d(TAG, "onStateChanged: Faild");
                        lifecycle.removeObserver(this);
                        if (callback != null && !isTimeOut) callback.onAdFailToLoad(AdmobHolder.getMessageFromAdmobErrorCode(codeFail));
                    }
                }

                if (event == Lifecycle.Event.ON_PAUSE) {
                    Log.d(TAG, "onStateChanged: pause");
                }

                if (event == Lifecycle.Event.ON_STOP) {
                    Log.d(TAG, "onStateChanged: stop");
                }

                // The loading dialog is hidden if the host is destroyed before any result.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    AdDialog.getInstance().hideLoading();
                }
            }
        };

        lifecycle.addObserver(lifecycleObserver);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded: ");
                Log.d(TAG, "onAdLoaded: ");
                // The loading dialog is hidden 500 ms after the load, not at once.
                new Handler().postDelayed(() -> AdDialog.getInstance().hideLoading(), 500);
                if (callback != null) callback.onAdOff();
                loaded = true;

                // If the last event was ON_PAUSE or ON_STOP, loaded stays true and the observer
                // shows the ad at the next ON_RESUME.
                if (mEvent == Lifecycle.Event.ON_RESUME || mEvent == Lifecycle.Event.ON_START) {
                    lifecycle.removeObserver(lifecycleObserver);
                    if (!isTimeOut) mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.d(TAG, "onAdFailedToLoad: ");
                AdDialog.getInstance().hideLoading();
                loadFailed = true;
                codeFail = i;

                Log.d(TAG, "onAdFailedToLoad: ");
                // In the background the failure is only recorded; the observer reports it, with
                // codeFail, at the next ON_RESUME.
                if (mEvent == Lifecycle.Event.ON_RESUME || mEvent == Lifecycle.Event.ON_START) {
                    lifecycle.removeObserver(lifecycleObserver);
                    if (callback != null && !isTimeOut) callback.onAdFailToLoad(AdmobHolder.getMessageFromAdmobErrorCode(i));
                }


            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened: ");
                callback.onAdShow("GOOGLE","INTERSTITIAL");
                lifecycle.removeObserver(lifecycleObserver);
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked: ");
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication: ");
            }


            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: ");
                callback.onAdClose("GOOGLE");
                lifecycle.removeObserver(lifecycleObserver);
            }
        });


    }

    /**
     * Same as the six-argument form, with a 15000 ms timeout.
     */
    public void showAdsTimeOut(Activity activity, String idAds, final String mess, AdHolderCallback callback, Lifecycle lifecycle) {
        showAdsTimeOut(activity, idAds, mess, callback, lifecycle, 15000);
    }

    public void showAdsTimeOut(Activity activity, String idAds, final String mess, AdHolderCallback callback, Lifecycle lifecycle, int timeOut) {
        // Both values persist on the instance, so later plain showAds calls also arm a timer with
        // this delay.
        this.timeOut = timeOut;
        this.setTimeOut = true;
        showAds(activity, idAds, mess, callback, lifecycle);
    }

    /**
     * Performs the same steps as the six-argument showAdsTimeOut.
     */
    public void showAdsTimeOut2(Activity activity, String idAds, final String mess, AdHolderCallback callback, Lifecycle lifecycle, int timeOut) {
        this.timeOut = timeOut;
        this.setTimeOut = true;
        showAds(activity, idAds, mess, callback, lifecycle);
    }

    /**
     * Like showAds, but starts loading only after CheckInternetConnection reports the connection
     * as available; a disconnection yields "error". setTimeOut is set before the debounce check,
     * so even a dropped call arms timers for later calls.
     */
    public void showAds2(Activity activity, String idAds, final String mess, AdHolderCallback callback, Lifecycle lifecycle) {
        this.setTimeOut = true;
        if (System.currentTimeMillis() - time < 500)
            return;

        time = System.currentTimeMillis();
        idAds = Constants.isDebugMode ? "ca-app-pub-3940256099942544/8691691433" : idAds;

        String finalIdAds = idAds;
        new CheckInternetConnection().runToCheckInternet(activity, new CheckInternetConnection.InternetCallback() {
            @Override
            public void onInernetAvailable() {
                // The dialog appears only once connectivity is confirmed, so the disconnected path
                // has no dialog to hide.
                if (!mess.equals("")) AdDialog.getInstance().showLoadingWithMessage(activity, mess);
                isTimeOut = false;
                // isStop is cleared here so that an ON_STOP from an earlier request does not fail
                // this one.
                isStop = false;
                loaded = false;
                loadFailed = false;
                if (setTimeOut) {
                    handler = new Handler();
                    // Waits a fixed 15000 ms regardless of the timeOut field.
                    handler.postDelayed(() -> {
                        if (!mess.equals("")) hideDialog();
                        if (callback != null && !loaded && !loadFailed && !isTimeOut) {
                            isTimeOut = true;
                            callback.onAdFailToLoad("time_out");
                        }


                    }, 15000);
                }

                mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
                mInterstitialAd.setAdUnitId(finalIdAds);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d(TAG, "showAds: ");

                LifecycleObserver lifecycleObserver = new LifecycleEventObserver() {

                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        mEvent = event;
                        if (event == Lifecycle.Event.ON_START) {
                            Log.d(TAG, "onStateChanged: start");
                        }

                        if (event == Lifecycle.Event.ON_RESUME) {
                            Log.d(TAG, "onStateChanged: resume");


                            // Coming back after ON_STOP reports "time_out" and hides the dialog.
                            // Since ON_STOP also set isTimeOut, the loaded and loadFailed branches
                            // below neither show an ad nor report.
                            if (callback != null && isStop) {
                                lifecycle.removeObserver(this);
                                callback.onAdFailToLoad("time_out");
                                if (!mess.equals("")) hideDialog();
                            }

                            if (loaded) {
                                lifecycle.removeObserver(this);
                                if (!isTimeOut) mInterstitialAd.show();
                            }

                            if (loadFailed) {
                                lifecycle.removeObserver(this);
                                if (callback != null && !isTimeOut)
                                    callback.onAdFailToLoad(AdmobHolder.getMessageFromAdmobErrorCode(codeFail));
                            }
                        }

                        if (event == Lifecycle.Event.ON_PAUSE) {
                            Log.d(TAG, "onStateChanged: pause");
                        }

                        if (event == Lifecycle.Event.ON_STOP) {
                            // A stop makes the request stale. For example, a load that completes
                            // while stopped is neither shown now nor on the return to the
                            // foreground.
                            isStop = true;
                            isTimeOut = true;
                            Log.d(TAG, "onStateChanged: stop");
                        }

                        if (event == Lifecycle.Event.ON_DESTROY) {
                            AdDialog.getInstance().hideLoading();
                        }
                    }
                };

                lifecycle.addObserver(lifecycleObserver);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d(TAG, "onAdLoaded: ");
                        new Handler().postDelayed(() -> AdDialog.getInstance().hideLoading(), 500);
                        if (callback != null) callback.onAdOff();
                        loaded = true;

                        // Same deferral rule as in showAds: in the background, only the loaded
                        // flag is set.
                        if (mEvent == Lifecycle.Event.ON_RESUME || mEvent == Lifecycle.Event.ON_START) {
                            lifecycle.removeObserver(lifecycleObserver);
                            if (!isTimeOut) mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.d(TAG, "onAdFailedToLoad: ");
                        AdDialog.getInstance().hideLoading();
                        loadFailed = true;
                        codeFail = i;

                        if (mEvent == Lifecycle.Event.ON_RESUME || mEvent == Lifecycle.Event.ON_START) {
                            lifecycle.removeObserver(lifecycleObserver);
                            if (callback != null && !isTimeOut) callback.onAdFailToLoad(AdmobHolder.getMessageFromAdmobErrorCode(i));
                        }


                    }

                    @Override
                    public void onAdOpened() {
                        Log.d(TAG, "onAdOpened: ");
                        callback.onAdShow("GOOGLE","INTERSTITIAL");
                        lifecycle.removeObserver(lifecycleObserver);
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d(TAG, "onAdClicked: ");
                        Log.d(TAG, "onAdClicked: ");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG, "onAdLeftApplication: ");
                    }


                    @Override
                    public void onAdClosed() {
                        Log.d(TAG, "onAdClosed: ");
                        callback.onAdClose("GOOGLE");
                        lifecycle.removeObserver(lifecycleObserver);
                    }
                });
            }

            @Override
            public void onInternetDisconnected(String message) {
                // No dialog or timer exists yet on this path, so only the callback is notified.
                if (callback != null) {
                    callback.onAdFailToLoad("error");
                }
            }
        });
    }


    private boolean haveNetworkConnection(Context cc) {

        try {
            boolean haveConnectedWifi = false;
            boolean haveConnectedMobile = false;

            ConnectivityManager cm = (ConnectivityManager) cc.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        haveConnectedMobile = true;
            }
            return haveConnectedWifi || haveConnectedMobile;

        } catch (Exception e) {

            System.err.println(e.toString());
        }
        return false;
    }

    /**
     * Outcomes reported to callers. onAdOff fires on load, onAdShow on open, and onAdClose on
     * dismissal. onAdFailToLoad receives "time_out", "error" or a message mapped from the ad load
     * error code.
     */
    public interface AdHolderCallback {
        void onAdClose(String type);

        void onAdFailToLoad(String error);

        void onAdOff();

       void onAdShow(String network, String adsType);
    }

}
