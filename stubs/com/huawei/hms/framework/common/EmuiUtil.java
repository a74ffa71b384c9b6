// Stands in for the HMS framework's EMUI helper (not served): this device runs no EMUI, so its
// version code is 0.
package com.huawei.hms.framework.common;

public final class EmuiUtil {
    private EmuiUtil() {
    }

    public static int getEMUIVersionCode() {
        return 0;
    }
}
