// Stand-in for the maker's remote-config server, which is not to be had here. It answers from a
// local settings file: remote_config.json in the app's files folder when a user or a test has put
// one there, else the one in the assets, which ships empty, so every switch is closed.
package com.welsalia.config

import android.content.Context
import org.json.JSONObject
import java.io.File

object RemoteConfig {
    const val FILE_NAME = "remote_config.json"

    private fun load(context: Context): JSONObject {
        val local = File(context.filesDir, FILE_NAME)
        val text = if (local.exists()) {
            local.readText()
        } else {
            context.assets.open(FILE_NAME).bufferedReader().use { it.readText() }
        }
        return JSONObject(text)
    }

    fun getString(context: Context, key: String): String? =
        load(context).optString(key).ifEmpty { null }

    fun getBoolean(context: Context, key: String): Boolean = load(context).optBoolean(key, false)
}
