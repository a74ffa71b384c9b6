/*
 * A callback contract for a cloud AI task; errors arrive as an integer code with a message.
 */
package cloud;

/**
 * Hears a cloud AI task: its start, its progress, the path of its downloaded result, its end when
 * it is cancelled, and its errors.
 */
public interface AiCloudListener {
    void onStart();

    void onProgress(int progress);

    void onResult(String resultPath);

    void onFinish();

    void onError(int errorCode, String message);
}
