// Stands in for the HMS framework's string helper (not served): "true" or "false" in any case,
// else the default.
package com.huawei.hms.framework.common;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean stringToBoolean(String value, boolean defValue) {
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        return "false".equalsIgnoreCase(value) ? false : defValue;
    }
}
