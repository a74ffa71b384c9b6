/*
 * The result contract that ResultHandler checks: a success flag, an error code it parses as a
 * long, and a message.
 */
package net.rallalin;

public abstract class BaseResponse {
    public boolean cancelled = false;
    public long elapsedTime;

    public abstract String getErrorCode();

    public abstract String getErrorMessage();

    public abstract boolean isSuccess();
}
