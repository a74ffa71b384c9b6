// Stands in for the HVE SDK's file helper com.huawei.hms.videoeditor.sdk.util.k_2 (the SDK core is
// not in the tree and not served): opens files for reading and names them for logs.
package com.huawei.hms.videoeditor.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class k_2 {
    public static FileInputStream l(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    /** The file's name, for log tags. */
    public static String v(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }
}
