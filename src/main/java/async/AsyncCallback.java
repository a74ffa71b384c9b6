/*
 * Tags a load with an int kind fixed at construction; results is null until a caller sets it.
 */
package async;

import java.util.List;

/**
 * Carries the results of an asynchronous template load, made for one kind of load.
 */
public final class AsyncCallback {
    public final int kind;
    public List<?> results;

    public AsyncCallback(int kind) {
        this.kind = kind;
    }
}
