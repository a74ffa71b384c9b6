/*
 * Each runInBackground call starts a new thread that is given this runner and the given record;
 * one shared instance is created eagerly.
 */
package app.util5;

import androidx.window.layout.a_2;

import app.model.base.RecordBase;

public final class BackgroundRunner {
    public static volatile BackgroundRunner instance = new BackgroundRunner();

    public volatile boolean started = false;

    public final void runInBackground(final RecordBase writer) {
        new Thread(new a_2(3, this, writer)).start();
    }
}
