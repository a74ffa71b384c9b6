/*
 * Fills an AudioEvent from a file on disk and reports it when run. It sets the result and file
 * size, then opens an AudioEngine on the path to read mime type, channel count, bit depth and
 * sample rate. It takes the duration from the decode thread's extractor. Finally it reports the
 * bean, drops it from AudioEvent.pendingAudio and releases the engine.
 */
package analytics2;

import com.welsalia.common.StringUtils2;

import audio2.AudioDecodeEngine;
import audio2.AudioDecodeThread;
import audio2.AudioEngine;
import analytics.AnalyticsReporter;
import app.util6.MediaUtils;

public final class AudioEventTask implements Runnable {
    public final AudioEvent audioBean;
    public final boolean result;
    public final String path;
    public final String contentId;

    /**
     * audioBean must not be null, since run writes into it directly; a null or empty contentId
     * leaves the bean's own contentId, "local" for a new bean, in place.
     */
    public AudioEventTask(AudioEvent audioBean, boolean result, String path, String contentId) {
        this.audioBean = audioBean;
        this.result = result;
        this.path = path;
        this.contentId = contentId;
    }

    @Override
    public final void run() {
        audioBean.result = result ? 1 : 0;
        audioBean.size = MediaUtils.getFileSize(2, path);
        if (!StringUtils2.isEmpty(contentId)) {
            audioBean.contentId = contentId;
        }
        AudioEngine audioJniBridge = new AudioEngine(path);
        // prepare runs before any format field is read; each field is then read under the engine's
        // own lock.
        audioJniBridge.prepare();
        String mimeType;
        synchronized (audioJniBridge) {
            mimeType = audioJniBridge.mimeType;
        }
        audioBean.audioFormat = mimeType;
        int channelCount;
        synchronized (audioJniBridge) {
            channelCount = audioJniBridge.channelCount;
        }
        audioBean.channelCount = channelCount;
        int bitDepth;
        synchronized (audioJniBridge) {
            bitDepth = audioJniBridge.bitDepth;
        }
        audioBean.bitDepth = bitDepth;
        int sampleRate;
        synchronized (audioJniBridge) {
            sampleRate = audioJniBridge.sampleRate;
        }
        audioBean.sampleRate = sampleRate;
        AudioDecodeEngine decodeEngine = audioJniBridge.decodeEngine;
        long duration;
        // With no decode thread the duration is -1, which the steps below turn into 0.
        synchronized (decodeEngine) {
            AudioDecodeThread decodeThread = decodeEngine.decodeThread;
            if (decodeThread == null) {
                duration = -1L;
            } else {
                duration = decodeThread.extractor.durationUs;
            }
        }
        // Microseconds become milliseconds with truncation, so 2,500,900 gives 2500; any result at
        // or below zero, such as the -1 case giving 0, is stored as 0.
        duration = duration / 1000;
        if (duration <= 0) {
            duration = 0;
        }
        audioBean.duration = duration;

        AnalyticsReporter.instance.report(audioBean);
        // The entry keyed by path stays until after the report, so getOrCreate returns this same
        // bean until then. It is removed under the class lock getOrCreate holds.
        synchronized (AudioEvent.class) {
            AudioEvent.pendingAudio.remove(path);
        }
        // Release comes after every field has been copied, since all reads above go through this
        // engine.
        audioJniBridge.release();
    }
}
