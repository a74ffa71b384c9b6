/*
 * Static string helpers that wrap TextUtils and String methods.
 */
package com.welsalia.common;

import android.content.Context;
import android.text.TextUtils;

/**
 * The editor's string helpers; context is the application context they read resources from.
 */
public final class StringUtils {
    public static Context context;

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** text.substring(start, end); the text comes last. */
    public static String substring(int start, int end, String text) {
        // Throws StringIndexOutOfBoundsException when the indexes fall outside text.
        return text.substring(start, end);
    }

    /** A path for logs: its folders are hidden, its file name is kept. */
    public static String maskPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return "***/" + path.substring(path.lastIndexOf('/') + 1);
    }
}
