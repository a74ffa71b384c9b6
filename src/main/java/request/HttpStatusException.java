package request;

import java.io.IOException;

/**
 * A server that answered with an error status; code is that status.
 */
public final class HttpStatusException extends IOException {
    public final int code;

    public HttpStatusException(int code, String message) {
        super(message);
        this.code = code;
    }
}
