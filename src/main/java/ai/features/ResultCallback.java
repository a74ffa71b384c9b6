package ai.features;

/**
 * engine algo. callback
 *
 * @param <T> result
 */
public interface ResultCallback<T> {
    /**
     * Algo Result CallBack
     *
     * @param t result
     */
    void onSuccess(T t);

    /**
     * Error Code and Error Message
     *
     * @param errorCode code
     * @param msg message
     */
    void onError(int errorCode, String msg);

    /**
     * algo engine progress
     *
     * @param progress progress
     */
    void onProgress(int progress);
}
