/*
 * Stores nullable strings in a private preferences file, where a missing key reads as null.
 * putString uses apply, so the new value shows in memory at once but is written to disk later.
 */
package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * Small values the view models keep between starts, in their own SharedPreferences file.
 */
class SharedDataStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("shared_data", Context.MODE_PRIVATE)

    fun getString(key: String): String? = prefs.getString(key, null)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }
}
