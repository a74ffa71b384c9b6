/*
 * Fetches the device UDID once through reflection and caches it in cachedUdid for later calls.
 * getUdid loads a system build class, looks up its no-argument getUDID method, invokes it, and
 * keeps the result only when it is a non-empty String. Any lookup or invocation failure is logged
 * and leaves the cached value null or the empty string. Because initialized is set before the
 * attempt, a failed first lookup is not retried.
 */
package ai.effects2;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import app.util.CommonUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceIdProvider {


    public static String cachedUdid ;

    static {
        Method getBooleanMethod = MediaUtils.getSystemPropertiesMethod("getBoolean", new Class[]{String.class,
                boolean.class});
        Object result = MediaUtils.invokeMethod(getBooleanMethod, "ro.config.hwvplayer_land_enable",
                false);
        boolean canLand = false;
        if ((result instanceof Boolean)) {
            canLand = (Boolean) result;
        }
        cachedUdid = null;
    }
    /** is get udid */
    public static boolean initialized = false;

    /**获取设备udid*/
    public static String getUdid() {

        // The flag is set before the lookup runs. Later calls therefore return cachedUdid as it
        // is, even when this first attempt failed.
        if (!initialized) {
            initialized = true;

            LogSanitizer.logInfo("getUdidFromSystem");
            String udid = "";
            Class clz = null;
            String errorInit = "an error occurs during linkage";
            try {
                // If the class is missing or cannot be linked, clz stays null and errorInit holds
                // the reason that is logged below.
                clz = Class.forName("com.huawei.android.os.BuildEx");
            } catch (ClassNotFoundException ex) {
                errorInit = CommonUtils.newBuilder("ClassNotFoundException\uff1a").append(ex.getMessage()).toString();
            } catch (LinkageError le) {
                errorInit = "an error occurs during linkage";
            }

            if (clz == null) {
                LogSanitizer.logDebug(errorInit);
            }

            String methodName = "getUDID";
            Class[] paramTypes = new Class[0];

            Method methodobject = null;

            // Without the class no method lookup is tried. methodobject stays null, and the else
            // branch further down sets udid to null.
            if (clz == null || TextUtils.isEmpty(methodName)) {
                LogSanitizer.logWarning("getMethod param clz or methodname can not be null!");

                methodobject = null;
            } else {
                try {
                    methodobject = clz.getMethod(methodName, paramTypes);
                } catch (NoSuchMethodException localNoSuchMethodException) {
                    LogSanitizer.logDebug(CommonUtils.newBuilder("getMethod:").append(localNoSuchMethodException.getMessage()).toString());
                } catch (Exception e) {
                    LogSanitizer.logDebug(CommonUtils.newBuilder("getMethod:").append(e.getMessage()).toString());
                }
            }

            if (methodobject != null) {
                try {
                    // Passes null as the receiver, which reflection accepts only for a static
                    // method. Any other failure is caught by the handlers below.
                    Object result = methodobject.invoke(null);
                    // Outcomes: a null result gives null, and an empty string leaves udid as its
                    // initial empty string. A non-empty String is kept, and any other type gives
                    // null.
                    if (result == null) {
                        udid = null;
                        LogSanitizer.logInfo("get udid return null! please check this phone be in whiteList of the device!");
                    } else if (result.equals("")) {
                        LogSanitizer.logDebug("this method has exception inner !");
                    } else if ((result instanceof String)) {
                        udid = (String) result;
                        LogSanitizer.logInfo("get udid from system success !");
                    } else {
                        udid = null;
                    }
                } catch (RuntimeException re) {
                    LogSanitizer.logException("get udid from system has RuntimeException!", re);
                } catch (InvocationTargetException ie) {
                    // Only the underlying exception's message is logged, and only when it is
                    // non-empty. udid keeps its initial empty value.
                    String errMsg = ie.getTargetException().getMessage();
                    if (!TextUtils.isEmpty("get udid from system has exception!") || !TextUtils.isEmpty(errMsg)) {
                        TextUtils.isEmpty("get udid from system has exception!");

                        if (!TextUtils.isEmpty(errMsg)) {
                            LogSanitizer.logDebug(errMsg);
                        }

                    }
                } catch (Exception e) {
                    LogSanitizer.logException("get udid from system has exception!", e);
                }
            } else {
                LogSanitizer.logInfo("current system version may be too low and can not get udid!");
                udid = null;
            }

            // Stored even when null or empty, so callers must handle both cases.
            cachedUdid = udid;
        }

        return cachedUdid;
    }

}
