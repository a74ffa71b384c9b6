/*
 * Gets a request's outcome on the main thread: its parsed answer on success, or a code and message
 * on failure.
 */
package request;

/**
 * Hears how a request ended: its parsed answer, or an error code and message.
 */
public interface RequestListener<E extends Request2, R extends Response2> {
    void onSuccess(E event, R response);

    void onError(E event, int errorCode, String errorMessage);
}
