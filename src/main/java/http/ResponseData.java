/*
 * One volatile flag serves both isCanceled and isAborted, so a cancel set from another thread is
 * seen by both at once. info and headers are untyped maps keyed by name.
 */
package http;

import java.util.HashMap;
import java.util.Map;

/**
 * A request's answer state as the executor keeps it: the answer's facts it records (status code,
 * answer time), the answer's headers, and whether the request was cancelled.
 */
public class ResponseData {

    public final Map<String, Object> info = new HashMap<>();

    public final Map<String, Object> headers = new HashMap<>();

    public volatile boolean canceled;

    public final boolean isCanceled() {
        return canceled;
    }

    public final boolean isAborted() {
        return canceled;
    }
}
