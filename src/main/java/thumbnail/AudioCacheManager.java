/*
 * Finds a cache folder for a source path by naming it with FontUtils.hashString of the path, under
 * the wave folder of the cache dir. It also reads the cached wave's description from that folder.
 * getWaveCacheFolder and cachePath give the same path and make the folder on first use. readInfo
 * returns null until the folder holds info.properties and fills any missing key with its default.
 */
package thumbnail;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;
import hashing.FontUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Where decoded waves are cached: one folder per source under the "wave" folder of the app's cache dir.
 */
public final class AudioCacheManager {
    /**
     * The folder for the given source's cached wave; made when missing. Throws when it can't be.
     */
    public static String getWaveCacheFolder(String sourcePath) throws IOException {
        File folder = new File(new File(HAEEditorLibraryApplication.getContext().getCacheDir(), "wave"),
                FontUtils.hashString(sourcePath));
        // isDirectory is checked first because mkdirs returns false when nothing needed making, so
        // an existing folder is not treated as a failure.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can't make " + folder);
        }
        return folder.getPath();
    }

    public static final class Holder {
        public static final AudioCacheManager INSTANCE = new AudioCacheManager();
    }

    public static String cachePath(String sourcePath) throws IOException {
        return getWaveCacheFolder(sourcePath);
    }

    /**
     * The decoded wave cached in the folder, as its "info.properties" names it (pcm, sampleRate,
     * channels); null when the folder holds none.
     */
    public ThumbnailFileInfo readInfo(String folder) throws IOException {
        File file = new File(folder, "info.properties");
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        // The stream is closed by try-with-resources even when loading throws.
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        // Example: a file holding only sampleRate=48000 yields wave.pcm in the folder, 48000 Hz
        // and 1 channel. A value that is not a number throws NumberFormatException.
        return new ThumbnailFileInfo(new File(folder, properties.getProperty("pcm", "wave.pcm")).getPath(),
                Integer.parseInt(properties.getProperty("sampleRate", "44100")),
                Integer.parseInt(properties.getProperty("channels", "1")));
    }
}
