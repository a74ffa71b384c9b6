// Stand-in for media3's player (ExoPlayer's implementation, outside code; the real one keeps these
// members private): the surface it renders to and the size it was last told. checkThread checks
// nothing here.
package tasks;

import android.view.Surface;

public class VideoPlayer implements PngSequenceDecoder.VideoComponent {
    public Surface surface;
    public int surfaceWidth = -1;
    public int surfaceHeight = -1;

    public void checkThread() {
    }

    public void removeSurfaceCallbacks() {
    }

    /**
     * Only stores the surface and ignores ownsSurface, while ExoPlayer also hands the surface to
     * its video renderers.
     */
    public void setSurfaceInternal(Surface surface, boolean ownsSurface) {
        this.surface = surface;
    }

    public void notifySurfaceSizeChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }
}
