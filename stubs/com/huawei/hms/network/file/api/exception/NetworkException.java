// Stand-in for the HMS Network Kit file manager's NetworkException: a failed transfer and its code.
package com.huawei.hms.network.file.api.exception;

public class NetworkException extends RuntimeException {
    private final int errorCode;

    public NetworkException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
