/*
 * Looks up the installed app's versionCode through the application context kept in
 * StringUtils2.appContext, and returns 0 whenever any step fails. Each failure is logged, through
 * LogUtils or EditorUtils.logPair, before the 0 is returned.
 */
package app.util6;

import android.content.Context;
import android.content.pm.PackageManager;

import com.welsalia.common.StringUtils2;

import time.EditorUtils;

/**
 * 应用版本信息
 */
public final class AppVersion {
    /**
     *
     * @return 获取 versionCode
     */
    public static int getVersionCode() {
        String packageName;
        Context context = StringUtils2.appContext;
        if (context != null) {
            packageName = context.getPackageName();
        } else {
            // Without a context the name falls back to "", so the null check below is reached only
            // when getPackageName itself yields null; a missing context is reported by the next
            // branch instead.
            packageName = "";
        }

        String message;
        if (packageName == null) {
            message = "want to get current version code but no get packageName!";
        } else {
            Context context2 = StringUtils2.appContext;
            if (context2 == null) {
                message = "want to get current version code but no get application context!";
            } else {
                PackageManager packageManager = context2.getPackageManager();
                if (packageManager != null) {
                    try {
                        // GET_CONFIGURATIONS is passed as the flags, but only versionCode is read
                        // from the result.
                        return packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionCode;
                    } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                        EditorUtils.logPair("not find version for the package name:", packageName);
                        // A missing package and any runtime failure from the package manager both
                        // end in 0, the same value the logged failures below return.
                        return 0;
                    } catch (RuntimeException e) {
                        LogUtils.logInfo(EditorUtils.createBuilder("RuntimeException, e=")
                                .append(e.getMessage()).toString());
                        return 0;
                    }
                }
                message = "want to get current version code but no get package manager!";
            }
        }
        LogUtils.logError(message);
        return 0;
    }
}
