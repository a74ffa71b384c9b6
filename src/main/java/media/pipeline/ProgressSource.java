package media.pipeline;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The audio track of a file, read for a reversal: open finds the track, prepare reads its format
 * and length, and reverseInto hands its samples to the encoder last first, each at the time
 * mirrored in the track's length. Interrupted, it stops handing on.
 */
public final class ProgressSource {
    public final String path;
    public MediaExtractor extractor;
    public MediaFormat format;
    public long durationUs;
    public Object listener;
    public volatile boolean interrupted;

    public ProgressSource(String path) {
        this.path = path;
    }

    /** Opens the file on its audio track; IOException when it has none. */
    public void open() throws IOException {
        extractor = new MediaExtractor();
        extractor.setDataSource(path);
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                format = trackFormat;
                return;
            }
        }
        extractor.release();
        extractor = null;
        throw new IOException("no audio track in " + path);
    }

    public void prepare() throws IOException {
        if (format == null) {
            throw new IOException("not opened");
        }
        durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
    }

    public long getDurationUs() {
        return durationUs;
    }

    /** Hands the track's samples to the encoder in reverse, then lets the file go. */
    public void reverseInto(SkyWaterDetector encoder) {
        List<ByteBuffer> samples = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.allocate(256 * 1024);
        while (!interrupted) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            ByteBuffer sample = ByteBuffer.allocate(size);
            buffer.position(0);
            buffer.limit(size);
            sample.put(buffer);
            sample.flip();
            buffer.clear();
            samples.add(sample);
            times.add(extractor.getSampleTime());
            extractor.advance();
        }
        long end = Math.max(durationUs, times.isEmpty() ? 0 : times.get(times.size() - 1));
        for (int i = samples.size() - 1; i >= 0 && !interrupted; i--) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.set(0, samples.get(i).remaining(), end - times.get(i), MediaCodec.BUFFER_FLAG_KEY_FRAME);
            encoder.writeAudio(samples.get(i), info);
        }
        extractor.release();
    }
}
