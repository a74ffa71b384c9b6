/*
 * Locates a model's file under the app's files directory and computes SHA-256 digests of files and
 * whole directory trees. The context is held weakly: once it is gone, modelFile returns null and
 * resolveModelPath returns an empty string. getDirectoryHash recurses into subfolders and sorts
 * each listing, so the digest does not depend on listing order.
 */
package app.network;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

import aimodel.ModelTask;
import logging.Logger2;

/**
 * Where a model's file lies, and its SHA-256. A model lies in the app's files folder, in the
 * folder its cache-key strategy names, under the file name made from its stored values.
 */
public final class ModelPathResolver {
    public final WeakReference<Context> contextRef;

    public ModelPathResolver(WeakReference<Context> contextRef, Object tracker) {
        this.contextRef = contextRef;
    }

    public final File modelFile(ModelTask model, HashMap stored) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        com.google.common.primitives.ModelStrategy keys = model.getCacheKeyStrategy();
        // The file need not exist; only resolveModelPath checks that.
        return new File(new File(context.getFilesDir(), keys.h(model)), keys.g(model, stored));
    }

    /**
     * The path of the model's file, or "" when it is not there.
     */
    public final String resolveModelPath(ModelTask model, HashMap stored) {
        File file = modelFile(model, stored);
        // Also returns "" when the context is gone, so callers cannot tell that case from a
        // missing file.
        return file != null && file.exists() ? file.getPath() : "";
    }

    /**
     * Lowercase hex SHA-256 of a file, or null when it can't be read.
     */
    public final String getFileHash(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The file is streamed in 8 KB blocks, so large model files are hashed without being
            // loaded whole.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            // Read errors are logged and become null, and try-with-resources still closes the
            // stream.
            Logger2.logError("getFileHash failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * SHA-256 of a folder: the hashes of its files, by name, hashed again; null when it is empty.
     */
    public final String getDirectoryHash(File dir) {
        // listFiles returns null when dir is not a readable folder; that case and an empty folder
        // both give null.
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        // File sorts by pathname, so the same contents give the same digest whatever order the
        // file system lists them in.
        Arrays.sort(files);
        StringBuilder hashes = new StringBuilder();
        for (File file : files) {
            // A null child hash, from an empty subfolder or an unreadable file, is appended as the
            // text "null". For example, files a and b join their two 64-character hex strings into
            // 128 characters before the second hash.
            hashes.append(file.isDirectory() ? getDirectoryHash(file) : getFileHash(file));
        }
        try {
            // The joined hex text is hashed as UTF-8, not the raw digest bytes.
            return hex(MessageDigest.getInstance("SHA-256").digest(hashes.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            Logger2.logError("getDirectoryHash failed: " + e.getMessage());
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking to 0..255 before formatting gives two lowercase digits per byte (for
            // example, -1 becomes ff), so a SHA-256 result is always 64 characters long.
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
