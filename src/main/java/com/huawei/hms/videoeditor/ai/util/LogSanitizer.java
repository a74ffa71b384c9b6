/*
 * Masks log text and throwables so that only part of each string stays readable. maskMatchingChars
 * and maskEvenIndices each return a starred copy of a string. logException wraps a throwable, and
 * every throwable in its cause chain, in SanitizedThrowable objects whose messages come from
 * maskEvenIndices, linked through nextCause in the same order as the original chain. The info,
 * warning and debug hooks take a string and produce no output.
 */
package com.huawei.hms.videoeditor.ai.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class LogSanitizer {

    /**
     * maskMatchingChars matches this against one character at a time, so a character counts when
     * it is a digit, an ASCII letter, a '|' or an ideograph in U+4E00 to U+9FA5.
     */
    public static final Pattern pattern = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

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
     * Exception log hook; builds a masked copy of the throwable chain without outputting it.
     *
     */
    public static void logException(String logStr, Throwable tr) {
        // The block runs when the text is non-empty or a throwable is given, and the masked copy
        // is built only when tr is non-null.
        if (!TextUtils.isEmpty(logStr) || (tr != null && TextUtils.isEmpty(logStr))) {
            if (tr != null) {
                SanitizedThrowable sanitizedThrowable = new SanitizedThrowable(tr);
                sanitizedThrowable.setStackTrace(tr.getStackTrace());
                sanitizedThrowable.setMessage(maskEvenIndices(tr.getMessage()));

                Throwable cause = tr.getCause();
                // Holds the tail of the masked chain, so each new copy is attached to the copy
                // made just before it.
                Throwable nextSanitizedThrowable = sanitizedThrowable;
                while (cause != null) {
                    SanitizedThrowable tmpSanitizedThrowable = new SanitizedThrowable(cause);
                    tmpSanitizedThrowable.setStackTrace(cause.getStackTrace());
                    tmpSanitizedThrowable.setMessage(maskEvenIndices(cause.getMessage()));
                    ((SanitizedThrowable) nextSanitizedThrowable).nextCause = tmpSanitizedThrowable;
                    nextSanitizedThrowable = tmpSanitizedThrowable;
                    cause = cause.getCause();
                }
            }
        }
    }

    /**
     * Stars every second counted character, and only characters the pattern accepts are counted;
     * any other character is copied and does not advance the count. For example "ab-cd" gives
     * "a*-c*": a is kept, b is starred, '-' is skipped, c is kept and d is starred.
     */
    public static String maskMatchingChars(String logstr) {
        if (TextUtils.isEmpty(logstr)) {
            return logstr;
        }
        int length = logstr.length();

        // A one-character string is always fully hidden, whether it matches or not.
        if (1 == length) {
            return String.valueOf('*');
        }

        StringBuilder stringBuilder = new StringBuilder(length);
        int m = 1;
        for (int i = 0; i < length; i++) {
            char tmpChar = logstr.charAt(i);
            String tmpStr = String.valueOf(tmpChar);
            if (pattern.matcher(tmpStr).matches()) {
                if (m % 2 == 0) {
                    tmpChar = '*';
                }
                m++;
            }
            stringBuilder.append(tmpChar);
        }
        return stringBuilder.toString();
    }

    /**
     * Stars positions 0, 2, 4 and so on, so "abcde" becomes "*b*d*"; null and empty input come
     * back unchanged.
     */
    public static String maskEvenIndices(String str) {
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

    public static class SanitizedThrowable extends Throwable {
        public String message;

        public Throwable nextCause;

        public Throwable originalCause;

        public SanitizedThrowable(Throwable tr) {
            originalCause = tr;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public Throwable getCause() {
            // A self-link counts as no cause, so walking getCause ends here instead of returning
            // this object again.
            return nextCause == this ? null : nextCause;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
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
