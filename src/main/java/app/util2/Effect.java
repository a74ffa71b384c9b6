/*
 * Sends an error message and its throwable to the Android log at error level, always under one
 * fixed tag.
 */
package app.util2;

import android.util.Log;

/**
 * Error log for the player utilities here (AtomicFile) and the message runner of app/task.
 */
public final class Effect {
    private static final String TAG = "AtomicFile";

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
