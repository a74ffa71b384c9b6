/*
 * Callback receiving the task itself once it finishes, whatever the outcome.
 */
package app.task2;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
