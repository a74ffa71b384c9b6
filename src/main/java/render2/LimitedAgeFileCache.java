/*
 * Keeps a directory of files whose names are derived from URLs, and removes any file older than a
 * fixed age. The constructor scans the directory once, deleting expired files and recording the
 * modification time of the rest. getFile later maps a URL to a file path and deletes that file
 * when its recorded or current age exceeds the limit.
 */
package render2;

import app.json.Json;
import app.util2.FileAndDeviceUtils;
import app.util6.LogUtils;

import java.io.File;
import java.util.Map;

public final class LimitedAgeFileCache {

    public final File directory;
    public final FileAndDeviceUtils delegate;
    public final Map<File, Long> lastModifiedTimes;
    /**
     * 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days.
     */
    public final long maxAgeMillis;

    public LimitedAgeFileCache(File dir, FileAndDeviceUtils dl) {
        this.directory = dir;
        this.delegate = dl;
        this.lastModifiedTimes = androidx.concurrent.futures.a_2.e();
        this.maxAgeMillis = 604800000L;
        File[] files = this.directory.listFiles();
        if (files != null) {
            for (File file : files) {
                long lastModifyTime = file.lastModified();
                // Expired files are deleted; the entry is recorded only for files that remain and are not expired
                if (System.currentTimeMillis() - lastModifyTime > this.maxAgeMillis && !file.delete()) {
                    LogUtils.logInfo("LimitedAgeCache,get file delete fail");
                } else if (file.exists()) {
                    this.lastModifiedTimes.put(file, lastModifyTime);
                }
            }

        }
    }

    public File getFile(String url) {
        String extension = Json.encode(url);
        File file = new File(this.directory, extension);
        if (file.exists()) {
            // A time recorded during the constructor scan takes precedence over the file's current
            // timestamp, so a file rewritten after the scan still ages from the recorded value.
            Long cachedLastModified = this.lastModifiedTimes.get(file);
            if (cachedLastModified == null) {
                cachedLastModified = file.lastModified();
            }

            long lastModifyTime = cachedLastModified;
            // Example: a file last modified eight days ago gives 691200000 > 604800000, so it is
            // deleted and its entry is dropped.
            if (System.currentTimeMillis() - lastModifyTime > this.maxAgeMillis) {
                boolean listener = file.delete();
                if (!listener) {
                    LogUtils.logInfo("LimitedAgeCache,get file delete fail");
                }

                this.lastModifiedTimes.remove(file);
            }
        }

        // The File is returned whether it exists, never existed or was just deleted, so callers
        // must check existence before reading it.
        return file;
    }

}
