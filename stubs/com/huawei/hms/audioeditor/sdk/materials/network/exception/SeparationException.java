// Stands in for the audio-editor SDK core's separation error: a message and an error code.
package com.huawei.hms.audioeditor.sdk.materials.network.exception;

public class SeparationException extends Exception {
    private final int errorCode;

    public SeparationException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
