// Stands in for the HVE SDK's decoder wrapper com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2
// (the SDK core is not in the tree and not served): a MediaCodec with the short member names its
// callers use. A buffer released with render=true is handed to the renderer that owns the output
// surface, as a real surface would signal its SurfaceTexture.
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

import media.pipeline.FrameRenderer;

public final class f_2 {
    public final MediaCodec codec;
    public final FrameRenderer output;

    public f_2(MediaCodec codec, FrameRenderer output) {
        this.codec = codec;
        this.output = output;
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

    public void a(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
        if (render && output != null) {
            output.onFrameAvailable();
        }
    }
}
