package app.prefs;

import android.text.TextUtils;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.PLSharedPreferences;

import util.Ranking;
import util.RandomUtils;

public final class SharedPrefsHelper {
    public static final Object lock = new Object();
    public static volatile Ranking instance;

    /**
     * Returns the value stored under key in a preferences file also named key; if empty and
     * generateIfMissing, a 16-character random string is saved and returned.
     */
    public static String getOrCreateValue(String key, boolean generateIfMissing) {
        PLSharedPreferences prefs = new PLSharedPreferences(ContextHolder.getAppContext(), key);
        String value = prefs.getString(key, "");
        if (TextUtils.isEmpty(value) && generateIfMissing) {
            value = RandomUtils.getRandomString(16);
            prefs.putString(key, value);
        }
        return value;
    }
}
