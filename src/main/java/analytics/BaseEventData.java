/*
 * An event base class: subclasses supply an event id, a type, a service name and custom fields,
 * and buildParams assembles the full parameter map for the event. buildParams first builds a
 * settings bundle, puts the subclass's service name into it, and hands it to ConfigLoader for
 * package, app id, app name, version and country code. It then adds device facts: operator,
 * network class, model, a system property value, Android release, phone or pad, app version and a
 * low-memory flag. Last come the subclass fields. getExt is the hook for the ext entry.
 */
package analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.hms.framework.network.grs.local.model.CountryCodeBean;
import com.huawei.hms.videoeditor.event.util.EventLogSanitizer;
import config.AppSetting;
import config.AppSettings;
import config.ConfigData;
import config.ConfigLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public abstract class BaseEventData {
    /**
     * Must not return null, because buildParams passes the result straight to putAll.
     */
    public abstract LinkedHashMap<String, String> getCustomParams();

    public abstract String getEventId();

    public abstract int getType();

    /**
     * Overrides the settings' service name in the bundle that ConfigLoader reads.
     */
    public abstract String getServiceName();

    public final LinkedHashMap<String, String> buildParams(Context context) {
        // Insertion order puts common fields first. A custom key equal to a common one replaces
        // its value but keeps the common position.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        AppSettings appSettings = AppSettings.getInstance();
        Context settingsContext = appSettings.context;
        Bundle bundle = new Bundle();
        AppSetting appSetting = appSettings.appSetting;
        if (appSetting != null) {
            bundle.putString("appid", appSetting.appId);
            String appName = "";
            try {
                PackageManager packageManager = settingsContext.getPackageManager();
                // Only the application label is used. The catches below leave appName as "" on any
                // failure, including a null settings context.
                appName = packageManager.getPackageInfo(settingsContext.getPackageName(), PackageManager.GET_CONFIGURATIONS).applicationInfo
                        .loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                EventLogSanitizer.logDebug("PackageManager NameNotFoundException");
            } catch (Resources.NotFoundException e) {
                EventLogSanitizer.logDebug("Resources NotFoundException");
            } catch (RuntimeException e) {
                EventLogSanitizer.logDebug("readManifest RuntimeException");
            }
            bundle.putString("appName", appName);
            bundle.putString("packageName", appSetting.packageName);
            bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision", appSetting.serviceName);
            bundle.putBoolean("openHa", appSetting.openHa);
            bundle.putString("countryCode", new CountryCodeBean(settingsContext, false).getCountryCode());
        } else {
            EventLogSanitizer.logWarning("APP setting is null.");
        }
        // Put outside the settings check, so the subclass's service name is present even with no
        // app setting, and it replaces the settings value.
        bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision", getServiceName());
        ConfigData contextInfo = ConfigLoader.load(context, bundle);
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        linkedHashMap2.put("package", contextInfo.packageName);
        linkedHashMap2.put("appid", contextInfo.appId);
        linkedHashMap2.put("appName", contextInfo.appName);
        linkedHashMap2.put("version", contextInfo.version);
        linkedHashMap2.put("service", "VideoEditorKit");
        Context applicationContext = context.getApplicationContext();
        // The telephony network operator string, or "" when there is no application context.
        linkedHashMap2.put("operator", applicationContext == null ? "" : ((TelephonyManager) applicationContext.getSystemService("phone")).getNetworkOperator());
        // Stays "Unknown" when a permission is missing, when there is no active network, or when
        // the active network is neither Wi-Fi nor mobile.
        String connectionType = "Unknown";
        if (applicationContext != null) {
            PackageManager packageManager = applicationContext.getPackageManager();
            // ACCESS_NETWORK_STATE is checked first, and only its absence
            // is logged when both are missing.
            if (!(packageManager.checkPermission("android.permission.ACCESS_NETWORK_STATE", applicationContext.getPackageName()) == PackageManager.PERMISSION_GRANTED)) {
                EventLogSanitizer.logDebug("need permission ACCESS_NETWORK_STATE");
            } else if (!(packageManager.checkPermission("android.permission.READ_PHONE_STATE", applicationContext.getPackageName()) == PackageManager.PERMISSION_GRANTED)) {
                EventLogSanitizer.logDebug("need permission READ_PHONE_STATE");
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    connectionType = "wifi";
                } else if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The subtype name is only the starting value; the switch maps known types to
                    // a generation label. For example, LTE gives "4G", and an unlisted type whose
                    // subtype name is "WCDMA" becomes "3G".
                    connectionType = activeNetworkInfo.getSubtypeName();
                    int networkType = ((TelephonyManager) applicationContext.getSystemService("phone")).getNetworkType();
                    // Unlisted network types fall to the default branch.
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            connectionType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            connectionType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            connectionType = "4G";
                            break;
                        default:
                            // Other types keep the subtype name unless it is a known 3G technology
                            if (connectionType.equalsIgnoreCase("TD-SCDMA") || connectionType.equalsIgnoreCase("WCDMA") || connectionType.equalsIgnoreCase("CDMA2000")) {
                                connectionType = "3G";
                            }
                            break;
                    }
                }
            }
        }
        linkedHashMap2.put("networkType", connectionType);
        linkedHashMap2.put("countryCode", contextInfo.countryCode);
        linkedHashMap2.put("deviceType", Build.MODEL);
        String emuiVersion = "";
        try {
            // Reads a system property through reflection on the hidden SystemProperties class. A
            // missing class or method stores null; any other failure keeps "".
            Class cls = Class.forName("android.os.SystemProperties");
            emuiVersion = (String) cls.getDeclaredMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{"ro.build.version.emui"});
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            emuiVersion = null;
        } catch (Exception e) {
        }
        linkedHashMap2.put("emuiVersion", emuiVersion);
        linkedHashMap2.put("androidVersion", Build.VERSION.RELEASE);
        // Uses the global application context here, not the parameter, so
        // AppContextHolder.appContext must be set.
        Context context2 = AppContextHolder.appContext;
        // A large screen of at least 9 inches without a fold display counts as a pad
        boolean isPad = false;
        // The low four bits of screenLayout hold the size class, and 3 or more means large or
        // extra large.
        if ((context2.getResources().getConfiguration().screenLayout & 15) >= 3) {
            Display defaultDisplay = ((WindowManager) context2.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            // Diagonal in inches from pixels divided by dpi on each axis. For example, 1600 by
            // 2560 pixels at 240 dpi gives 6.67 and 10.67 inches and a diagonal of about 12.6,
            // which passes the 9-inch test.
            double sqrt = Math.sqrt(Math.pow((double) (((float) displayMetrics.heightPixels) / displayMetrics.ydpi), 2.0d) + Math.pow((double) (((float) displayMetrics.widthPixels) / displayMetrics.xdpi), 2.0d));
            if (sqrt >= 9.0d) {
                Method method = null;
                try {
                    method = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
                } catch (Exception e) {
                    EventLogSanitizer.logDebug("getMethod:" + e.getMessage());
                }
                Object foldDisp = null;
                if (method == null) {
                    EventLogSanitizer.logWarning("invoke param method can not be null!");
                } else {
                    try {
                        foldDisp = method.invoke(null, "ro.config.hw_fold_disp", "");
                    } catch (InvocationTargetException e) {
                        // On this path foldDisp stays null, so a large enough screen counts as a
                        // pad.
                        Throwable targetException = e.getTargetException();
                        if (targetException != null) {
                            // Build a sanitized copy of the exception chain
                            EventLogSanitizer.SanitizedThrowable current = new EventLogSanitizer.SanitizedThrowable(targetException);
                            current.setStackTrace(targetException.getStackTrace());
                            current.setMessage(EventLogSanitizer.maskEvenIndices(targetException.getMessage()));
                            Throwable cause = targetException.getCause();
                            while (cause != null) {
                                EventLogSanitizer.SanitizedThrowable next = new EventLogSanitizer.SanitizedThrowable(cause);
                                next.setStackTrace(cause.getStackTrace());
                                next.setMessage(EventLogSanitizer.maskEvenIndices(cause.getMessage()));
                                current.nextCause = next;
                                cause = cause.getCause();
                                current = next;
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        EventLogSanitizer.logDebug(method + ", IllegalArgumentException: " + e.getMessage());
                    } catch (Exception e) {
                        EventLogSanitizer.logDebug(method + " invoke " + e.getMessage());
                    }
                }
                // A non-empty fold property counts the device as a phone. A null or non-string
                // result counts as empty, so the device is a pad.
                isPad = TextUtils.isEmpty(foldDisp instanceof String ? (String) foldDisp : "");
            }
        }
        linkedHashMap2.put("deviceCategory", isPad ? "pad" : "phone");
        PackageManager packageManager2 = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Looks up the package that ConfigLoader reported. If it is not found, appVersion is
            // "".
            packageInfo = packageManager2.getPackageInfo(contextInfo.packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            EventLogSanitizer.logDebug("get application version name failed :" + e.getMessage());
            packageInfo = null;
        }
        linkedHashMap2.put("appVersion", packageInfo != null ? packageInfo.versionName : "");
        ActivityManager activityManager = (ActivityManager) AppContextHolder.appContext.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem >> 20 turns bytes into MiB, and 4096 or less counts as low memory. For example,
        // 3.5 GiB is 3584 MiB and gives "true", while 6 GiB gives 6144 and "false".
        linkedHashMap2.put("isLowMemeryDevice", String.valueOf(((int) (memoryInfo.totalMem >> 20)) <= 4096));
        linkedHashMap2.put("ext", getExt());
        linkedHashMap.putAll(linkedHashMap2);
        linkedHashMap.putAll(getCustomParams());
        return linkedHashMap;
    }

    /**
     * Hook for the ext entry. Without an override, the map holds null for ext.
     */
    public String getExt() {
        return null;
    }
}
