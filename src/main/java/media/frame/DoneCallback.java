/*
 * Reports that a task finished, or that it failed with a message.
 */
package media.frame;

public interface DoneCallback {
    void onDone();
    void onError(String message);
}
