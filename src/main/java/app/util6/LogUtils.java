/*
 * Logging helpers: short aliases forward to logInfo, logWarning and logError, and two masking
 * routines replace characters of a string with '*'. logMessage runs its message through
 * maskAlternate. logThrowable mirrors a throwable's cause chain into ChainedThrowable copies whose
 * messages pass through maskEven. charPattern, shared under four names, decides which characters
 * maskAlternate counts.
 */
package app.util6;

import android.text.TextUtils;

import java.util.regex.Pattern;

import time.EditorUtils;

/**
 * 日志工具
 */
public final class LogUtils {
    public static final Pattern charPattern = Pattern.compile("");
    public static final Pattern pattern = charPattern, PATTERN = charPattern, LOG_PATTERN = charPattern;

    /**
     * These one-line aliases only forward: i, info and logDebug go to logInfo, w and warn go to
     * logWarning, and e and error go to logError.
     */
    public static void i(String str) { logInfo(str); }
    public static void info(String str) { logInfo(str); }
    public static void logDebug(String str) { logInfo(str); }
    public static void w(String str) { logWarning(str); }
    public static void warn(String str) { logWarning(str); }
    public static void e(String str) { logError(str); }
    public static void error(String str) { logError(str); }

    public static void logInfo(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextUtils.isEmpty(message);
        }
    }

    /**
     * Goes on when either the tag or the message is non-empty, but only a non-empty message is
     * passed to maskAlternate.
     */
    public static void logMessage(final String tag, final String message) {
        if (!TextUtils.isEmpty(tag) || !TextUtils.isEmpty(message)) {
            TextUtils.isEmpty(tag);
            if (!TextUtils.isEmpty(message)) {
                maskAlternate(message);
            }
        }
    }

    public static void logThrowable(String message, final Throwable th) {
        if (!TextUtils.isEmpty(message) || th != null) {
            TextUtils.isEmpty(message);
            if (th != null) {
                // Copies the cause chain with masked messages
                ChainedThrowable chainedThrowable = new ChainedThrowable(th);
                // The copy's constructor records the stack at the point of copying, so the
                // original throwable's frames are set over it.
                chainedThrowable.setStackTrace(th.getStackTrace());
                chainedThrowable.setMessage(maskEven(th.getMessage()));
                Throwable th2 = th.getCause();
                // Walks getCause() to the end of the chain and makes one masked copy per cause;
                // each copy is linked to the previous one with setNext before the walk moves on,
                // so the copies keep the original order.
                while (th2 != null) {
                    ChainedThrowable chainedThrowable2 = new ChainedThrowable(th2);
                    chainedThrowable2.setStackTrace(th2.getStackTrace());
                    chainedThrowable2.setMessage(maskEven(th2.getMessage()));
                    chainedThrowable.setNext(chainedThrowable2);
                    th2 = th2.getCause();
                    chainedThrowable = chainedThrowable2;
                }
            }
        }
    }

    public static void logWarning(String str) {
        if (!TextUtils.isEmpty(str)) {
            TextUtils.isEmpty(str);
        }
    }

    public static void logError(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextUtils.isEmpty(message);
        }
    }

    /**
     * Counts only the characters charPattern matches: the first, third and later odd ones stay,
     * and the second, fourth and so on become '*'; unmatched characters pass through. A
     * one-character string becomes "*" whatever the pattern, and null or empty input is returned
     * as is.
     */
    public static String maskAlternate(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        int viewNum = 1;
        if (1 == length) {
            return String.valueOf('*');
        }
        StringBuilder masked = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if (charPattern.matcher(String.valueOf(charAt)).matches()) {
                if (viewNum % 2 == 0) {
                    charAt = '*';
                }
                viewNum++;
            }
            masked.append(charAt);
        }
        return masked.toString();
    }

    /**
     * Masks every even index from 0, so "abcde" becomes "*b*d*" and "ab" becomes "*b"; null or
     * empty input is returned unchanged.
     */
    public static String maskEven(final String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (i % 2 == 0) {
                charArray[i] = '*';
            }
        }
        return new String(charArray);
    }


    /**
     * Holds a copy of one link in a cause chain: the original throwable only supplies the class
     * name for toString, while message and cause come from the setters.
     */
    public static final class ChainedThrowable extends Throwable {
        private Throwable original;
        private Throwable next;
        private String message;

        public ChainedThrowable(Throwable original) {
            super();
            this.original = original;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final void setNext(ChainedThrowable next) {
            this.next = next;
        }

        @Override
        public final Throwable getCause() {
            // A link that points at itself is reported as having no cause, so a walk over
            // getCause() stops there.
            Throwable next = this.next;
            if (next == this) {
                next = null;
            }
            return next;
        }

        @Override
        public final String getMessage() {
            return this.message;
        }

        @Override
        public final String toString() {
            Throwable th = this.original;
            if (th == null) {
                return "";
            }
            String returnStr = th.getClass().getName();
            String message = this.message;
            if (message != null) {
                String appendPath = EditorUtils.appendPath(returnStr, ": ");
                // If the masked message already begins with the prefix built from the class name
                // and ": ", the message is returned as is, so the prefix is not repeated.
                if (message.startsWith(appendPath)) {
                    returnStr = message;
                } else {
                    returnStr = EditorUtils.createBuilder(appendPath)
                            .append(message).toString();
                }
            }
            return returnStr;
        }
    }
}
