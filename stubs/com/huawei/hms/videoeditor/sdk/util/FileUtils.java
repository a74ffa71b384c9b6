// Stands in for the HVE SDK's file helper com.huawei.hms.videoeditor.sdk.util.FileUtils (the SDK
// core is not in the tree and not served).
package com.huawei.hms.videoeditor.sdk.util;

import java.io.File;

public final class FileUtils {
    /** The file's modification time in ms, 0 when it does not exist. */
    public static long getLastModified(String path) {
        return new File(path).lastModified();
    }
}
