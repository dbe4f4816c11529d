// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase is not on Maven
// Central); the app only obtains and stores the instance, so it records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored and one fixed instance is returned, whereas Firebase's own
     * getInstance uses the context to set up analytics for the app.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }
}
