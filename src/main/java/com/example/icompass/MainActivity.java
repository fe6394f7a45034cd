package com.example.icompass;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.orhanobut.hawk.Hawk;

/**
 * Launcher activity: hosts the navigation graph, whose start destination is the splash screen.
 */
public class MainActivity extends AppCompatActivity {
    public static FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hawk must be ready before the fragments of the graph read from it.
        Hawk.init(this).build();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_main);
    }
}
