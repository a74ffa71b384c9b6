package media.pipeline;

import android.opengl.EGL14;
import android.opengl.EGLExt;

import render2.EglCore;
import render2.ExternalTextureSurface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The drawing half of a reversal: the frames of the chunk just decoded go to the encoder's surface
 * last first, each at its time mirrored in the video's length (a frame at 2.9 s of 3 s comes out at
 * 0.1 s), and the task's progress follows. Drawing a frame's pixels is the GL device's work.
 */
public final class FrameWriter implements FrameSink.FrameListener {
    public final ReverseVideoTask task;
    public final ExternalTextureSurface textureSurface;
    public final EglCore eglCore;

    public FrameWriter(ReverseVideoTask task, ExternalTextureSurface textureSurface, EglCore eglCore) {
        this.task = task;
        this.textureSurface = textureSurface;
        this.eglCore = eglCore;
    }

    public void renderFrames() {
        FrameSink sink = task.reverser;
        ArrayList<Long> times = new ArrayList<>(sink.timestamps);
        Collections.sort(times, Collections.reverseOrder());
        // A chunk of more than 150 frames is drawn from the bound the task sets for the next pass
        // (the 151st frame from last) on; the next pass gives the earlier ones.
        if (times.size() > 150) {
            times = new ArrayList<>(times.subList(0, 151));
        }
        long end = sink.getDuration();
        for (long time : times) {
            if (sink.stopped) {
                return;
            }
            long outTime = Math.max(0, end - time);
            EGLExt.eglPresentationTimeANDROID(eglCore.display, eglCore.surface, outTime * 1000);
            EGL14.eglSwapBuffers(eglCore.display, eglCore.surface);
            new File(sink.cacheDir, time + ".frame").delete();
            task.currentTime = outTime;
            task.updateProgress(false);
            if (task.encoder != null) {
                task.encoder.drain(false);
            }
        }
    }
}
