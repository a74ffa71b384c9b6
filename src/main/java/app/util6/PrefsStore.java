/*
 * Wraps a named SharedPreferences file, one shared instance per name. getInstance creates stores
 * lazily and caches them. Long values are read with -1 as the fallback and written through a
 * single shared editor.
 */
package app.util6;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welsalia.common.StringUtils;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import time.EditorUtils;

import java.util.HashMap;

public final class PrefsStore {

    public volatile static HashMap<String, PrefsStore> instances = new HashMap<>();
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PrefsStore(String name) {
        // An empty or null name selects the default preferences file rather than a named private
        // one.
        prefs = StringUtils.isEmpty(name)
                ? PreferenceManager.getDefaultSharedPreferences(HVEEditorLibraryApplication.c)
                : HVEEditorLibraryApplication.c.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The first lookup runs without the lock; the second check inside the lock keeps two threads
     * from creating separate stores for one name.
     */
    public static PrefsStore getInstance(String name) {
        PrefsStore instance = null;
        if (null == (instance = instances.get(name))) {
            synchronized (PrefsStore.class) {
                if (null == (instance = instances.get(name))) {
                    instances.put(name, (instance = new PrefsStore(name)));
                }
            }
        }
        return instance;
    }

    public final long getLong(String key) {
        try {
            // -1 is returned both for a missing key and for a read that throws, so it cannot be
            // told apart from a stored -1.
            return prefs.getLong(key, -1);
        } catch (Exception e) {
            EditorUtils.logErrorString("get long value failed, key=", key);
            return -1;
        }
    }

    public final void putLong(String key, long value) {
        // apply() updates memory at once and writes to disk in the background.
        editor.putLong(key, value).apply();
    }
}
