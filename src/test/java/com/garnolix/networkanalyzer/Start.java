/*
 * Runs the app off-device to look at its first screen. main starts BackendServer on its default
 * port, then runs the nested Screen class through JUnit so Robolectric can create MainActivity. It
 * prints the stack trace of each failure, stops the backend, and exits with 0 only if the run
 * passed. Screen lets the main looper run its pending tasks, then walks the window's view tree and
 * prints the non-empty text of every shown TextView in tree order.
 */
package com.garnolix.networkanalyzer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app: the backend stand-in, then MainApplication and MainActivity under Robolectric,
 * and prints the texts of the views the screen shows.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        BackendServer backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs tasks posted to the main looper during setup, so their changes to the views are
            // printed.
            ShadowLooper.idleMainLooper();
            System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
            print(activity.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a whole hidden subtree
        // is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
