package com.dorlator.untils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports the device's connectivity state (the active network) to the callback, on the caller's
 * thread, before runToCheckInternet returns.
 */
public class CheckInternetConnection {

    public void runToCheckInternet(Activity activity, InternetCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            callback.onInernetAvailable();
        } else {
            callback.onInternetDisconnected("No internet connection");
        }
    }

    public interface InternetCallback {
        void onInernetAvailable();

        void onInternetDisconnected(String message);
    }
}
