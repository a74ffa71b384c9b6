// Stands in for HiAnalytics' device helper (not served): the device seed, which HMS Core keeps
// (none here), and a system property read through a system class, "" when the class is absent.
package com.huawei.hms.hatool;

public final class f_2 {
    public static String b() {
        return "";
    }

    public static String c(String className, String key) {
        try {
            Object value = Class.forName(className).getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
