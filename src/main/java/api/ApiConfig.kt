package api

import com.welsalia.common.util.AhzyUtils

/**
 * Where the app's server is. MyApplication sets the defaults; a setting overrides each one: the
 * system property or, failing that, the remote config key "api_scheme", "api_host" or "api_port".
 */
object ApiConfig {
    var defaultScheme: String = "https"
        get() = setting("api_scheme") ?: field

    var defaultHost: String = ""
        get() = setting("api_host") ?: field

    var defaultPort: Int = 443
        get() = setting("api_port")?.toIntOrNull() ?: field

    private fun setting(key: String): String? =
        System.getProperty(key)?.ifEmpty { null } ?: AhzyUtils.getConfig(key)
}
