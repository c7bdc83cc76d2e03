/*
 * Writes debug messages to the Android log under one shared tag, which tests read back.
 */
package eu.ixnolix.atv.common;

import android.util.Log;

public class Logger {

    private static final String TAG = "ixnolix";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
