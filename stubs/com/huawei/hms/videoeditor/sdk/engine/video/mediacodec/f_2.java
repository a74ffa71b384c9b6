// Stands in for the HVE SDK's decoder wrapper com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2
// (the SDK core is not in the tree and not served): a MediaCodec with the short member names its
// callers use. A buffer released with render=true is reported to the output surface's renderer,
// as a real surface signals its SurfaceTexture.
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;

import media.pipeline.FrameRenderer;

public final class f_2 {
    public final MediaCodec codec;
    public final Surface surface;

    public f_2(MediaCodec codec, Surface surface) {
        this.codec = codec;
        this.surface = surface;
    }

    /** dequeueInputBuffer, waiting up to 10 ms */
    public int a() {
        return codec.dequeueInputBuffer(10000L);
    }

    public ByteBuffer b(int index) {
        return codec.getInputBuffer(index);
    }

    public void b(int index, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /** dequeueOutputBuffer, waiting up to 10 ms */
    public int a(MediaCodec.BufferInfo info) {
        return codec.dequeueOutputBuffer(info, 10000L);
    }

    /** The decoder's output format, read when the index says it changed. */
    public android.media.MediaFormat a(int index) {
        return codec.getOutputFormat();
    }

    public void a(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
        if (render) {
            FrameRenderer.frameRendered(surface);
        }
    }

    /**
     * Takes the decoder up again after pause. MediaCodec has no pause: a paused decoder only
     * stops being fed, so both leave it as it is.
     */
    public void a_6() {
    }

    public void pause() {
    }

    public void flush() {
        codec.flush();
    }

    public void stop() {
        codec.stop();
    }

    public void reset() {
        codec.reset();
    }

    public void release() {
        codec.release();
    }
}
