package download2;

import com.huawei.hms.network.file.api.exception.NetworkException;

import java.io.Closeable;

/**
 * Receives download events for a request of type R whose result is of type T.
 */
public interface DownloadCallback<R extends com.huawei.hms.network.file.api.a_2, T> {
    /**
     * The response holder is passed even on error, so a partial response can still be inspected.
     */
    void onError(R request, NetworkException networkException, ResponseHolder<R, T, Closeable> responseHolder);

    void onProgress(R request, Progress progress);

    void onSuccess(ResponseHolder<R, T, Closeable> responseHolder);

    R cloneRequest(R request);

    /**
     * Hears that the request starts; the request it gives back is the one that runs.
     */
    default R onStart(R request) {
        return request;
    }
}
