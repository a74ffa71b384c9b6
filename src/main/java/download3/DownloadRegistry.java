package download3;

import java.util.concurrent.ConcurrentHashMap;

import app.net.NetworkDownloader;
import app.net.RangeGetRequest;
import app.util6.CacheListener;

public final class DownloadRegistry {
    public static NetworkDownloader downloader;
    public static RangeGetRequest currentRequest;
    public static final ConcurrentHashMap<String, String> downloadStates = new ConcurrentHashMap<>();

    /**
     * Every callback must build the key the same way so that start, progress, success and failure
     * reach one entry. The fields are concatenated without separators, and a null request maps to
     * "".
     */
    public static String keyOf(RangeGetRequest request) {
        if (request == null) return "";
        return (request.taskId + 0)
                + String.valueOf(request.priority)
                + (request.getTag())
                + (request.filePath)
                + (request.url)
                + (CacheListener.toKeyPart(request.headers))
                + (CacheListener.toKeyPart(request.body))
                + (CacheListener.toKeyPart(request.getHeaders()))
                + (CacheListener.toKeyPart(request.getParams()))
                + (CacheListener.toKeyPart(request.getExtra()));
    }
}
