// Stands in for the HVE SDK's file helper com.huawei.hms.videoeditor.sdk.util.k_2 (the SDK core is
// not in the tree and not served): opens, names, writes and reads files under the app's files folder.
package com.huawei.hms.videoeditor.sdk.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Pattern;

public final class k_2 {
    /** Thrown when a file name is empty or holds a folder separator. */
    public static final class c_2 extends Exception {
        public c_2(String message) {
            super(message);
        }
    }

    /** Thrown when a folder can't be made. */
    public static final class b_2 extends Exception {
        public b_2(String message) {
            super(message);
        }
    }

    public static FileInputStream l(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    public static java.io.FileOutputStream c(File file) throws FileNotFoundException {
        return new java.io.FileOutputStream(file);
    }

    /** The file's name, for log tags. */
    public static String v(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The file named name in the folder dir of the app's files folder (dir starts with a
     * separator); the folder is made when missing.
     */
    public static File b(Context context, String dir, String name) throws c_2, b_2 {
        if (name == null || name.isEmpty() || name.contains(File.separator)) {
            throw new c_2("invalid file name: " + name);
        }
        File folder = new File(context.getFilesDir().getPath() + dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new b_2("can't make folder: " + folder);
        }
        return new File(folder, name);
    }

    /** Writes the stream into the file, replacing what it held. */
    public static void f(File file, InputStream in) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** The file's text, read as UTF-8. */
    public static String n(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The size of the file at the path in bytes, 0 when there is none. */
    public static long t(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** The file's text (UTF-8); empty when it can't be read. */
    public static String A(String path) {
        try {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
    /** The characters a file name can't hold. */
    public static final Pattern a = Pattern.compile("[\\\\/:*?\"<>|]");

    /**
     * The folder for an export's parts under dir (made when missing), ending with a separator;
     * null when there is no dir.
     */
    public static String d(File dir) {
        if (dir == null) {
            return null;
        }
        File folder = new File(dir, "export_parts");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return folder.getPath() + File.separator;
    }

    /** Writes the bytes into the file, replacing what it held. */
    public static void i(byte[] bytes, File file) throws IOException {
        Files.write(file.toPath(), bytes);
    }

    /** Writes the list into the file as JSON, replacing what it held. */
    public static void k(File file, java.util.List<?> list) throws IOException {
        Files.write(file.toPath(), new com.google.gson.Gson().toJson(list).getBytes(StandardCharsets.UTF_8));
    }

    /** The paths of the files in the folder at the path; null when there is no such folder. */
    public static java.util.ArrayList<String> u(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return null;
        }
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    /** The bytes of the file at the path. */
    public static byte[] q(String path) throws IOException {
        return Files.readAllBytes(new File(path).toPath());
    }

    /** Writes the bitmap into the file as a JPEG of the given quality; whether it was written. */
    public static boolean j(android.graphics.Bitmap bitmap, int quality, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /** Whether a file or folder lies at the path. */
    public static boolean y(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** Deletes the file or folder (with what it holds) at the path. */
    public static void g(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Makes the folder at path, with its parents, if it is not there. */
    public static void s(String path) {
        if (path != null) {
            new File(path).mkdirs();
        }
    }
}
