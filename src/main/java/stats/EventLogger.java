/*
 * Hands the throwable to LogUtil under a tag joining type and name with a slash. For example, type
 * biz and name load give the tag biz/load.
 */
package stats;

import log.LogUtil;
import payment.SdkContext;

/**
 * The payment SDK's event log: a failure of a kind ("biz", ...) under a name.
 */
public final class EventLogger {
    public static void recordException(SdkContext context, String type, String name, Throwable th) {
        LogUtil.logError(type + "/" + name, th);
    }
}
