/*
 * Accepts directory entries whose names end in ".cache" and whose text before the first dot parses
 * as a long; other ".cache" names are rejected with a logged error.
 */
package media.pipeline;

import app.util6.LogUtils;

import java.io.File;
import java.io.FilenameFilter;

public final class CacheFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        if (!str.endsWith(".cache")) {
            return false;
        }
        try {
            Long.parseLong(str.split("\\.")[0]);
            return true;
        } catch (NumberFormatException unused) {
            LogUtils.logError("invalid file !");
            return false;
        }
    }
}
