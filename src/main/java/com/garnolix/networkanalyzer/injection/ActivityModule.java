/*
 * Keeps one Activity for its whole lifetime. provideActivity returns that same object every time,
 * and provideFirebaseAnalytics gets the analytics instance for whatever activity it is passed.
 */
package com.garnolix.networkanalyzer.injection;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Provides the Activity that owns the component, and the objects built from it.
 */
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(final Activity activity) {
        this.activity = activity;
    }

    Activity provideActivity() {
        return this.activity;
    }

    FirebaseAnalytics provideFirebaseAnalytics(final Activity activity) {
        return FirebaseAnalytics.getInstance(activity);
    }
}
