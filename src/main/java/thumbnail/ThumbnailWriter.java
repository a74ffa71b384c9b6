/*
 * Reads the cached PCM file step by step and appends one AudioVolumeObject per step to the
 * caller's list. It stops at end_time, at end of file, or once the shared RequestBean is
 * cancelled, which release() does.
 */
package thumbnail;

import app.volume.AudioVolumeObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

/**
 * Fills a track view's wave for one request: one volume point per step ("space_time" ms) from
 * "start_time" to "end_time", each the loudest sample of its step on a 0..100 scale.
 */
public final class ThumbnailWriter {
    public final AudioWaveConverter.RequestBean bean;

    public ThumbnailWriter(AudioWaveConverter.RequestBean bean) {
        this.bean = bean;
    }

    public void release() {
        bean.cancelled = true;
    }

    public void write(ThumbnailFileInfo info, File target, List<AudioVolumeObject> out, Map<String, Object> params)
            throws IOException {
        long step = (Long) params.get("space_time");
        long start = (Long) params.get("start_time");
        long end = (Long) params.get("end_time");
        // Bytes per frame are 2 per 16-bit sample times channels, e.g. 4 for stereo.
        int frame = 2 * info.channels;
        try (RandomAccessFile pcm = new RandomAccessFile(info.pcmPath, "r")) {
            // One step's bytes: 44100 Hz, 100 ms and stereo give 4410 frames, so 17640 bytes.
            byte[] buffer = new byte[(int) (info.sampleRate * step / 1000) * frame];
            for (long time = start; time < end && !bean.cancelled; time += step) {
                pcm.seek(time * info.sampleRate / 1000 * frame);
                int read = pcm.read(buffer);
                if (read <= 0) {
                    break;
                }
                int peak = 0;
                for (int i = 0; i + 1 < read; i += 2) {
                    // Channels are interleaved, so the peak spans all of them. An odd trailing
                    // byte is skipped, and a sample of -32768 scales to 100.
                    peak = Math.max(peak, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
                }
                out.add(new AudioVolumeObject(peak * 100 / Short.MAX_VALUE, 100, time));
            }
        }
    }
}
