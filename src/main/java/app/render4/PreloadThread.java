/*
 * A HandlerThread that starts itself in its constructor and makes one Handler on its looper the
 * first time one is asked for.
 */
package app.render4;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The thread preload passes run on. It starts when made; its handler is made once its looper is
 * there.
 */
public final class PreloadThread extends HandlerThread {
    private Handler handler;

    public PreloadThread(String name) {
        super(name);
        // Started here, so getLooper can hand back a looper without the caller starting the thread
        // first.
        start();
    }

    /**
     * Synchronized so two callers can't each make a handler. getLooper waits until the looper is
     * prepared and returns null only if the thread is no longer alive; in that case null is
     * returned and a later call tries again.
     */
    public synchronized Handler getHandler() {
        if (handler == null) {
            Looper looper = getLooper();
            if (looper != null) {
                handler = new Handler(looper);
            }
        }
        return handler;
    }
}
