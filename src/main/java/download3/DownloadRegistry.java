package download3;

import java.util.concurrent.ConcurrentHashMap;

import app.net.DownloadManager;
import app.net.RangeGetRequest;

public final class DownloadRegistry {
    public static DownloadManager downloader;
    public static RangeGetRequest currentRequest;
    public static final ConcurrentHashMap<String, String> downloadStates = new ConcurrentHashMap<>();

    /**
     * Every callback must build the key the same way so that start, progress, success and failure
     * reach one entry. The fields (id, name, path, address) are concatenated without separators,
     * and a null request maps to "".
     */
    public static String keyOf(RangeGetRequest request) {
        if (request == null) return "";
        return (request.id + 0)
                + (request.name)
                + (request.path)
                + (request.url);
    }
}
