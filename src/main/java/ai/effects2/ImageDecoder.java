/*
 * Static helpers for image files. They keep a table that maps six-digit uppercase hex byte
 * prefixes to format names, open a file stream after checking the path, turn bytes into uppercase
 * hex of the same form as the table keys, and test whether Android can decode a file when it is
 * sampled down to about 512 pixels on its longer side.
 */
package ai.effects2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import grs.GrsState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public final class ImageDecoder {
    /**
     * Filled once in the static block; keys are hex prefixes and values are format names.
     */
    public static final HashMap<String, String> signatures = new HashMap<>();

    static {
        registerSignature("FFD8FF", "jpg");
        // Uses the same key as the line before, so the map keeps only "jpeg" for that prefix.
        registerSignature("FFD8FF", "jpeg");
        registerSignature("89504E", "png");
        registerSignature("474946", "gif");
        registerSignature("000081", "wbmp");
        registerSignature("49492A", "ARW");
        registerSignature("424D66", "bmp");
        registerSignature("000000", "HEIC");
        registerSignature("4D4D00", "PEF");
        registerSignature("524946", "webp");
    }

    /**
     * Checks the path before the file's existence, so an illegal path gives "File path illegal"
     * even for a missing file; the stream is then opened on the canonical path, not the given one.
     */
    public static FileInputStream openImageStream(File file) throws IOException {
        String canonicalPath = file.getCanonicalPath();
        if (canonicalPath == null || canonicalPath.contains("../") || canonicalPath.contains("./")
                || canonicalPath.contains("%00") || canonicalPath.contains(".\\.\\")) {
            throw new IOException("File path illegal");
        }
        if (!file.exists()) {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        } else if (file.isDirectory()) {
            throw new IOException("File '" + file + "' exists but is a directory");
        } else if (file.canRead()) {
            return new FileInputStream(canonicalPath);
        } else {
            throw new IOException("File '" + file + "' cannot be read");
        }
    }

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // An empty array returns null, not an empty string.
        if (bytes.length <= 0) {
            return null;
        }
        for (byte b : bytes) {
            // Masking with 255 makes negative bytes unsigned, and a single digit gets a leading
            // zero: byte -1 gives "FF", and byte 5 gives "05".
            String upperCase = Integer.toHexString(b & 255).toUpperCase(Locale.ENGLISH);
            if (upperCase.length() < 2) {
                sb.append(0);
            }
            sb.append(upperCase);
        }
        return sb.toString();
    }

    public static void registerSignature(String signature, String format) {
        signatures.put(signature, format);
    }

    public static boolean canDecodeImage(String str) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // The bounds-only pass fills outWidth and outHeight without allocating pixels; if it
            // fails, the error is logged and the method goes on.
            BitmapFactory.decodeFile(str, options);
        } catch (Exception e) {
            LogSanitizer.logDebug(GrsState.newBuilder("decodeFile failed :").append(e.getMessage()).toString());
        }
        StringBuilder sizeMessage = GrsState.newBuilder("Bitmap oriWidth = ");
        sizeMessage.append(options.outWidth);
        sizeMessage.append("/oriHeight");
        sizeMessage.append(options.outHeight);
        LogSanitizer.logInfo(sizeMessage.toString());
        int max = Math.max(options.outWidth, options.outHeight);
        float sampleSize = 1.0f;
        // The ratio scales the longer side down to about 512: for 2048×1536 it is 4.0, so
        // inSampleSize is 4; for a side of 700 it is about 1.37, which truncates to 1; and any
        // side of 512 or less gives 1.
        float ratio = max > 512 ? max / 512.0f : 1.0f;
        if (!(ratio < 1.0f)) {
            sampleSize = ratio;
        }
        options.inSampleSize = (int) sampleSize;
        options.inJustDecodeBounds = false;
        try {
            bitmap = BitmapFactory.decodeFile(str, options);
        } catch (Exception e2) {
            StringBuilder errorMessage = GrsState.newBuilder("decodeFile failed :");
            errorMessage.append(e2.getMessage());
            LogSanitizer.logDebug(errorMessage.toString());
            bitmap = null;
        }
        // Decode success depends only on the second, pixel-decoding pass; the bitmap is not
        // returned or recycled.
        return bitmap != null;
    }
}
