package androidx.core.graphics;

import android.text.TextUtils;

import java.io.File;

/**
 * The SDK's file check, filed under this library's package name: whether a file or folder is at
 * the path.
 */
public final class FileCheck {
    public static boolean f(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
