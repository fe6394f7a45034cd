/*
 * Shared base for the fragments: a static isAdShown flag, and logEvent, which stores the
 * FirebaseAnalytics instance in MainActivity's static field and logs the named event with no
 * parameters.
 */
package com.example.icompass.Fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.example.icompass.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

class BaseFragment extends Fragment {
    static boolean isAdShown = false;

    void logEvent(String eventName) {
        MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        MainActivity.firebaseAnalytics.logEvent(eventName, bundle);
    }
}
