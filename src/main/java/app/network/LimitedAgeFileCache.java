/*
 * A file cache in one directory whose entries expire seven days after their last-modified time.
 * The constructor scans the directory once, deleting expired files and remembering the timestamps
 * of the others. getFile maps a key to a file named by the key's hash code and deletes that file
 * first if it has expired, so the caller then gets a file that does not exist.
 */
package app.network;

import java.io.File;
import java.util.Map;

import font.FontUtils;
import log.LogUtil;

public final class LimitedAgeFileCache {

    public final FontUtils keyHasher;

    public final Map<File, Long> lastModifiedByFile = java.util.Collections.synchronizedMap(new java.util.HashMap<>());

    public final long maxAgeMillis;

    public final File directory;

    public LimitedAgeFileCache(File directory,
        FontUtils keyHasher) {
        this.directory = directory;
        this.keyHasher = keyHasher;
        // 7 days is 604,800,000 ms.
        this.maxAgeMillis = 1000L * 60 * 60 * 24 * 7;
        File[] files = this.directory.listFiles();
        if (files != null) {
            for (File f : files) {
                long lastModifiedTime = f.lastModified();
                if (deleteFile(lastModifiedTime, f)) {
                    LogUtil.logInfo("LimitedAgeCache,get file delete fail");
                } else {
                    lastModifiedByFile.put(f, lastModifiedTime);
                }
            }
        }
    }

    /**
     * True only when the file is older than maxAgeMillis and deleting it failed; because of &&, a
     * file that has not expired is never deleted.
     */
    private boolean deleteFile(Long lastModified, File file) {
        return System.currentTimeMillis() - lastModified > maxAgeMillis
            && !file.delete();
    }

    public final File getFile(String key) {
        // Keys with equal hash codes share one file; for example "Aa" and "BB" both hash to 2112.
        String fileHashId = String.valueOf(key.hashCode());
        File file = new File(directory, fileHashId);

        if (file.exists()) {
            // A remembered timestamp is used first, falling back to the file's own time for files
            // that were not present at the constructor's scan.
            Long lastModified = lastModifiedByFile.get(file);
            if (lastModified == null) {
                lastModified = file.lastModified();
            }
            if (System.currentTimeMillis() - lastModified > maxAgeMillis) {
                if (!file.delete()) {
                    LogUtil.logInfo("LimitedAgeCache,get file delete fail");
                }
                lastModifiedByFile.remove(file);
            }
        }
        return file;
    }
}
