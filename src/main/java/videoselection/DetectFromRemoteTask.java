/*
 * Callable that asks the remote delegate of the shared video selection client for a long value for
 * one input path, with a fixed 3000 ms timeout. The work runs under the client's monitor, so it
 * does not interleave with delegate initialization in create or with stop. It returns 0 when there
 * is no delegate, when the delegate is of another type, or when the call throws.
 */
package videoselection;

import android.os.IInterface;

import java.util.concurrent.Callable;

import logging.Logger2;
import selectionclient.DelegateProvider;
import selectionclient.VideoSelectionClient;
import videoselection.ipc.RemoteVideoSelectionDelegate;

public final class DetectFromRemoteTask implements Callable {

    public final String inputPath;
    public final long timeoutMillis;

    @Override // java.util.concurrent.Callable
    public Object call() {
        long remote;
        VideoSelectionClient client = VideoSelectionClient.Holder.INSTANCE;
        String path = this.inputPath;
        long timeout = this.timeoutMillis;
        synchronized (client) {
            // Marks the client initialized although nothing is started here. Stop later reads this
            // flag to decide whether to destroy the client.
            if (!client.initialized) {
                client.initialized = true;
            }
            IInterface delegate = DelegateProvider.Holder.INSTANCE.getDelegate();
            remote = 0;
            if (delegate == null) {
                Logger2.warn("detectFromRemote|delegate is null, return!");
            } else {
                try {
                    if (delegate instanceof RemoteVideoSelectionDelegate) {
                        remote = ((RemoteVideoSelectionDelegate) delegate).queryValue(timeout, path);
                    }
                } catch (Exception e) {
                    Logger2.warn("detectFromRemote|has exception: " + e);
                }
            }
        }
        // Boxed as a Long because Callable is raw, and LongSuccessListener unboxes it.
        return Long.valueOf(remote);
    }

    public DetectFromRemoteTask(String inputPath) {
        this.inputPath = inputPath;
        this.timeoutMillis = 3000L;
    }
}
