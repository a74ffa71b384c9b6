// Stands in for the HMS Network Kit's remote configuration (not served): a key's value is the
// system property of that name, "" when unset.
package com.huawei.hms.network.conf.api;

public final class ConfigAPI {
    private ConfigAPI() {
    }

    public static Object getValue(String key) {
        return System.getProperty(key, "");
    }
}
