/*
 * Forwards SurfaceTexture frame-available events to one of two renderers chosen by type: type 0
 * raises the frame renderer's frameAvailable flag, and any other type posts empty message 4 to the
 * texture renderer's render thread, doing nothing while that thread is null.
 */
package app.render2;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final int type;
    public final Object target;

    public FrameAvailableListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        switch (type) {
            case 0:
                ((FrameRenderer) target).frameAvailable.set(true);
                break;
            default:
                playback.TextureRenderer renderer = (playback.TextureRenderer) target;
                if (renderer.renderThread != null) {
                    renderer.renderThread.looperThread.getHandler().sendEmptyMessage(4);
                }
                break;
        }
    }
}
