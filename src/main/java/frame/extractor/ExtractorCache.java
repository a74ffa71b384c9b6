/*
 * Keeps one FrameExtractor per file path and shares it process-wide through a holder singleton,
 * which the JVM creates on first use. getExtractor checks that the path names an existing regular
 * file and normalizes it with EditorUtils.getFilePath. It reuses the cached extractor only while
 * the file's modification time still matches and its width resolves within 2000 ms. Otherwise it
 * builds a new one, whose constructor starts background parsing. Every map access happens under
 * the static LOCK.
 */
package frame.extractor;

import android.text.TextUtils;

import com.welsalia.common.StringUtils;
import com.huawei.hms.videoeditor.sdk.util.FileUtils;
import time.EditorUtils;
import app.util6.LogUtils;

import java.io.File;
import java.util.HashMap;

public final class ExtractorCache {

    public static ExtractorCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Static, so one lock guards the map of the single instance.
     */
    public static final Object LOCK = new Object();
    /**
     * Keyed by the normalized path from EditorUtils.getFilePath, not the caller's raw string.
     */
    public final HashMap<String, FrameExtractor> cache = new HashMap<>();

    public final FrameExtractor getExtractor(String path) {
        if (StringUtils.isEmpty(path)) return null;
        synchronized (LOCK) {
            final File file = new File(path);
            if (!file.exists()) {
                LogUtils.warn("getExtractor failed, " + StringUtils.maskPath(path) + " not exists");
                return null;
            }
            if (!file.isFile()) {
                LogUtils.warn("getExtractor failed, " + StringUtils.maskPath(path) + " not file");
                return null;
            }
            final String filePath = EditorUtils.getFilePath(file);
            if (TextUtils.isEmpty(filePath)) return null;
            FrameExtractor extractor = cache.get(filePath);
            long lastModified = FileUtils.getLastModified(filePath);
            if (extractor != null) {
                // A changed modification time means the file was rewritten, so the stale metadata
                // and I-frame index are dropped.
                boolean modified = extractor.lastModified != lastModified;
                if (modified) {
                    cache.remove(filePath);
                } else {
                    // getWidth can block up to 2000 ms on the format latch while LOCK is held,
                    // stalling other callers. A result of -1 means the background parse never
                    // filled the width, so the entry is rebuilt.
                    int width = extractor.mediaInfo.getWidth(2000);
                    if (width != -1) {
                        return extractor;
                    }
                    cache.remove(filePath);
                }
            }

            // The constructor reads metadata synchronously and schedules the background format and
            // I-frame scan.
            final FrameExtractor it = new FrameExtractor(filePath, lastModified);
            cache.put(filePath, it);
            return it;
        }
    }

    public static final class Holder {
        public static final ExtractorCache INSTANCE = new ExtractorCache();
    }
}
