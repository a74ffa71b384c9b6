/*
 * Arms a one-shot snapshot on a RenderThread: running it sets snapshotPending and hands over the
 * callback, with stopAfterSnapshot fixed at false so drawing continues after the capture.
 */
package app.render3;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor$a_2$a;

public final class RenderStarter implements Runnable {

    public final RenderThread renderThread;

    public final boolean stopAfterSnapshot;

    public final RenderThread.FrameCallback callback;

    public RenderStarter(RenderThread render, HuaweiVideoEditor$a_2$a theCallback) {
        renderThread = render;
        stopAfterSnapshot = false;
        callback = theCallback;
    }

    @Override
    public final void run() {
        RenderThread render = renderThread;
        // drawFrame consumes these three fields on its next displayed frame.
        render.snapshotPending = true;
        render.stopAfterSnapshot = stopAfterSnapshot;
        render.snapshotCallback = callback;
    }

}
