// Stand-in for the video-editor SDK core's NetworkException: a request that failed with a code,
// such as the HTTP status of an error answer.
package com.huawei.hms.videoeditor.common.network.http.ability.component.exception;

import java.io.IOException;

public class NetworkException extends IOException {
    private final int code;

    public NetworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
