/*
 * One shared file cache in the http_cache folder under AppPaths.filesDirPath, created when this
 * class loads.
 */
package render2;

import java.io.File;

import app.network.LimitedAgeFileCache;
import app.util6.AppPaths;

/**
 * Where answers are cached: files under the app's files folder, kept seven days.
 */
public final class RequestStore {
    public static final RequestStore instance = new RequestStore();

    public final LimitedAgeFileCache store = new LimitedAgeFileCache(new File(AppPaths.filesDirPath, "http_cache"), null);
}
