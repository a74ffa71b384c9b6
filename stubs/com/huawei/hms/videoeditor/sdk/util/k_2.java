// Stands in for the HVE SDK's file helper com.huawei.hms.videoeditor.sdk.util.k_2 (the SDK core is
// not in the tree and not served): opens files for reading and reads a file's text.
package com.huawei.hms.videoeditor.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class k_2 {
    public static FileInputStream l(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    /** The file's text (UTF-8); empty when it can't be read. */
    public static String A(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
