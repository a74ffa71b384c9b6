// Stands in for the HVE SDK's file helper com.huawei.hms.videoeditor.sdk.util.FileUtils (the SDK
// core is not in the tree and not served): file times, images, the JSON index of a folder, file
// streams and text, hex keys.
package com.huawei.hms.videoeditor.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtils {
    /** The file's modification time in ms, 0 when it does not exist. */
    public static long getLastModified(String path) {
        return new File(path).lastModified();
    }

    /** The image in the file, null when it cannot be decoded. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Writes the object as JSON to the folder's "file_db". */
    public static void saveToFile(Object object, String folder) {
        try (FileOutputStream out = new FileOutputStream(new File(folder, "file_db"))) {
            out.write(JSON.toJSONString(object).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            app.util6.LogUtils.logError("saveToFile failed: " + e.getMessage());
        }
    }

    /** Whether a file is at the path; false for a null or empty path. */
    public static boolean fileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    /** Opens the file for reading; fails when it is missing or a folder. */
    public static FileInputStream openInputStream(File file) throws IOException {
        if (file.isDirectory()) {
            throw new IOException("File '" + file + "' is a directory");
        }
        return new FileInputStream(file);
    }

    /** Opens the file for writing from its start, making its folders first. */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Directory '" + parent + "' could not be created");
        }
        return new FileOutputStream(file);
    }

    /** The file's text, read as UTF-8. */
    public static String readFileToString(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** The bytes that hex text (two digits a byte) spells. */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Copies the files of the app's assets folder `folder` into dir/folder; a file there is kept. */
    public static void copyAssets(android.content.Context context, String folder, String dir) {
        File target = new File(dir, folder);
        try {
            String[] names = context.getAssets().list(folder);
            if (names == null || names.length == 0 || !(target.isDirectory() || target.mkdirs())) {
                return;
            }
            for (String name : names) {
                File file = new File(target, name);
                if (file.exists()) {
                    continue;
                }
                try (java.io.InputStream in = context.getAssets().open(folder + "/" + name);
                        FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            app.util6.LogUtils.logError("copyAssets failed: " + e.getMessage());
        }
    }
}
