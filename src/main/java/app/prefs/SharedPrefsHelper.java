package app.prefs;

import android.text.TextUtils;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.PLSharedPreferences;

import app.util.Ranking;
import app.util6.RandomUtils;

public final class SharedPrefsHelper {
    public static final Object lock = new Object();
    public static volatile Ranking instance;

    /**
     * Returns the value stored under key in a preferences file also named key; if empty and
     * generateIfMissing, 16 random bytes as hex is saved and returned.
     */
    public static String getOrCreateValue(String key, boolean generateIfMissing) {
        PLSharedPreferences prefs = new PLSharedPreferences(ContextHolder.getAppContext(), key);
        String value = prefs.getString(key, "");
        if (TextUtils.isEmpty(value) && generateIfMissing) {
            value = RandomUtils.randomString(16);
            prefs.putString(key, value);
        }
        return value;
    }
}
