/*
 * Holds the shared state of a recording encoder for subclasses to fill: output path, codec,
 * format, muxer, input surface, index counters and a completion latch. Only outputPath is set
 * here, and the frame rate defaults to 25.
 */
package ai.effects2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

/*
 * 录制
 */
public abstract class BaseMediaEncoder {
    public final String outputPath;

    public int frameRate = 25;

    public int outputIndex;

    public int bufferIndex;

    public MediaFormat format;

    public MediaCodec codec;

    public int frameIndex;

    public MediaMuxer muxer;

    public Surface inputSurface;

    public CountDownLatch doneLatch;

    public BaseMediaEncoder(String outputPath) {
        this.outputPath = outputPath;
    }
}
