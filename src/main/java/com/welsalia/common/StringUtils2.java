/*
 * Static helpers for empty checks, StringBuilder creation, logging through LogUtils, and passing
 * an error to a transfer callback as a MaterialsException.
 */
package com.welsalia.common;

import android.content.Context;
import android.text.TextUtils;

import app.util6.LogUtils;

/**
 * The editor's second string helper; appContext is the application context it hands out.
 */
public final class StringUtils2 {
    public static Context appContext;

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isInvalid(String path) {
        return TextUtils.isEmpty(path);
    }

    public static StringBuilder newBuilder(String text) {
        // StringBuilder(null) throws NullPointerException, so text must not be null.
        return new StringBuilder(text);
    }

    public static void logError(Exception e, StringBuilder builder) {
        // Appends to the caller's builder, which keeps the message: "load failed: " with the
        // message timeout becomes "load failed: timeout". A null message appends "null".
        LogUtils.logError(builder.append(e.getMessage()).toString());
    }

    public static void logCode(String message, int code) {
        // No separator is added, so "code " and 404 give "code 404".
        LogUtils.logWarning(message + code);
    }

    /**
     * Ends a materials transfer: its callback hears the message and code as a MaterialsException.
     */
    public static void reportError(String message, int code, transfer.TransferCallback callback) {
        callback.onError(new com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException(message, code));
    }
}
