package app.task2;

/**
 * Declares no members; Tasks.call returns a TaskImpl through this type.
 */
public abstract class Task<TResult> {
}
