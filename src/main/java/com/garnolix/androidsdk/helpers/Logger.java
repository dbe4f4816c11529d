package com.garnolix.androidsdk.helpers;

import android.util.Log;

/**
 * Logs its arguments joined by spaces.
 */
public final class Logger {
    private Logger() {
    }

    private static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
        return builder.toString();
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }
}
