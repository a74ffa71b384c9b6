// Stands in for the HMS framework's common utilities (not served): only the ABI probe.
package com.huawei.hms.framework.common;

import android.content.Context;
import android.os.Build;

public final class Utils {
    private Utils() {
    }

    public static boolean is64Bit(Context context) {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
