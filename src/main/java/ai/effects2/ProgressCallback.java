/*
 * Callback for a long-running task: a failure with code and message, a result task id, integer
 * progress, text messages and completion.
 */
package ai.effects2;

public interface ProgressCallback {

    void onFailure(int errorCode, String msg);

    void onResult(String taskId);

    void onProgress(int progress);

    void onMessage(String msg);

    void onComplete();
}
