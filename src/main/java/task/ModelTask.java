/*
 * Subclasses implement execute, which may block on I/O and throws IOException when sending or
 * reading fails.
 */
package task;

import java.io.IOException;

import request.Request2;
import request.Response2;

/**
 * The request that a task builds for one event: it sends the event and gives back the parsed
 * answer.
 */
public abstract class ModelTask {
    public abstract Response2 execute(Request2 event) throws IOException;
}
