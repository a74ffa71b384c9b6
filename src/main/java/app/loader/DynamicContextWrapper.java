/*
 * Wraps a host context so that classes, native libraries and resources come from one or more extra
 * APK files. The constructor joins the APK paths into a dex path and a matching native library
 * path. It then builds a DexClassLoader over them, with the host loader as parent, and loads
 * resources from the first APK. The overridden getters return that loader, the first APK's package
 * name and its resources. They fall back to the host resources when those could not be loaded.
 */
package app.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.huawei.hms.framework.common.Logger;

import dalvik.system.DexClassLoader;

import java.io.File;

public final class DynamicContextWrapper extends ContextWrapper {
    public final ClassLoader loader;
    public PackageInfo packageInfo;
    public final Resources pluginResources;
    public final Resources hostResources;

    @SuppressLint("LongLogTag")
    public DynamicContextWrapper(Context base, final String[] dynamicApkPaths) {
        super(base);
        // Paths are joined with File.pathSeparator, the separator DexClassLoader expects; e.g.
        // {"/a/x.apk", "/a/y.apk"} becomes "/a/x.apk:/a/y.apk" on Android.
        String dexPath = null;
        if (base != null) {
            final StringBuilder sb = new StringBuilder();
            int length = dynamicApkPaths.length;
            for (int i = 0; i < length; i++) {
                if (i == dynamicApkPaths.length - 1) {
                    sb.append(dynamicApkPaths[i]);
                } else {
                    sb.append(dynamicApkPaths[i]).append(File.pathSeparator);
                }
            }
            dexPath = sb.toString();
        } else {
            Logger.w("ClassLoaderPathManager", "clientContext or dynamicApkPath is null.");
        }
        String libraryPath = null;
        if (base != null) {
            final StringBuilder sb2 = new StringBuilder();
            // Same order as the dex path, with one native library directory per APK as chosen by
            // LibPathResolver.
            for (int i = 0; i < dynamicApkPaths.length; i++) {
                if (i == dynamicApkPaths.length - 1) {
                    sb2.append(LibPathResolver.getNativeLibPath(base, dynamicApkPaths[i]));
                } else {
                    sb2.append(LibPathResolver.getNativeLibPath(base, dynamicApkPaths[i]));
                    sb2.append(File.pathSeparator);
                }
            }
            libraryPath = sb2.toString();
        } else {
            Logger.w("ClassLoaderPathManager", "clientContext or dynamicApkPath  is null.");
        }
        ClassLoader classLoader = base.getClassLoader();
        // The host loader is the parent, so by normal delegation any class it can already load is
        // taken from it rather than from the APKs.
        this.loader = new DexClassLoader(dexPath, null, libraryPath, classLoader);
        Resources resources = null;
        if (dynamicApkPaths.length > 0) {
            // The first path must be a parsable APK, since a
            // null result fails on the next line.
            this.packageInfo = getBaseContext().getPackageManager().getPackageArchiveInfo(
                    dynamicApkPaths[0], PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo = this.packageInfo.applicationInfo;
            String sourceDir = dynamicApkPaths[0];
            // Pointing the source dirs at the APK file lets getResourcesForApplication open it,
            // and every path is also listed as a split.
            applicationInfo.sourceDir = sourceDir;
            applicationInfo.publicSourceDir = sourceDir;
            applicationInfo.splitPublicSourceDirs = dynamicApkPaths;
            applicationInfo.splitSourceDirs = dynamicApkPaths;
            try {
                resources =
                        getBaseContext().getPackageManager().getResourcesForApplication(this.packageInfo.applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
                // On this failure resources stays null, so getResources serves the host resources
                // instead.
                Logger.e("NetworkKitContextWrapper", "NameNotFoundException:", e);
            }
        }
        this.pluginResources = resources;
        this.hostResources = base.getResources();
        Logger.i("NetworkKitContextWrapper", "Create dynamicContext success.");
    }

    @Override
    public ClassLoader getClassLoader() {
        return loader;
    }

    @Override
    public String getPackageName() {
        // packageInfo is set only when at least one APK path was given to the constructor.
        return packageInfo.packageName;
    }

    @Override
    public Resources getResources() {
        if (pluginResources != null) {
            return pluginResources;
        }
        return this.hostResources;
    }
}
