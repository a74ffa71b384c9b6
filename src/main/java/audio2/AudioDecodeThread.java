/*
 * Runs a MediaCodec decoder on its own thread, feeding it samples from an AudioExtractor and
 * collecting decoded PCM into pcmQueue, which the decoder stops filling at ten frames. The
 * consumer side calls pollPcmFrame, seekTo and release, and the first poll or seek starts the
 * thread. The run loop alternates fillInputBuffer and drainOutput. It pauses on queueLock while
 * ten frames wait or output has ended, until a poll, seek or release sets hasWork. Seeks are
 * handed over through seekTargetUs and seekRequested, and acknowledged through seekDoneCondition
 * once flushAndSeek has repositioned extractor and codec.
 */
package audio2;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.ConditionVariable;

import com.google.common.math.f_2;
import com.huawei.hms.videoeditor.sdk.util.k_2;
import app.util6.LogUtils;
import time.EditorUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class AudioDecodeThread extends Thread {
    public final String debugTag;

    /**
     * One decoded output buffer with its presentation time; data is mutable so the consumer can
     * trim it in place after a seek.
     */
    public static final class PcmFrame {
        public final long presentationUs;
        public byte[] data;

        public PcmFrame(byte[] data, long presentationUs) {
            this.data = data;
            this.presentationUs = presentationUs;
        }
    }

    /**
     * Set once end of stream has been queued to the codec; a seek clears it.
     */
    public boolean inputDrained;
    /**
     * Set when the codec emits end of stream or on release; with an empty queue, pollPcmFrame then
     * returns null without waiting.
     */
    public volatile boolean outputDrained;
    /**
     * Counts failures; each successful input or output step resets it, and more than 10 ends the
     * decode loop.
     */
    public int errorCount;
    /**
     * Estimated time between compressed packets, measured once on the first seek.
     */
    public Long packetDurationUs = null;

    public MediaCodec codec;
    public final AudioExtractor extractor;
    public volatile MediaFormat mediaFormat;
    public Runnable outputFormatListener;
    /**
     * Set after each seek so the consumer trims the first frame to the target.
     */
    public volatile boolean firstFramePending;

    public volatile boolean seekRequested = false;
    public volatile long seekTargetUs = 0;

    public volatile boolean released = false;

    public final LinkedBlockingQueue<PcmFrame> pcmQueue = new LinkedBlockingQueue<>();
    /**
     * Starts open; seekTo closes it, and the decode thread opens it after the seek or when codec
     * setup fails.
     */
    public final ConditionVariable seekDoneCondition = new ConditionVariable(true);

    /**
     * Guards started and hasWork. hasWork records a wake-up request, so one issued before the
     * decoder waits is not lost.
     */
    public final Object queueLock = new Object();
    public boolean hasWork = false;
    public boolean started = false;

    public AudioDecodeThread(String sourcePath) {
        super("AudioDecode_" + k_2.v(sourcePath));
        debugTag = "AudioDecode@" + Integer.toHexString(hashCode()) + "_" + k_2.v(sourcePath);
        extractor = new AudioExtractor(sourcePath);
        mediaFormat = extractor.mediaFormat;
    }

    /**
     * Returns the next decoded frame, waiting up to one second. Returns null when released, when
     * output has ended and the queue is empty, or on timeout. The started check under queueLock
     * lets start run at most once even when poll and seek race.
     */
    public final PcmFrame pollPcmFrame() {
        if (released) {
            LogUtils.logError("pollAvailableFrame ignored, already released");
            return null;
        }
        synchronized (queueLock) {
            if (!started && !released) {
                started = true;
                LogUtils.logWarning("starting thread");
                super.start();
            }
        }
        if (outputDrained && pcmQueue.size() == 0) {
            return null;
        }
        PcmFrame packet = null;
        try {
            packet = pcmQueue.poll(1L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtils.logError("availablePcmFrames.poll interrupted");
        }

        // Taking a frame makes room in the queue, so the decoder is woken in case it paused at ten
        // frames.
        if (packet != null) {
            synchronized (queueLock) {
                hasWork = true;
                queueLock.notifyAll();
            }
        }
        return packet;
    }

    /**
     * Requests a seek and waits up to 1000 ms for the decode thread to carry it out.
     */
    public final void seekTo(long targetUs) {
        if (released) {
            LogUtils.logError("seekTo ignored, already released");
            return;
        }

        synchronized (queueLock) {
            if (!started && !released) {
                started = true;
                LogUtils.logWarning("starting thread");
                super.start();
            }
        }

        // Closing before publishing the request makes block wait for this seek's acknowledgement
        // rather than an older one.
        seekDoneCondition.close();
        // The target is written before the flag; both are volatile, so a decoder that sees the
        // flag also sees the target.
        seekTargetUs = targetUs;
        seekRequested = true;

        synchronized (queueLock) {
            hasWork = true;
            queueLock.notifyAll();
        }
        if (!released) {
            final boolean seekPending = seekRequested;
            if (seekPending) {
                Pattern pattern = LogUtils.PATTERN;
            }
            seekDoneCondition.block(1000L);
            if (seekPending) {
                Pattern pattern = LogUtils.PATTERN;
            }
        }
    }

    /**
     * Runs on the decode thread. Flushes the codec, recreating it from the extractor's format if
     * the flush fails. Then it positions the extractor just before targetUs, drops queued frames
     * and clears both drained flags.
     */
    public final void flushAndSeek(final long targetUs) {
        try {
            codec.flush();
        } catch (IllegalStateException e) {
            final StringBuilder messageBuilder = new StringBuilder(128);
            messageBuilder.append("flush failed, IllegalStateException: ").append(e.getMessage());
            LogUtils.logInfo(messageBuilder.toString());
            errorCount++;
            if (codec != null && extractor != null) {
                LogUtils.logWarning("try to recover media codec from illegal state");
                try {
                    codec.stop();
                } catch (IllegalStateException ignored) {
                    LogUtils.logError("try to recover, stop failed");
                }
                try {
                    codec.release();
                } catch (IllegalStateException ignored) {
                    LogUtils.logError("try to recover, release failed");
                }
                f_2.l(debugTag);
                mediaFormat = extractor.mediaFormat;
                initCodec();
            }
        }
        // Measured from the first two samples of the stream; a zero or negative value disables the
        // stepping below.
        if (packetDurationUs == null) {
            extractor.mediaExtractor.seekTo(MediaExtractor.SEEK_TO_PREVIOUS_SYNC, 0L);
            long nowUs = extractor.mediaExtractor.getSampleTime();
            extractor.mediaExtractor.advance();
            long nextUs = extractor.mediaExtractor.getSampleTime();
            packetDurationUs = nextUs - nowUs;
            LogUtils.logWarning("flushAndSeek, predict one packet duration=" + packetDurationUs + "us");
        }
        // Example: with 20000 µs packets, target 1000000 and a sync sample at 900000, the loop
        // advances while the sample time is below 980000. It stops at 980000 after four steps, so
        // decoding starts within one packet of the target and the engine trims the rest. The 50 ms
        // cap bounds the time spent.
        extractor.mediaExtractor.seekTo(MediaExtractor.SEEK_TO_PREVIOUS_SYNC, targetUs);
        final long startTime = System.currentTimeMillis();
        int seekDownStep = 0;
        // step forward packet by packet until just before the target, for at most 50 ms
        while (packetDurationUs > 0
                && extractor.mediaExtractor.getSampleTime() < targetUs - packetDurationUs) {
            extractor.mediaExtractor.advance();
            seekDownStep += 1;
            if (System.currentTimeMillis() - startTime > 50) {
                break;
            }
        }
        if (seekDownStep > 0) {
            extractor.mediaExtractor.getSampleTime();
        }
        // Frames decoded for the old position are discarded.
        pcmQueue.clear();


        outputDrained = false;
        inputDrained = false;
    }

    /**
     * May be called from any thread. The flags make polls return null and end the run loop, and
     * the notify wakes a waiting decoder. If the thread never started, the extractor is released
     * here because run will not do it.
     */
    public final void release() {
        released = true;
        outputDrained = true;
        synchronized (queueLock) {
            hasWork = true;
            queueLock.notifyAll();
            if (!started) {
                extractor.mediaExtractor.release();
            }
        }
    }

    /**
     * Moves decoded buffers into pcmQueue until the queue holds ten frames, a seek is requested,
     * output ends, or the codec returns a status code. Each dequeue waits up to 3 ms.
     */
    public final void drainOutput() {
        while (!outputDrained) {
            if (seekRequested) {
                break;
            }
            if (pcmQueue.size() >= 10) {
                break;
            }
            final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            final int decoderStatus = codec.dequeueOutputBuffer(bufferInfo, 3000L);
            if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The new format is exposed to the consumer through mediaFormat and the listener.
                mediaFormat = codec.getOutputFormat();
                final StringBuilder strBuilder = new StringBuilder(128);
                strBuilder.append("dequeueOutputBuffer INFO_OUTPUT_FORMAT_CHANGED: ").append(mediaFormat);
                Pattern pattern = LogUtils.PATTERN;
                if (outputFormatListener != null) {
                    outputFormatListener.run();
                }
            } else if (decoderStatus >= 0) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    LogUtils.logWarning("all output buffer drained out");
                    outputDrained = true;
                }
                if (bufferInfo.size == 0) {
                    codec.releaseOutputBuffer(decoderStatus, false);
                } else {
                    ByteBuffer decoderOutputBuffer = codec.getOutputBuffer(decoderStatus);
                    if (decoderOutputBuffer != null) {
                        // The bytes are copied so the codec buffer can be returned at once.
                        byte[] data = new byte[decoderOutputBuffer.remaining()];
                        decoderOutputBuffer.get(data);
                        PcmFrame pcmFrame = new PcmFrame(data, bufferInfo.presentationTimeUs);
                        pcmQueue.add(pcmFrame);
                    }
                    codec.releaseOutputBuffer(decoderStatus, false);
                    errorCount = 0;
                }
            } else if (decoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER) {
                Pattern pattern = LogUtils.PATTERN;
            }
            // Any status code, including a format change, ends this pass; run calls this method
            // again on its next iteration.
            if (decoderStatus < 0) {
                break;
            }
        }
    }

    /**
     * Decode loop. If the codec cannot be created, the thread marks itself released, frees the
     * extractor and opens seekDoneCondition, so a waiting seekTo returns without its full timeout.
     * Errors are caught per iteration, and once errorCount exceeds ten, release ends the loop.
     * Codec and extractor are freed on the way out.
     */
    @Override
    public final void run() {
        if (!initCodec()) {
            released = true;
            extractor.mediaExtractor.release();
            seekDoneCondition.open();
            return;
        }
        while (!released) {
            try {
                // Handled first so a pending seek is not delayed by decoding at the old position.
                if (seekRequested) {
                    seekRequested = false;
                    flushAndSeek(seekTargetUs);
                    firstFramePending = true;
                    seekDoneCondition.open();
                }
                fillInputBuffer();
                // Waiting only when the queue is full or output has ended avoids spinning; hasWork
                // is cleared after waking, so the next pause waits for a new request.
                if (pcmQueue.size() >= 10 || outputDrained) {
                    synchronized (queueLock) {
                        while (!hasWork) {
                            queueLock.wait();
                        }
                        hasWork = false;
                    }
                }
                drainOutput();
            } catch (Exception | Error e) {
                errorCount++;
                final StringBuilder builder = new StringBuilder();
                builder.append("audio decode error: ").append(e.getMessage());
                LogUtils.logInfo(builder.toString());
            } finally {
                if (errorCount > 10) {
                    LogUtils.logInfo("give up decoding due to multiple fatal");
                    release();
                }
            }
        }
        try {
            if (codec != null) {
                codec.stop();
            }
        } catch (IllegalStateException e) {
            final StringBuilder builder = new StringBuilder();
            builder.append("audio codec stop error: ").append(e.getMessage());
            LogUtils.logInfo(builder.toString());
        } finally {
            if (codec != null) {
                codec.release();
                f_2.l(debugTag);
            }
            extractor.mediaExtractor.release();
            pcmQueue.clear();
        }
    }

    /**
     * Queues compressed samples into every input buffer the codec offers within 3 ms each. A
     * negative read size queues end of stream and stops further input until a seek.
     */
    public final void fillInputBuffer() {
        if (inputDrained) {
            return;
        }
        try {
            int inputBufferId = codec.dequeueInputBuffer(3000L);
            while (inputBufferId >= 0) {
                ByteBuffer decoderInputBuffer = codec.getInputBuffer(inputBufferId);
                if (decoderInputBuffer != null) {
                    int maxReadSize = extractor.readSample(decoderInputBuffer);
                    if (maxReadSize < 0) {
                        codec.queueInputBuffer(inputBufferId, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        LogUtils.logWarning("end of decode stream");
                        inputDrained = true;
                        break;
                    }
                    codec.queueInputBuffer(inputBufferId, 0, maxReadSize, extractor.sampleTime, extractor.sampleFlags);
                    errorCount = 0;
                }
                // Stops feeding so run can handle the seek promptly.
                if (seekRequested) {
                    break;
                }
                inputBufferId = codec.dequeueInputBuffer(3000L);
            }
        } catch (IllegalStateException e) {
            final StringBuilder messageBuilder = new StringBuilder(128);
            messageBuilder.append("fillInputBuffer failed, ").append("IllegalStateException: ").append(e.getMessage());
            LogUtils.logInfo(messageBuilder.toString());
            errorCount++;
        } catch (MediaCodec.CryptoException e) {
            final StringBuilder messageBuilder = new StringBuilder(128);
            messageBuilder.append("fillInputBuffer failed, ").append("MediaCodec.CryptoException: ").append(e.getMessage());
            LogUtils.logInfo(messageBuilder.toString());
            errorCount++;
        }
    }

    /**
     * Creates, configures (no surface, no crypto, decoder mode) and starts a decoder for the MIME
     * type of the current mediaFormat. Returns false if released, if the format or MIME is
     * missing, or if the codec throws.
     */
    public final synchronized boolean initCodec() {
        if (released) {
            LogUtils.logInfo("init failed, already released");
            return false;
        }
        if (mediaFormat == null) {
            LogUtils.logInfo("init failed, mediaFormat is null");
            return false;
        }
        final String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime == null) {
            LogUtils.logInfo("init failed, mime is null");
            return false;
        }
        try {
            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(mediaFormat, null, null, 0);
            codec.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            final StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("init failed, media codec exception: ");
            EditorUtils.appendExceptionLog(e, logBuilder);
            return false;
        }
        f_2.h(debugTag);
        {
            final StringBuilder strBuilder = new StringBuilder(64);
            strBuilder.append("init under configuration: ").append(mediaFormat);
        }
        return true;
    }
}
