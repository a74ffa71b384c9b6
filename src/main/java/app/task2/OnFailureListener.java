/*
 * A single-method callback, handed the exception that a failed task ended with.
 */
package app.task2;

public interface OnFailureListener {
    void onFailure(Exception e);
}
