/*
 * Static logging helpers. Each short-named method (i, info, log, warn, e, error, and the
 * one-argument logError) forwards to logInfo, logWarn or logError. When logError is given a
 * throwable, it copies that throwable and every cause into a chain of MaskedThrowable links. Each
 * link holds a message passed through maskMessage and a stack trace copied from its source.
 */
package log;

import android.text.TextUtils;

import time.EditorUtils;

import java.util.regex.Pattern;

public final class LogUtil {
    public static final int logLevel;
    public static final int level = 0;

    static {
        logLevel = 0;
        Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");
    }

    public static void logInfo(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextUtils.isEmpty(message);
        }
    }

    public static void i(String message) { logInfo(message); }
    public static void info(String message) { logInfo(message); }
    public static void log(String message) { logInfo(message); }
    public static void warn(String message) { logWarn(message); }
    public static void e(String message) { logError(message, null); }
    public static void error(String message) { logError(message, null); }
    public static void logError(String message) { logError(message, null); }

    public static void logWarn(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextUtils.isEmpty(message);
        }
    }

    public static void logDebug(String message) {
        if (!TextUtils.isEmpty(message)) {
            TextUtils.isEmpty(message);
        }
    }

    /**
     * Stands in for one throwable in a cause chain. It keeps the original only for its class name,
     * and holds its own masked message and its own cause link, so getMessage and toString never
     * show the original text.
     */
    public static final class MaskedThrowable extends Throwable {
        private String message;
        /**
         * Set through setNextCause. A link whose cause is itself reports no cause.
         */
        private Throwable nextCause;
        private Throwable original;

        public MaskedThrowable(Throwable throwable) {
            this.original = throwable;
        }

        public final void setMessage(String message) {
            this.message = message;
        }

        public final void setNextCause(MaskedThrowable nextCause) {
            this.nextCause = nextCause;
        }

        @Override
        public final Throwable getCause() {
            // A self-link returns null, following Throwable's convention for "no cause", so code
            // that walks causes stops instead of looping.
            if (this.nextCause == this) {
                return null;
            }
            return this.nextCause;
        }

        @Override
        public final String getMessage() {
            return this.message;
        }

        @Override
        public final String toString() {
            // With no original, the text is empty.
            if (this.original == null) {
                return "";
            }
            String localizedMessage = this.original.getClass().getName();
            // Example: the original is an IOException and the message is "*o*e", giving
            // "java.io.IOException: *o*e". A message that already starts with
            // "java.io.IOException: " is used unchanged so the prefix is not doubled. With a null
            // message only the class name is returned.
            if (this.message != null) {
                String prefix = localizedMessage.concat(": ");
                if (this.message.startsWith(prefix)) {
                    localizedMessage = this.message;
                } else {
                    localizedMessage = EditorUtils.createBuilder(prefix).append(this.message).toString();
                }
            }
            return localizedMessage;
        }
    }

    public static void logError(String message, Throwable tb) {
        // Returns early only when the message is empty and there is also no throwable.
        if (TextUtils.isEmpty(message) && tb == null) {
            return;
        }
        TextUtils.isEmpty(message);
        if (tb != null) {
            // Builds a copy of the cause chain with masked messages
            MaskedThrowable throwableStack = new MaskedThrowable(tb);
            throwableStack.setStackTrace(tb.getStackTrace());
            throwableStack.setMessage(maskMessage(tb.getMessage()));
            // Walks getCause until it reaches null. Each new link is attached to the current tail
            // and then becomes the tail, so the copy has the same depth as the original chain.
            for (Throwable cause = tb.getCause(); cause != null; cause = cause.getCause()) {
                MaskedThrowable newThrowableStack = new MaskedThrowable(cause);
                newThrowableStack.setStackTrace(cause.getStackTrace());
                newThrowableStack.setMessage(maskMessage(cause.getMessage()));
                throwableStack.setNextCause(newThrowableStack);
                throwableStack = newThrowableStack;
            }
        }
    }

    // Replaces every character at an even index with '*'
    public static String maskMessage(String msg) {
        // Null or empty input is returned unchanged, so a null message stays null. Example:
        // "error" becomes "*r*o*".
        if (TextUtils.isEmpty(msg)) {
            return msg;
        }
        char[] arr = msg.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            if (i % 2 == 0) {
                arr[i] = '*';
            }
        }
        return new String(arr);
    }
}
