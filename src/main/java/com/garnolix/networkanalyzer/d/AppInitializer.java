package com.garnolix.networkanalyzer.d;

import android.util.Log;

import com.garnolix.networkanalyzer.MainActivity;

/**
 * Start-up work of the main screen that comes before its settings are read.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initialize(MainActivity activity) {
        Log.i("AppInitializer", "Starting " + activity.getPackageName());
    }
}
