/*
 * Immutable pair of a numeric status code and its message.
 */
package app.analytics.core;

public final class StatusCode {
    public final int code;
    public final String message;

    public StatusCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
