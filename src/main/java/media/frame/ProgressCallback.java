/*
 * Receives step percentages, a seek position, and a failure tied to a task id.
 */
package media.frame;

public interface ProgressCallback {

    void onStep(int percent);

    void onSeek(int second, long startTimeUs);

    void onFail(String taskId, String reason);
}
