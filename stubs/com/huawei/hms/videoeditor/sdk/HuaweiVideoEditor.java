// Stands in for the video-editor SDK core's editor HuaweiVideoEditor (not in the tree, not served),
// with the members the built files use: an editor owns one timeline. Drawing is a device here: while
// it compiles (exports), a drawn frame goes to the export recorder's encoder as one small input buffer
// stamped with its time, and the export pipeline counts it drawn.
package com.huawei.hms.videoeditor.sdk;

import android.graphics.Bitmap;
import android.media.MediaCodec;

import com.huawei.hms.videoeditor.sdk.p.Z;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import app.render3.RenderManager;
import app.render3.RenderThread;
import geometry.AspectRatio;
import render2.EncoderConfigurer;
import render2.ExportPipeline;
import render2.ExportRecorder;
import editor.ColorValue;

public class HuaweiVideoEditor {
    /** The picture that stands in for an asset whose file is missing, when one is set. */
    public static volatile String N;
    /** Whether the canvas still follows the first clip's shape; an edit of the canvas ends it. */
    public boolean autoFitCanvas = true;

    /** Gets a thumbnail at a time, or the reason there is none. */
    public interface ThumbnailListener {
        void onThumbnail(long timeUs, Bitmap bitmap);

        void onFailed(int errorCode);
    }

    /** Playback events: e started, h paused, d stopped, c(time) progress, f failed, a finished. */
    public interface d_2 {
        void e();

        void h();

        void d();

        void c(long timeMs);

        void f();

        void a();
    }

    /** The preview's surface changed to the range given. */
    public interface f_2 {
        void g(int start, int end);
    }

    /** A frame request that is told when the frame is drawn. */
    public interface g_2 {
        void a();
    }

    /** A frame request that gets the drawn frame's time and bitmap. */
    public interface b_2 {
        void a(long timeMs, Bitmap bitmap);
    }

    /** The editor's states. */
    public enum j_2 {
        IDLE,
        COMPILE,
        STOP
    }

    /** The editor's state engine: a is the state now. */
    public static final class StateEngine {
        public volatile j_2 a = j_2.IDLE;
    }

    private final HVETimeLine timeLine = new HVETimeLine(new WeakReference<>(this));

    public final StateEngine g = new StateEngine();
    /** Readies the visible assets before a frame is drawn. */
    public final c_2 l = new c_2();
    /** The render state of the frame asked for. */
    public final Z C = new Z();
    public final RenderManager H = new RenderManager();
    /** The GL render thread the preview and the export draw on. */
    public volatile RenderThread F;
    /** Opened when the first display surface is made. */
    public final CountDownLatch h = new CountDownLatch(1);
    /** The frame request (g_2 or b_2) the next drawn frame answers, once. */
    public volatile Object B;
    /** The editor's id, and the project's. */
    public String c = java.util.UUID.randomUUID().toString();
    public String t;
    /** The editor's configuration, kept in a project snapshot. */
    public Object D;
    /** While compiling: the recorder a drawn frame goes to, and the pipeline that counts it. */
    public volatile ExportRecorder A;
    public volatile ExportPipeline K;
    private AspectRatio canvasRatio;

    /** Set while the editor only fetches the frame at the selected time: nothing is preloaded ahead. */
    public volatile boolean y;

    public boolean paused;
    /** When the preview pass now running started (ms). */
    public volatile long I;
    /** Set in landscape mode. */
    public volatile boolean w;
    /** Set while a layout keeps its canvas as it was (x); a keeps assets' sizes to the canvas, b only
     * while the first lane holds a single asset. */
    public volatile boolean x;
    public volatile boolean a;
    public volatile boolean b;

    /** Readies the editor for a preview pass. */
    public void F() {
        paused = false;
    }

    /** The editor's timeline. */
    public HVETimeLine r() {
        return timeLine;
    }

    /** Pauses playback, as the audio-focus listener asks when focus changes. */
    public void v() {
        paused = true;
    }

    /** The canvas aspect ratio, null for the source's own. */
    public AspectRatio p() {
        return canvasRatio;
    }

    /** Draws the timeline's frame at timeMs (see the top). */
    public void y(long timeMs) {
        ExportRecorder recorder = A;
        ExportPipeline pipeline = K;
        if (g.a != j_2.COMPILE || recorder == null || pipeline == null) {
            return;
        }
        synchronized (recorder.encoderLock) {
            EncoderConfigurer codec = recorder.videoCodec;
            MediaCodec encoder = codec == null ? null : codec.encoder;
            if (encoder == null) {
                return;
            }
            try {
                int index = encoder.dequeueInputBuffer(100000L);
                if (index < 0) {
                    return;
                }
                ByteBuffer frame = encoder.getInputBuffer(index);
                frame.clear();
                frame.putLong(timeMs);
                encoder.queueInputBuffer(index, 0, Long.BYTES, timeMs * 1000L, 0);
            } catch (IllegalStateException e) {
                return;
            }
        }
        pipeline.renderedFrames += 1;
        pipeline.checkOrTrigViewDecode();
    }

    /** Enters (true) or leaves the compile state. */
    public void i(boolean compiling) {
        g.a = compiling ? j_2.COMPILE : j_2.IDLE;
    }

    /** Releases the editor: it stops, and no recorder or pipeline is kept. */
    public void k() {
        g.a = j_2.STOP;
        A = null;
        K = null;
    }

    /** Seeks to timeMs. */
    public void A(long timeMs) {
        timeLine.x = timeMs;
    }

    /** Seeks to timeMs, then runs onSeekFinished. */
    public void B(long timeMs, Runnable onSeekFinished) {
        timeLine.x = timeMs;
        onSeekFinished.run();
    }

    /** Told when a seek has landed. */
    public interface e_2 {
        void onSeekFinished();
    }

    /** The range being played: from playStart to playEnd (-1: to the end). */
    public long playStart = -1;
    public long playEnd = -1;

    /** Plays the timeline from a time to its end. */
    public void C(long startTime) {
        w(startTime, -1);
    }

    /** Plays the timeline from startTime to endTime. */
    public void w(long startTime, long endTime) {
        playStart = startTime;
        playEnd = endTime;
        paused = false;
    }
    /** Brings lane laneIndex to timeMs, then runs task. */
    public void c(int laneIndex, long timeMs, Runnable task) {
        A(timeMs);
        task.run();
    }

    /** The app's context. */
    public android.content.Context s() {
        return com.huawei.hms.videoeditor.HVEEditorLibraryApplication.c;
    }

    /** The background colour (G) and a(argb), which fills the canvas with it. */
    public ColorValue G;
    public int backgroundColor;

    public void a(int argb) {
        backgroundColor = argb;
    }
}
