/*
 * A Runnable for one session: it calls k() on every non-null editor in session.c while holding
 * that list's lock, then on session.e if it is set, and logs a warning.
 */
package app.render4;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.b_2;

import app.util6.LogUtils;

/**
 * Ends an export session once its result is out: the export editor and each part's editor are
 * released.
 */
public final class StopExportTask implements Runnable {
    public final b_2 session;

    public StopExportTask(b_2 session) {
        this.session = session;
    }

    @Override
    public void run() {
        // Holding the list's own monitor keeps code that locks on it from changing the list during
        // the loop.
        synchronized (session.c) {
            for (HuaweiVideoEditor partEditor : session.c) {
                if (partEditor != null) {
                    partEditor.k();
                }
            }
        }
        // Read once into a local, so the null check and the call see the same editor.
        HuaweiVideoEditor exportEditor = session.e;
        if (exportEditor != null) {
            exportEditor.k();
        }
        LogUtils.logWarning("export session stopped");
    }
}
