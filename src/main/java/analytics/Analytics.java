package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.grs.GrsUrlProvider;

import render2.PrefsProvider;

/**
 * The SDK's settings and report helpers; as a material callback it hears how a material's use
 * report (pot) ended, and logs it.
 */
public final class Analytics implements app.material.MaterialCallback<Object> {
    /**
     * The string stored under key in the preferences file prefsName, or defaultValue.
     */
    public static String getString(String prefsName, String key, String defaultValue) {
        SharedPreferences prefs = PrefsProvider.getPrefs(prefsName);
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    /**
     * The address of the editor kit's service, as GRS gives it.
     */
    public static String getServerUrl(Context context) {
        return GrsUrlProvider.getBusinessUrl(context);
    }

    /**
     * The User-Agent the SDK's requests carry: the app's package and the system's.
     */
    public static String getUserAgent(Context context) {
        return context.getPackageName() + " (Android " + android.os.Build.VERSION.RELEASE + "; "
                + android.os.Build.MODEL + ")";
    }

    @Override
    public void onError(com.huawei.hms.videoeditor.ai.http.exception.MaterialsException materialsException) {
        logging.Logger2.warn("material use report failed: " + materialsException.getMaterialErrorCode());
    }

    @Override
    public void onFinish(Object result) {
        logging.Logger2.debug("material use reported");
    }
}
