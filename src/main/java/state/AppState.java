/*
 * A static-only helper with a private constructor that passes the connectivity check straight
 * through to b_2.a.
 */
package state;

import com.huawei.hms.videoeditor.sdk.p.b_2;

/**
 * What the editor's screens ask of the device's state before they start a download.
 */
public final class AppState {
    private AppState() {
    }

    /** Whether the system reports a connected network. */
    public static boolean isConnected() {
        return b_2.a();
    }
}
