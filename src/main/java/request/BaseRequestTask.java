/*
 * Runs buildRequest(event).execute on a shared cached pool and posts every outcome to the main
 * looper. On success it marks the task finished and calls the listener's onSuccess. Failures go to
 * notifyError with a code chosen by exception type. The task reads its listener and notifyError
 * through a cast to NetworkBaseTask, so every subclass must be one.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.NetworkException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.request2.NetworkBaseTask;
import task.ModelTask;

/**
 * Sends an event as the request that buildRequest makes for it, on a background thread, and hands
 * the parsed answer to onSuccess on the main thread. A server error, a timeout or any other
 * failure goes to notifyError: with the HTTP status, 900004 for a timeout and 900000 otherwise.
 * Subclasses extend NetworkBaseTask, which holds the listener and notifyError.
 */
public abstract class BaseRequestTask<Event extends Request2, Response extends Response2> {
    /**
     * One pool for all tasks, making threads as needed and reusing idle ones.
     */
    public static final ExecutorService pool = Executors.newCachedThreadPool();

    /**
     * Set only on success, on the main thread. Error paths leave it false.
     */
    public volatile boolean finished;

    public abstract ModelTask buildRequest(Event event);

    public abstract String getRequestName();

    public void finish() {
        finished = true;
    }

    public final void send(Event event) {
        // Throws ClassCastException at once if the subclass is not a NetworkBaseTask.
        NetworkBaseTask<Event, Response> task = (NetworkBaseTask<Event, Response>) this;
        // Bound to the main looper, not the caller's, so results land on the main thread whatever
        // thread calls send.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        pool.execute(() -> {
            Response response;
            try {
                response = (Response) buildRequest(event).execute(event);
            } catch (NetworkException e) {
                // Passes on the code and message carried by the exception. ResponseParser sets
                // these to the HTTP status and the error body.
                mainHandler.post(() -> task.notifyError(event, e.getCode(), e.getMessage()));
                return;
            } catch (IOException e) {
                // For example, a SocketTimeoutException gives 900004, while a refused connection
                // or any other IOException gives 900000.
                int code = e instanceof SocketTimeoutException ? 900004 : 900000;
                mainHandler.post(() -> task.notifyError(event, code, getRequestName() + ": " + e));
                return;
            } catch (RuntimeException e) {
                mainHandler.post(() -> task.notifyError(event, 900000, getRequestName() + ": " + e));
                return;
            }
            mainHandler.post(() -> {
                finish();
                // The listener is read when the answer reaches the main thread. If none is set,
                // the answer is dropped, but finish has already run.
                RequestListener<Event, Response> listener = task.listener;
                if (listener != null) {
                    listener.onSuccess(event, response);
                }
            });
        });
    }
}
