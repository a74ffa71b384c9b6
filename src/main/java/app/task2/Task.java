package app.task2;

/**
 * Tasks.call returns a TaskImpl through this type.
 */
public abstract class Task<TResult> {
    public abstract void addListener(OnCompleteListener listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener listener);
}
