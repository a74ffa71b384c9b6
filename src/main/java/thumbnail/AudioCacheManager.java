package thumbnail;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;

import java.io.File;
import java.io.IOException;

/**
 * Where decoded waves are cached: the "wave" folder of the app's cache dir.
 */
public final class AudioCacheManager {
    /**
     * The folder for the given source's cached wave; made when missing. Throws when it can't be.
     */
    public static String getWaveCacheFolder(String sourcePath) throws IOException {
        File folder = new File(HAEEditorLibraryApplication.getContext().getCacheDir(), "wave");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can't make " + folder);
        }
        return folder.getPath();
    }
}
