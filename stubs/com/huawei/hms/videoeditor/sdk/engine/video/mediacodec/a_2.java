// Stands in for the video-editor SDK core's video codec
// com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.a_2 (not in the tree, not served): a video
// file's track (c) read by an extractor (b) and decoded (d) into the output surface (e), up to the
// frame asked for. Callers hold o while they use it.
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import render2.BitmapResult;

public class a_2 {
    /** Decoding forward further than this (us) is slower than seeking. */
    private static final long SEEK_DISTANCE_US = 1000000L;

    public final String a;
    public MediaExtractor b;
    /** The video track's format; null when the file has none. */
    public MediaFormat c;
    public volatile f_2 d;
    public Surface e;
    /** The frame shown last. */
    public volatile BitmapResult i;
    /** Where decoding starts (us). */
    public long j;
    public long k;
    /** The time (us) of the frame decoded last, -1 for none. */
    public long l = -1L;
    public volatile boolean m;
    public final Object o = new Object();
    /** The time (us) asked for last, -1 until the first seek. */
    public long q = -1L;
    public final HandlerThread v = new HandlerThread("videoCodec");
    /** Opened once the frame asked for is out. */
    public volatile CountDownLatch z = new CountDownLatch(0);

    public a_2(String path) {
        a = path;
        v.start();
        b = new MediaExtractor();
        try {
            b.setDataSource(path);
            for (int track = 0; track < b.getTrackCount(); track++) {
                MediaFormat format = b.getTrackFormat(track);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    b.selectTrack(track);
                    c = format;
                    break;
                }
            }
        } catch (IOException e) {
            c = null;
        }
    }

    /** Moves the extractor to the sync frame at or before timeUs. */
    public void b(long timeUs, MediaExtractor extractor) {
        if (extractor != null && c != null) {
            extractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    /** Makes and starts the decoder into e. */
    public void h() {
        if (c == null) {
            throw new IllegalStateException("no video track: " + a);
        }
        f_2 decoder = b_2.a(c, e);
        if (decoder == null) {
            throw new IllegalStateException("no decoder for " + c.getString(MediaFormat.KEY_MIME));
        }
        d = decoder;
    }

    /** Whether the frame for timeUs is the one shown already. */
    public boolean d(long timeUs, boolean exact) {
        return i != null && q == timeUs;
    }

    /** Whether reaching timeUs by seeking is faster than decoding on from the last frame. */
    public boolean f(long timeUs) {
        return l < 0 || timeUs - l > SEEK_DISTANCE_US;
    }

    /** Seeks to the sync frame at or before timeUs and drops what the decoder holds. */
    public void g(long timeUs, boolean backward) {
        b(timeUs, b);
        d.flush();
        l = -1L;
    }

    /**
     * Decodes on to the first frame at or after timeUs (when exact; else to the next frame) and
     * shows it; the frames before it are dropped. Stops at the end of the track.
     */
    public void e(long timeUs, boolean exact) {
        f_2 decoder = d;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputEnded = false;
        try {
            while (true) {
                if (!inputEnded) {
                    int inputIndex = decoder.a();
                    if (inputIndex >= 0) {
                        ByteBuffer input = decoder.b(inputIndex);
                        int size = b.readSampleData(input, 0);
                        if (size < 0) {
                            decoder.b(inputIndex, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEnded = true;
                        } else {
                            decoder.b(inputIndex, size, b.getSampleTime(), 0);
                            b.advance();
                        }
                    }
                }
                int outputIndex = decoder.a(info);
                if (outputIndex < 0) {
                    continue;
                }
                boolean last = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                boolean reached = !exact || info.presentationTimeUs >= timeUs;
                decoder.a(outputIndex, reached || last);
                if (reached || last) {
                    l = info.presentationTimeUs;
                    i = new BitmapResult(info.presentationTimeUs);
                    break;
                }
            }
        } finally {
            q = timeUs;
            z.countDown();
        }
    }
}
