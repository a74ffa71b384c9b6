/*
 * Supplies elapsed-realtime and uptime millisecond readings and creates handlers, with DEFAULT as
 * one shared DefaultClock.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

public interface Clock {

    DefaultClock DEFAULT = new DefaultClock();

    long elapsedRealtime();

    long uptimeMillis();

    HandlerWrapper createHandler(Looper looper, @Nullable Handler.Callback callback);
}
