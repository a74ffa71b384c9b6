package ai.features;

/**
 * CallBack for Engine Initialize<br>
 */
public interface SegmentationCallback {
    /**
     * Engine Initialize Completed<br>
     */
    void onSuccess();

    /**
     * Progress of Engine Initialize
     *
     * @param progress progress
     */
    void onProgress(int progress);

    /**
     * Error Code and Message
     *
     * @param errorCode errorCode
     * @param msg errorMessage
     */
    void onError(int errorCode, String msg);
}
