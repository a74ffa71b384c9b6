/*
 * Callbacks of a thumbnail run; the interface itself fixes no call order or thread.
 */
package media.pipeline;

/**
 * What a thumbnail request reports: each cached frame's file name (onError, "<pts>.cache" or the
 * bare time), the end of the run, or its cancellation.
 */
public interface ResultListener {
    void onError(String fileName);

    void onSuccess();

    void onCancel();
}
