// Stands in for the SDK's off-screen GL frame renderer (an EGL context, an external OES texture
// behind a SurfaceTexture, a shader pass and glReadPixels), which needs a GPU. The decoder renders
// into `surface`; the codec stand-in reports each frame it renders there through frameRendered,
// which marks `frameReady` the way the texture's frame listener does. Pixels read back are left as
// they are: there is no GPU to draw them.
package media.pipeline;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class FrameRenderer {
    private static final Map<Surface, FrameRenderer> OWNERS = Collections.synchronizedMap(new WeakHashMap<>());

    public final Object frameLock = new Object();
    public boolean frameReady;
    public final Shader shader = new Shader();
    public final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    public final Surface surface = new Surface(surfaceTexture);
    public final int width;
    public final int height;
    public int framesRendered;

    public FrameRenderer(int width, int height) {
        this.width = width;
        this.height = height;
        OWNERS.put(surface, this);
    }

    /** A decoder has rendered a frame into this surface. */
    public static void frameRendered(Surface surface) {
        FrameRenderer renderer = surface == null ? null : OWNERS.get(surface);
        if (renderer != null) {
            synchronized (renderer.frameLock) {
                renderer.frameReady = true;
                renderer.frameLock.notifyAll();
            }
        }
    }

    public void init() {
    }

    /** Uploads the quad's vertices; there is no GPU to upload them to. */
    public void uploadVertices() {
    }

    public Surface getSurface() {
        return surface;
    }

    /** The last rendered frame; blank, as nothing is drawn. */
    public Bitmap captureSquareBitmap() {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public void renderFrame() {
        framesRendered++;
    }

    public void readPixels(ByteBuffer buffer) {
        buffer.rewind();
    }

    public void release() {
        OWNERS.remove(surface);
        surface.release();
        surfaceTexture.release();
    }

    /** Set to stop a decode that waits on this renderer. */
    public static final class FrameSignal {
        public volatile boolean frameAvailable;

        public boolean getFrameAvailable() {
            return frameAvailable;
        }
    }

    public static final class Shader {
        public void checkGlError(String op) {
        }
    }
}
