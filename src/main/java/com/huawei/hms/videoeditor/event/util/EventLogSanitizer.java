/*
 * Masking helpers for event logs. maskEvenIndices stars every even position of a string.
 * SanitizedThrowable stands in for a throwable, reporting a stored masked message under the
 * wrapped throwable's class name, with causes linked through nextCause. The info, warning and
 * debug hooks take a string and produce no output.
 */
package com.huawei.hms.videoeditor.event.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Masking helpers for event logs.
 */
public final class EventLogSanitizer {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        // The pattern is compiled but not stored.
        Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");
    }

    /**
     * Info log hook; does not output anything.
     *
     */
    public static void logInfo(String logStr) {
        if (!TextUtils.isEmpty(logStr) && TextUtils.isEmpty(logStr)) {
        }
    }

    /**
     * Warning log hook; does not output anything.
     *
     */
    public static void logWarning(String logStr) {
        if (!TextUtils.isEmpty(logStr) && TextUtils.isEmpty(logStr)) {
        }
    }

    /**
     * Debug log hook; does not output anything.
     *
     */
    public static void logDebug(String logStr) {
        if (!TextUtils.isEmpty(logStr) && TextUtils.isEmpty(logStr)) {
        }
    }

    /**
     * mask transfer *
     *
     */
    public static String maskEvenIndices(String str) {
        // Null and empty strings are returned as given; otherwise positions 0, 2, 4 and so on
        // become '*', so "hello" turns into "*e*l*".
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
                chars[i] = '*';
            }
        }

        return new String(chars);
    }

    /**
     * class SanitizedThrowable
     *
     */
    public static class SanitizedThrowable extends Throwable {
        public String message;

        public Throwable nextCause;

        public Throwable originalCause;

        /**
         * sanitizedThrowable
         *
         */
        public SanitizedThrowable(Throwable tr) {
            originalCause = tr;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public Throwable getCause() {
            // A self-reference is treated as no cause, so a walk along the chain ends instead of
            // looping on this object.
            return nextCause == this ? null : nextCause;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            // Without a wrapped throwable the text is empty. Otherwise it is the class name, plus
            // ": " and the message when a message is set, unless the message already starts with
            // that prefix.
            if (originalCause == null) {
                return "";
            }
            String name = originalCause.getClass().getName();
            if (message != null) {
                String exClsName = name + ": ";
                name = message.startsWith(exClsName) ? message : exClsName + message;
            }
            return name;
        }
    }

}
