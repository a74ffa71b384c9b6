// Stand-in for a copy of media3's spherical GL surface view (outside code, not in the tree; the
// real one keeps these private): the surface it hands the player, the texture behind it and the
// player it renders for.
package app.render2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import tasks.PngSequenceDecoder;

public class VideoSurfaceView extends GLSurfaceView {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public PngSequenceDecoder.VideoComponent videoComponent;

    public VideoSurfaceView(Context context) {
        super(context);
    }
}
