/*
 * Wraps AudioDecodeEngine and post-processes each decoded chunk. getProcessedPcm applies
 * volumeProcessor, then FadeEffect, then speedProcessor, skipping any step left at its neutral
 * setting. prepare must succeed before setSpeed does anything, reset forces the next read to seek,
 * and release returns everything to the unprepared state.
 */
package audio2;

import com.huawei.hms.videoeditor.sdk.engine.audio.AudioSpeedParameters;
import com.huawei.hms.videoeditor.sdk.engine.audio.VariableSpeed;

import app.audio2.AudioVolumeScaler;
import app.util6.LogUtils;

import java.nio.ByteBuffer;

public final class AudioEngine {
    public final AudioDecodeEngine decodeEngine;

    public int sampleRate = 0;
    public int channelCount;
    public int bitDepth;

    public boolean prepareResult = false;
    public String mimeType;

    public volatile boolean prepared = false;

    public volatile float volume = 1.0f;

    public volatile float speed = 1.0f;
    public AudioSpeedParameters speedParams;
    public AudioVolumeScaler volumeProcessor;
    public FadeEffect pitchProcessor;
    public VariableSpeed speedProcessor;

    public volatile int pitchSemitones = 0;
    public volatile int pitchCents = 0;
    public long rangeStart = 0;
    public long rangeEnd = 0;

    public AudioEngine(String sourcePath) {
        final StringBuilder sbHashCode = new StringBuilder("AudioEngine");
        sbHashCode.append(hashCode());
        sbHashCode.toString();
        decodeEngine = new AudioDecodeEngine(sourcePath);
    }

    /**
     * The position stays in milliseconds while the duration is converted to microseconds, the
     * units getPcmData expects. Returns null when no chunk was decoded.
     */
    public final synchronized AudioPackage getProcessedPcm(final long currentMs, final long durationMs) {
        final long durationUs = durationMs * 1000L;


        AudioPackage result = decodeEngine.getPcmData(currentMs, durationUs);

        if (result == null) {
            return null;
        }

        {
            final StringBuilder vStringBuilder = new StringBuilder(128);
            vStringBuilder.append("modifyVolume mVolume is ").append(volume);
            if (volume != 1f) {
                if (volumeProcessor == null) {
                    volumeProcessor = new AudioVolumeScaler();
                }
                result = volumeProcessor.scaleVolume(result, volume);
            }
            if (pitchSemitones != 0 || pitchCents != 0) {
                if (pitchProcessor == null) {
                    pitchProcessor = new FadeEffect(pitchSemitones, pitchCents, (int) rangeStart, (int) rangeEnd);
                }
                // The processor is built once, but these four values are copied on every call, so
                // later changes to pitchSemitones, pitchCents or the range take effect.
                pitchProcessor.fadeInTimeMs = pitchSemitones;
                pitchProcessor.fadeOutTimeMs = pitchCents;
                pitchProcessor.startTime = rangeStart;
                pitchProcessor.endTime = rangeEnd;
                result = pitchProcessor.applyFade(result);
            }
            // Speed processing runs only when speed differs from 1 and setSpeed has created both
            // the parameters and the processor.
            if (Math.abs(speed - 1f) < 1e-5) {
                return result;
            }
            if (speedParams == null) {
                return result;
            }
            if (speedProcessor == null) {
                return result;
            }
            result = speedProcessor.c(result);
        }

        return result;
    }

    public final synchronized void reset() {
        // request a seek on the next read and drop partially assembled PCM
        final AudioDecodeEngine engine = decodeEngine;
        // Locks the decode engine's own monitor, the one its synchronized methods use, so this
        // cannot interleave with a getPcmData already in progress.
        synchronized (engine) {
            engine.needSeek = true;
            engine.decodedBytes = 0;
            final ByteBuffer buffer = engine.assembleBuffer;
            if (buffer != null) {
                buffer.clear();
            }
        }
        // When the processor's h flag is set, e is called on it, and it is replaced by a new
        // VariableSpeed built from the current parameters with d given the current speed.
        if (speedProcessor != null && speedProcessor.h) {
            speedProcessor.e();
            speedProcessor = new VariableSpeed(speedParams);
            speedProcessor.d(speed);
        }
    }

    /**
     * Runs once; repeated calls return the first result until release.
     */
    public final synchronized boolean prepare() {
        if (prepared) {
            LogUtils.logInfo("has called prepare()");
            return prepareResult;
        }
        prepared = true;

        prepareResult = decodeEngine.prepare();
        sampleRate = decodeEngine.sampleRate;
        channelCount = decodeEngine.channelCount;
        bitDepth = decodeEngine.bitDepth;
        mimeType = decodeEngine.mimeType;
        return prepareResult;
    }

    /**
     * Ignored before a successful prepare, outside 0..10, or when the factor is within 1e-6 of the
     * current speed. Each change creates a new parameters object, while an existing processor
     * keeps the one it was built with and only gets d called with the new speed.
     */
    public final synchronized void setSpeed(float factor) {
        if (!prepared || !prepareResult) {
            return;
        }

        if (factor < 0 || factor > 10) {
            LogUtils.logInfo("speed is between 0.1 and 5");
            return;
        }

        if (Math.abs(factor - speed) > 1e-6) {
            final StringBuilder strBuilder = new StringBuilder(128);
            strBuilder.append("setSpeed mSpeed is ").append(speed).append(", factor is ").append(factor);

            speed = factor;
            speedParams = new AudioSpeedParameters();
            if (speedProcessor == null) {
                speedProcessor = new VariableSpeed(speedParams);
            }
            speedProcessor.d(speed);
        }
    }

    /**
     * Clears prepared so prepare can run again, and restores speed to 1.
     */
    public final synchronized void release() {
        prepareResult = false;
        prepared = false;
        decodeEngine.release();
        if (speedProcessor != null) {
            speedProcessor.e();
            speedProcessor = null;
        }
        speedParams = null;
        speed = 1.0f;
    }


}
