/*
 * Caller-facing outcome callback; error codes arrive widened to long, along with a message.
 */
package net.rallalin;

public interface EventListener<E extends BaseEvent, R extends BaseResponse> {
    void onSuccess(E event, R response);

    void onError(E event, long errorCode, String errorMessage);
}
