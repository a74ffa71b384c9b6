package cloud;

/**
 * Hears a cloud AI task: its start, its progress, the path of its downloaded result, its errors and
 * its cancel.
 */
public interface AiCloudListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String resultPath);

    void onError(int errorCode, String message);

    void onCancel();
}
