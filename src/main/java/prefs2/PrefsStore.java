/*
 * Opens a private SharedPreferences file by name and keeps it together with one Editor for later
 * writes.
 */
package prefs2;

import android.content.Context;

public final class PrefsStore {
	public final android.content.SharedPreferences prefs;
    public final android.content.SharedPreferences.Editor editor;

    public PrefsStore(Context context, String prefName) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

}
