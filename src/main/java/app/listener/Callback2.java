/*
 * Single-method callback that is handed a non-null ListenerEvent through onResult.
 */
package app.listener;

import org.jetbrains.annotations.NotNull;

import event.ListenerEvent;

public interface Callback2 {
    void onResult(@NotNull ListenerEvent event);
}
