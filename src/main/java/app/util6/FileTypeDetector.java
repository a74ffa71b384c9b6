/*
 * Identifies files from their leading bytes. A file's first three bytes are read as uppercase hex,
 * and two containers get extra reads: a HEIC brand check and a RIFF form type. The resulting hex
 * string is the lookup key into the image signature table, which getImageType turns into a coarse
 * class. The video and audio tables map upper-case extensions to MIME types and are filled once in
 * the static block.
 */
package app.util6;

import android.media.MediaFormat;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import com.huawei.hms.videoeditor.sdk.util.k_2;
import time.EditorUtils;

public final class FileTypeDetector {

    /**
     * Keys are hex file headers, six digits except the eight-digit webp key; values are file
     * extensions.
     */
    public static final HashMap<String, String> imageSignatures;
    public static final HashMap<String, String> videoMimeTypes;
    public static final HashMap<String, String> audioMimeTypes;

    static {
        imageSignatures = new HashMap<>();
        videoMimeTypes = new HashMap<>();
        audioMimeTypes = new HashMap<>();
        // Both puts share a key, so the second replaces the first and "FFD8FF" resolves to "jpeg".
        putImageType("FFD8FF", "jpg");
        putImageType("FFD8FF", "jpeg");
        putImageType("89504E", "png");
        putImageType("474946", "gif");
        putImageType("000081", "wbmp");
        putImageType("49492A", "ARW");
        putImageType("424D66", "bmp");
        putImageType("424DFE", "bmp");
        putImageType("000000", "HEIC");
        putImageType("4D4D00", "PEF");
        // This eight-digit key can only be matched through the RIFF branch, which returns four
        // bytes read from offset 8.
        putImageType("57454250", "webp");

        putVideoType("3G2", "video/3gpp2");
        putVideoType("3GP", "video/3gpp");
        putVideoType("MP4", "video/mp4");
        putVideoType("M4V", "video/x-m4v");
        putVideoType("WEBM", "video/webm");
        putVideoType("MKV", "video/x-matroska");
        putVideoType("MOV", "video/quicktime");
        putVideoType("TS", "video/mp2t");
        
        putAudioType("AAC", MediaFormat.MIMETYPE_AUDIO_AAC);
        // FLAC and WAV both map to raw audio rather than a codec-specific MIME type.
        putAudioType("FLAC", "audio/raw");
        putAudioType("MP3", MediaFormat.MIMETYPE_AUDIO_MPEG);
        putAudioType("WAV", "audio/raw");
        putAudioType("AMR", MediaFormat.MIMETYPE_AUDIO_AMR_NB);
        putAudioType("M4A", MediaFormat.MIMETYPE_AUDIO_AAC);
        putAudioType("VORBIS", "audio/vorbis");
        putAudioType("OPUS", "audio/opus");
    }

    public static void putImageType(String Key, String Value) {
        imageSignatures.put(Key, Value);
    }

    public static void putVideoType(String Key, String Value) {
        videoMimeTypes.put(Key, Value);
    }

    public static void putAudioType(String Key, String Value) {
        audioMimeTypes.put(Key, Value);
    }

    /**
     * Returns the hex header used as a key: "" for an empty path, too short a file or a failed
     * HEIC brand check, and null if opening or the first read throws before a header is read.
     */
    public static String detectFileType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.logInfo("getFileHeader failed, filePath is null");
            return "";
        }

        String format = null;
        FileInputStream is = null;

        try {
            is = k_2.l(new File(filePath));
            // A PNG starting 0x89 0x50 0x4E yields "89504E".
            format = readHexHeader(is, 3);

            if (TextUtils.isEmpty(format)) {
                return "";
            }

            // HEIC: skip the box size byte, then compare the "ftypheic" brand
            if (format.equals("000000")) {
                // One more byte brings the stream to offset 4, where the eight brand bytes begin;
                // if they cannot be read, "000000" falls through and is still returned.
                is.read();
                final String heicTemp = readHexHeader(is, 8);
                if (!TextUtils.isEmpty(heicTemp)) {
                    return heicTemp.equalsIgnoreCase("6674797068656963") ? "000000" : "";
                }
            }

            // Returned early so this header skips the RIFF check.
            if (format.equals("49492A")) {
                return format;
            }

            // RIFF container: skip to the form type and return its header
            if (format.equals("524946")) {
                // Three bytes were read, so skipping five lands on offset 8; a short skip returns
                // "524946", which matches no image entry.
                final long webpSkip = 5;
                if (is.skip(webpSkip) != webpSkip) {
                    return format;
                }

                final String webpTemp = readHexHeader(is, 4);

                if (!TextUtils.isEmpty(webpTemp)) {
                    return webpTemp;
                }
            }
        } catch (FileNotFoundException e) {
            LogUtils.logInfo("File is not found. " + e.getMessage());
        } catch (IOException e) {
            LogUtils.logInfo("Fail to read is. " + e.getMessage());
        } finally {
            // The stream is closed on every path, including the early returns inside the try.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    EditorUtils.appendIoErrorLog(e, EditorUtils.createBuilder("Fail to close is. "));
                }
            }
        }

        return format;
    }

    /**
     * Converts up to count bytes into two uppercase hex digits each, zero-padded, so 0x0A becomes
     * "0A". On a short read the unfilled slots stay zero and still appear as "00". A count of zero
     * reads nothing and returns "", as does any negative count.
     */
    public static String readHexHeader(final FileInputStream is, final int count) throws IOException {
        if (count < 0) {
            return "";
        }
        byte[] bytes = new byte[count];
        int read = is.read(bytes, 0, count);
        if (read <= 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            String hv = Integer.toHexString(b & 0xFF).toUpperCase(Locale.ENGLISH);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    /**
     * Yields "gif" for GIF headers, "image" for any other known signature (HEIC, webp and jpeg
     * included), and null when the header is unknown or empty.
     */
    public static String getImageType(String filePath) {
        String type = imageSignatures.get(detectFileType(filePath));
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        if (type.equals("gif")) {
            return "gif";
        }
        return "image";
    }
}
