/*
 * Callback receiving only the result value of a successful task.
 */
package app.task2;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
