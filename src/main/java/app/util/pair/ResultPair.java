/*
 * Holds either a value or the Throwable a piece of work ended with; failure() builds one with a
 * null value, and isFailure tells the two apart.
 */
package app.util.pair;

/**
 * The outcome of a piece of work: the value it gave, or the error it ended with.
 */
public final class ResultPair<T> {
    public final T value;
    public final Throwable error;

    private ResultPair(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> ResultPair<T> failure(Throwable error) {
        return new ResultPair<>(null, error);
    }

    public boolean isFailure() {
        // Failure is judged by error alone, so a failure built with a null error reads as not
        // failed.
        return error != null;
    }
}
