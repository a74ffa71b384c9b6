package app.loader;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.framework.common.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class LibPathResolver {
    /**
     * Picks the native library directory for the APK at apkPath. It tries
     * "<directory of apkPath>/<abi>" for each ABI in the device's preference order and returns the
     * first that passes the check.
     * apkPath must contain File.separator, or substring(0, -1) throws.
     */
    public static String getNativeLibPath(Context context, String apkPath) {
        ArrayList arrayList = new ArrayList();
        if (Utils.is64Bit(context)) {
            Collections.addAll(arrayList, Build.SUPPORTED_64_BIT_ABIS);
        } else {
            Collections.addAll(arrayList, Build.SUPPORTED_32_BIT_ABIS);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String abi = (String) it.next();
            StringBuilder sb = new StringBuilder();
            sb.append(apkPath.substring(0, apkPath.lastIndexOf(File.separator)));
            sb.append(File.separator);
            sb.append(abi);
            String abiDir = sb.toString();
            if (new File(abiDir).exists()) {
                return abiDir;
            }
        }
        // No ABI directory found next to the APK: point into the APK's own lib folder.
        if (Utils.is64Bit(context)) {
            StringBuilder b2 = new StringBuilder(apkPath).append("!");
            b2.append(File.separator);
            b2.append("lib");
            b2.append(File.separator);
            b2.append("arm64-v8a");
            return b2.toString();
        }
        StringBuilder b3 = new StringBuilder(apkPath).append("!");
        b3.append(File.separator);
        b3.append("lib");
        b3.append(File.separator);
        b3.append("armeabi-v7a");
        return b3.toString();
    }
}
