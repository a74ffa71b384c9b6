package app.connect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The kit's compute thread: the request statistics are counted and saved on it, one job at a
 * time, off the threads that report the requests.
 */
public final class ComputeParams {
    public static final ExecutorService EXECUTOR =
            Executors.newSingleThreadExecutor(new NamedThreadFactory("NetworkKit_Compute", true));

    private ComputeParams() {
    }
}
