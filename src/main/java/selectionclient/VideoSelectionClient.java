/*
 * Drives the selection delegate obtained from DelegateProvider. startSelection passes the delegate
 * the module's context, wrapped for the binder, together with the options. A success sets
 * initialized, so later calls return 0 without starting again. destroy tells the delegate to stop
 * and always clears the flag, so the next start runs again in full. Both methods are synchronized
 * on the instance, so on one instance a start and a destroy never interleave.
 */
package selectionclient;

import android.os.IInterface;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

import logging.Logger2;
import videoselection.ipc.RemoteVideoSelectionDelegate;

/**
 * The highlight-selection engine: starts the selection with the model's options once, and stops
 * it.
 */
public final class VideoSelectionClient {
    public static final class Holder {
        public static final VideoSelectionClient INSTANCE = new VideoSelectionClient();
    }

    public boolean initialized = false;

    /**
     * Returns 0 on success or when already started, and -1 when there is no delegate, the delegate
     * answers another code or throws.
     */
    public synchronized int startSelection(VideoSelectionOptionsParcel options) {
        if (initialized) {
            return 0;
        }
        DelegateProvider provider = DelegateProvider.Holder.INSTANCE;
        IInterface delegate = provider.getDelegate();
        // instanceof also rules out null, so a missing delegate and a delegate of another type
        // both return -1.
        if (!(delegate instanceof RemoteVideoSelectionDelegate)) {
            Logger2.error("initialize|delegate is null!");
            return -1;
        }
        try {
            int result = ((RemoteVideoSelectionDelegate) delegate).startSelection(new ObjectWrapper<>(provider.getModuleContext()), options);
            // Any code other than 0 leaves initialized false, so a later call tries to start
            // again.
            if (result != 0) {
                Logger2.error("initialize|failure " + result);
                return -1;
            }
            initialized = true;
            return 0;
        } catch (Exception e) {
            Logger2.error("initialize|has exception: " + e);
            return -1;
        }
    }

    public synchronized void destroy() {
        IInterface delegate = DelegateProvider.Holder.INSTANCE.getDelegate();
        try {
            if (delegate instanceof RemoteVideoSelectionDelegate) {
                ((RemoteVideoSelectionDelegate) delegate).destroy();
            }
        } catch (Exception e) {
            Logger2.error("destroy|has exception: " + e);
        }
        // Cleared even when destroy threw or there was no delegate.
        initialized = false;
    }
}
