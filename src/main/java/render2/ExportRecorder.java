/*
 * Runs an export as two worker loops that share this object's fields. readAndWriteVideo drains the
 * video encoder into the MediaMuxer, while readAndWriteAudio passes queued PCM chunks to the audio
 * encoder and writes what comes out. prepare must run first with config set: it builds the
 * encoders and the muxer and adds the audio track. enqueueAudio fills the queue, and the flags
 * inputEnded and audioInputEnded end each loop's input. Each loop sets its finished flag under
 * audioLock, and finishLatch opens once the needed loops are done. interrupt sets forceStop, and
 * the video loop then calls release.
 */
package render2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.google.common.math.f_2;
import com.huawei.hms.videoeditor.sdk.b_2.d_2;
import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;
import com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioEncoder;
import com.huawei.hms.videoeditor.sdk.engine.audio.o;
import com.huawei.hms.videoeditor.sdk.thread.e_2;
import com.huawei.hms.videoeditor.sdk.util.a_2;

import analytics.Analytics;
import app.util6.LogUtils;
import time.EditorUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

/**
 * Encodes video frames and queued PCM audio and muxes them into the export file.
 *
 * <p>The muxer is started once the video encoder reports its output format; the audio thread is
 * started at that point when the export has audio.
 */
public final class ExportRecorder {

    /**
     * Export settings, read by both loops, by prepare and by reportProgress.
     */
    public Builder config;
    /**
     * Counted down by whichever loop finishes second, or by the video loop alone when there is no
     * audio.
     */
    public final CountDownLatch finishLatch = new CountDownLatch(1);
    /**
     * Guards audioFinished and videoFinished, so only the second loop to finish sees both set and
     * opens the latch.
     */
    public final Object audioLock = new Object();
    /**
     * Held around the audio loop's muxer writes and in release, which frees and nulls the muxer
     * and codec.
     */
    public final Object encoderLock = new Object();
    public MediaMuxer muxer;
    public EncoderConfigurer videoCodec;
    public MediaFormat audioFormat;
    public HmcAudioEncoder audioEncoder;
    /**
     * Set by interrupt. Each loop checks it at the top of every round and stops.
     */
    public boolean forceStop = false;
    /**
     * Time stamp in microseconds for the next audio sample. It advances by audioOffsetUs per
     * encoded frame and is clamped at zero.
     */
    public long lastAudioPts;
    /**
     * Time stamp for the next video frame. It comes from EditorUtils.nextFramePts and frameRate,
     * not from the encoder.
     */
    public long lastVideoPts;
    /**
     * Filled by enqueueAudio and drained by readAndWriteAudio, which can run on different threads.
     */
    public final ConcurrentLinkedQueue<byte[]> audioQueue = new ConcurrentLinkedQueue<>();
    /**
     * Step added to lastAudioPts for each encoded frame. At the default of zero, every audio
     * sample gets the same time stamp.
     */
    public long audioOffsetUs = 0L;
    /**
     * When true, reportProgress uses the audio time if it is ahead of the video time.
     */
    public boolean audioClockEnabled = false;
    /**
     * -1 until the first output-format change in the video loop adds the track.
     */
    public int videoTrackIndex = -1;
    /**
     * -1 until prepare adds the audio track, which it does only when haveAudio is set.
     */
    public int audioTrackIndex = -1;
    /**
     * A chunk that encoder.a rejected with -2. It is retried before anything new is polled from
     * the queue.
     */
    public byte[] pendingAudio;
    /**
     * Once set, the video loop signals end of input and interrupt does nothing. An empty audio
     * queue also stops waiting.
     */
    public boolean inputEnded = false;
    public boolean audioFinished = false;
    public boolean videoFinished = false;
    /**
     * Tells the video loop to call release after it exits.
     */
    public boolean interruptPending = false;
    /**
     * With the queue empty, the audio loop stops passing chunks and sends the end data instead.
     */
    public boolean audioInputEnded = false;
    /**
     * Read only by the video loop's stall check.
     */
    public boolean audioRecordEnded = false;
    /**
     * Set after any encoded audio sample or the end sample is written. At the end of the timeline,
     * it chooses a null argument instead of a 4096-byte buffer.
     */
    public boolean audioEosSent = false;
    /**
     * Running total of PCM bytes given to enqueueAudio, counted before splitting.
     */
    public int totalBytes = 0;
    public FrameCallback listener;
    public long videoBaseUs;

    /**
     * Feeds queued PCM data to {@link HmcAudioEncoder} and writes the encoded frames into the muxer.
     */
    public static void readAndWriteAudio(final ExportRecorder recorder) {
        // Each round passes at most one chunk, or the end data, to the encoder and then writes out
        // every ready output. The loop ends on forceStop, a null encoder, or once the
        // end-of-stream sample is written.
        while (!recorder.forceStop) {
            if (recorder.audioEncoder == null) {
                LogUtils.e("readAndWriteAudio hmcAudioEncoder null return");
                break;
            }
            boolean queueEmpty = recorder.audioQueue.peek() == null;
            boolean eosWritten = false;
            byte[] nextPending = null;
            // The queue is drained and audio input is over, so the end data is sent again each
            // round until the drain below writes the end-of-stream sample.
            if (queueEmpty && recorder.audioInputEnded) {
                // Pass null once audio samples were written, a silent buffer otherwise.
                byte[] endData = null;
                if (!recorder.audioEosSent) {
                    endData = new byte[4096];
                }
                if (recorder.audioEncoder.a(endData) == 0) {
                    LogUtils.e(endData == null ? "audio timeline ended, null flag already sent to encoder"
                            : "audio timeline ended, empty data already sent to encoder");
                }
            } else {
                // Nothing queued yet and video input still running, so wait 50 ms rather than
                // spin. Once inputEnded is set, an empty queue goes straight to draining.
                if (queueEmpty && !recorder.inputEnded) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        LogUtils.i("" + e.getMessage());
                    }
                    continue;
                }
                if (!queueEmpty) {
                    byte[] pending = recorder.pendingAudio;
                    HmcAudioEncoder encoder = recorder.audioEncoder;
                    // A retained chunk is retried before a new one is polled, so chunks reach the
                    // encoder in queue order.
                    byte[] data = pending == null ? recorder.audioQueue.poll() : pending;
                    int result;
                    // -2 means the encoder did not take the data, so it is kept for the next round.
                    if (encoder != null && (result = encoder.a(data)) != -2) {
                        // A result of zero clears pendingAudio. Any other result except -2 keeps
                        // whatever chunk was pending before this call.
                        if (result != 0) {
                            nextPending = pending;
                        }
                    } else {
                        nextPending = data;
                    }
                    recorder.pendingAudio = nextPending;
                }
            }
            // Writes outputs until none is ready. Each write rechecks the muxer under encoderLock,
            // because release can null it from the video thread.
            while (true) {
                if (recorder.muxer != null) {
                    HmcAudioEncoder encoder = recorder.audioEncoder;
                    if (encoder != null) {
                        HmcAudioEncoder.a_2 output = encoder.b();
                        // When output.a is set, an empty END_OF_STREAM sample is written at the
                        // current audio time, and both loops end.
                        if (output.a) {
                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            bufferInfo.presentationTimeUs = recorder.lastAudioPts;
                            bufferInfo.size = 0;
                            bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                            recorder.reportProgress();
                            ByteBuffer wrap = ByteBuffer.wrap(new byte[0]);
                            synchronized (recorder.encoderLock) {
                                if (recorder.muxer != null) {
                                    recorder.muxer.writeSampleData(recorder.audioTrackIndex, wrap, bufferInfo);
                                }
                            }
                            recorder.audioEosSent = true;
                            eosWritten = true;
                            break;
                        }
                        byte[] encoded = output.b;
                        if (encoded != null) {
                            MediaCodec.BufferInfo bufferInfo2 = new MediaCodec.BufferInfo();
                            // The sample takes the current lastAudioPts, and then the clock moves
                            // on. For example, 0 with an offset of 23220 stamps this sample 0 and
                            // the next one 23220; a negative offset is clamped so no time goes
                            // below zero.
                            bufferInfo2.presentationTimeUs = recorder.lastAudioPts;
                            long nextPts = recorder.lastAudioPts + recorder.audioOffsetUs;
                            if (nextPts < 0L) {
                                nextPts = 0L;
                            }
                            recorder.lastAudioPts = nextPts;
                            bufferInfo2.size = encoded.length;
                            recorder.reportProgress();
                            synchronized (recorder.encoderLock) {
                                if (recorder.muxer != null) {
                                    recorder.muxer.writeSampleData(recorder.audioTrackIndex, ByteBuffer.wrap(encoded), bufferInfo2);
                                }
                            }
                            recorder.audioEosSent = true;
                            continue;
                        }
                        break;
                    }
                }
                // Muxer or encoder is null: only this inner loop ends, and the outer loop tries
                // again next round.
                LogUtils.e("getData  mediaMuxer or hmcAudioEncoder null return." + recorder.muxer);
                break;
            }
            if (eosWritten) {
                break;
            }
        }
        // Marks audio done. The latch opens here only if the video loop has already finished.
        synchronized (recorder.audioLock) {
            recorder.audioFinished = true;
            if (recorder.config.haveAudio ? recorder.videoFinished : recorder.videoFinished) {
                recorder.finishLatch.countDown();
            }
        }
    }

    /**
     * Drains encoded video frames and forwards them to the muxer.
     */
    public static void readAndWriteVideo(final ExportRecorder recorder) {
        // A single BufferInfo is reused; every dequeue overwrites its fields.
        final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Time of the latest encoder output or format change, used to measure stalls against
        // timeoutMs.
        long currentTimeMillis = System.currentTimeMillis();
        boolean endSignaled = false;
        while (true) {
            String stopReason;
            if (recorder.forceStop) {
                stopReason = "readAndWriteVideo forceRecorderStopRecorder break";
            } else {
                if (recorder.videoCodec != null && recorder.muxer != null) {
                    // End of input is signalled only once. The encoder then flushes and ends with
                    // an END_OF_STREAM buffer, which the check below uses to leave the loop.
                    if (recorder.inputEnded && !endSignaled) {
                        MediaCodec encoder = recorder.videoCodec.encoder;
                        if (encoder != null) {
                            encoder.signalEndOfInputStream();
                        }
                        endSignaled = true;
                    }
                    MediaCodec encoder = recorder.videoCodec.encoder;
                    // Waits up to 10 ms for output. A missing encoder counts as no output.
                    int index = encoder == null ? -1 : encoder.dequeueOutputBuffer(bufferInfo, 10000L);
                    ByteBuffer byteBuffer = null;
                    MediaFormat outputFormat = null;
                    if (index >= 0) {
                        currentTimeMillis = System.currentTimeMillis();
                        MediaCodec outputCodec = recorder.videoCodec.encoder;
                        if (outputCodec != null) {
                            byteBuffer = outputCodec.getOutputBuffer(index);
                        }
                        // Buffers flagged exactly CODEC_CONFIG are not written, since the muxer
                        // takes that data from the track format. They are still released below.
                        if (bufferInfo.size >= 0 && byteBuffer != null && bufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                            byteBuffer.position(bufferInfo.offset);
                            byteBuffer.limit(bufferInfo.offset + bufferInfo.size);
                            // The stamp comes from the frame counter. The first frame, at time
                            // zero, is marked as a key frame.
                            long pts = recorder.lastVideoPts;
                            bufferInfo.presentationTimeUs = pts;
                            if (pts == 0L) {
                                bufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
                            }
                            FrameCallback frameCallback = recorder.listener;
                            if (frameCallback != null) {
                                // Converts microseconds to milliseconds. For example, pts 2000000
                                // with a 10000000 duration reports 2000 and 10000.
                                frameCallback.onFrameEncoded(pts / 1000L, recorder.config.durationUs / 1000L);
                            }
                            recorder.reportProgress();
                            // The counter moves on before the write, so reportProgress above still
                            // saw this frame's time.
                            recorder.lastVideoPts = EditorUtils.nextFramePts(recorder.lastVideoPts, recorder.config.frameRate);
                            recorder.muxer.writeSampleData(recorder.videoTrackIndex, byteBuffer, bufferInfo);
                        }
                        // Every dequeued buffer goes back to the codec, whether it was written or
                        // not.
                        MediaCodec releaseCodec = recorder.videoCodec.encoder;
                        if (releaseCodec != null) {
                            releaseCodec.releaseOutputBuffer(index, false);
                        }
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                        continue;
                    }
                    // -2: the output format changed, -1: no output available yet.
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        currentTimeMillis = System.currentTimeMillis();
                        // Only the first format change adds the video track and starts the muxer.
                        // The audio track was already added in prepare, and MediaMuxer needs every
                        // track added before start.
                        if (recorder.videoTrackIndex < 0) {
                            MediaMuxer mediaMuxer = recorder.muxer;
                            MediaCodec formatCodec = recorder.videoCodec.encoder;
                            if (formatCodec != null) {
                                outputFormat = formatCodec.getOutputFormat();
                            }
                            recorder.videoTrackIndex = mediaMuxer.addTrack(outputFormat);
                            recorder.muxer.start();
                            if (!recorder.config.haveAudio) {
                                continue;
                            }
                            // Audio only starts once the muxer has started, because
                            // writeSampleData needs a started muxer.
                            e_2.b_2.a.a("R_A_Start", new AudioEncodeTask(recorder));
                        }
                        continue;
                    }
                    if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // Compares milliseconds since the last output with timeoutMs. At the
                        // default of 0, any wait counts as too long.
                        long waited = System.currentTimeMillis() - currentTimeMillis;
                        if (waited > recorder.config.timeoutMs) {
                            // Both audio flags are set, so video stops without having seen an
                            // END_OF_STREAM buffer.
                            if (recorder.audioInputEnded && recorder.audioRecordEnded) {
                                break;
                            }
                            // A stall after audio recording has ended fails the export; while
                            // audio recording is still running, the loop keeps waiting.
                            if (recorder.audioRecordEnded) {
                                LogUtils.i("too long time no output, wait: " + waited + "isRecorderAudioEnd: true");
                                throw new IllegalStateException("Encoder wait timeout");
                            }
                        }
                    }
                    continue;
                }
                // Also reached after release has nulled the codec or the muxer.
                stopReason = "readAndWriteVideo videoEncoder or mediaMuxer null break " + recorder.videoCodec;
            }
            LogUtils.e(stopReason);
            break;
        }
        // Without audio, the video loop alone opens the latch.
        synchronized (recorder.audioLock) {
            recorder.videoFinished = true;
            if (recorder.config.haveAudio ? recorder.audioFinished : true) {
                recorder.finishLatch.countDown();
            }
        }
        // After interrupt, cleanup happens here, once the video loop has stopped using the codec.
        if (recorder.interruptPending) {
            recorder.release();
        }
    }

    /**
     * Creates and configures a {@link MediaFormat} for the video stream.
     *
     * @param mime MIME string describing the desired codec.
     * @return configured {@link MediaFormat}.
     */
    public final MediaFormat createVideoFormat(String mime) {
        MediaFormat createVideoFormat = MediaFormat.createVideoFormat(mime, this.config.width, this.config.height);
        createVideoFormat.setInteger("frame-rate", this.config.frameRate);
        // A key frame every 2 seconds.
        createVideoFormat.setInteger("i-frame-interval", 2);
        // Surface input: frames arrive through the encoder's input Surface, not through byte
        // buffers.
        createVideoFormat.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return createVideoFormat;
    }

    /**
     * Creates the video and audio encoders and the muxer, then starts the video thread.
     */
    public final void prepare() throws IOException {
        if (this.config == null) {
            LogUtils.i("Builder is Null");
        } else {
            String str;
            try {
                // Any encode type other than H.264 uses HEVC.
                if (this.config.encodeType == HVEVideoProperty.EncodeType.ENCODE_H_264) {
                    str = "video/avc";
                } else {
                    str = "video/hevc";
                }
                int i = this.config.colorMode;
                LogUtils.e("export color mode: " + i);
                MediaFormat createVideoFormat = createVideoFormat(str);
                // Analytics.createVideoEncoder builds the codec. A null result is turned into an
                // exception, so the cleanup below still runs.
                this.videoCodec = Analytics.createVideoEncoder(createVideoFormat, i);
                if (this.videoCodec != null) {
                    f_2.n("RecorderEngine");
                    if (this.config.haveAudio) {
                        // AAC-LC, 44.1 kHz stereo at 128 kbit/s. This format becomes the audio
                        // track below.
                        this.audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
                        this.audioFormat.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                        this.audioFormat.setInteger("bitrate", 128000);
                        a_2.f(this.audioFormat);
                    }
                    // Created even when haveAudio is false.
                    this.audioEncoder = HmcAudioEncoder.c(o.HMC_SAMPLE_FMT_S16);
                } else {
                    LogUtils.i("failed to create videoEncoder");
                    throw new IllegalStateException("failed to create videoEncoder");
                }
            } catch (IllegalStateException | IllegalArgumentException e) {
                // Whatever was created is released and nulled before the exception is rethrown, so
                // a failed prepare leaves no codec held.
                LogUtils.i("initMediaCodec error " + e.getMessage());
                EncoderConfigurer codec = this.videoCodec;
                if (codec != null) {
                    MediaCodec encoder = codec.encoder;
                    if (encoder != null) {
                        encoder.release();
                        codec.encoder = null;
                    }
                    this.videoCodec = null;
                }
                if (this.audioEncoder != null) {
                    this.audioEncoder.d();
                    this.audioEncoder = null;
                }
                throw e;
            }
        }
        File file = new File(this.config.outputPath);
        // Creates any missing parent folders. mkdirs returns false if they already exist.
        LogUtils.e("createParentFolderAndDeleteExits, mkdirs: " + file.getParentFile().mkdirs());
        file.deleteOnExit();
        // An existing file at the path is deleted again on interrupt.
        MediaMuxer mediaMuxer = this.muxer = new MediaMuxer(this.config.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        if (this.config.haveAudio) {
            // The audio track is added now, before the video loop starts the muxer.
            this.audioTrackIndex = mediaMuxer.addTrack(this.audioFormat);
        }
        e_2.b_2.a.a("R_V_Start", new ProcessRunnable(this));
    }

    /**
     * Releases the encoder and the muxer, deletes the output file and reports the interruption.
     */
    public final void release() {
        try {
            // Holding encoderLock keeps any audio sample write from overlapping the muxer release.
            synchronized (this.encoderLock) {
                EncoderConfigurer codec = this.videoCodec;
                if (codec != null) {
                    MediaCodec encoder = codec.encoder;
                    if (encoder != null) {
                        encoder.release();
                        codec.encoder = null;
                    }
                    this.videoCodec = null;
                    f_2.p("RecorderEngine");
                }
                if (this.muxer != null) {
                    this.muxer.release();
                    this.muxer = null;
                }
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException while freeing is only logged. The finally block still
            // deletes the output and reports.
            LogUtils.i("force Stop release error");
        } finally {
            File file = new File(this.config.outputPath);
            if (file.exists() && !file.delete()) {
                LogUtils.i("target file delete failed");
            }
            if (this.config.callback != null) {
                ((d_2) this.config.callback).a(1, "Interrupted By User");
            }
        }
    }

    /**
     * Reports the current muxing position to the builder's callback so the UI can update.
     */
    public final void reportProgress() {
        // Progress is the video time, or the audio time when the audio clock is on and ahead,
        // capped at durationUs; nothing is sent after forceStop. For example, video 4000000 and
        // audio 4100000 with the clock on, and a duration of 4050000, give 4050000.
        long progressUs = this.lastVideoPts;
        if (this.config.callback != null) {
            if (!this.forceStop) {
                if (this.audioClockEnabled && this.lastAudioPts > progressUs) {
                    progressUs = this.lastAudioPts;
                }
                progressUs = Math.min(progressUs, this.config.durationUs);
                this.config.callback.onProgress(progressUs);
            }
        }
    }

    /**
     * Duplicates mono PCM samples into two channels; other channel counts are returned as a copy.
     *
     * @param pcmData       source PCM bytes.
     * @param channels      channel count, only mono data is expanded.
     * @param bitsPerSample sample width, 16 or 8.
     * @return expanded PCM array.
     */
    public static byte[] expandPcm(byte[] pcmData, int channels, int bitsPerSample) {
        // Working on a clone means the input array is never changed, even when it is returned as
        // is.
        byte[] destPcmData = pcmData.clone();
        int i;
        // Only mono input is widened. Any other channel count, or a bit width other than 8 or 16,
        // returns the plain copy.
        if (channels == 1) {
            if (bitsPerSample == 16) {
                byte[] newPcm = new byte[(destPcmData.length * 2)];
                for (i = 0; i < destPcmData.length; i++) {
                    // Each 16-bit sample is written twice: even i copies bytes i and i+1, and odd
                    // i copies i-1 and i, both to 2i and 2i+1. So [a0 a1][b0 b1] becomes a0 a1 a0
                    // a1 b0 b1 b0 b1; the input is expected to hold whole 16-bit samples.
                    if (i % 2 == 0) {
                        newPcm[i * 2] = destPcmData[i];
                        newPcm[(i * 2) + 1] = destPcmData[i + 1];
                    } else {
                        newPcm[i * 2] = destPcmData[i - 1];
                        newPcm[(i * 2) + 1] = destPcmData[i];
                    }
                }
                destPcmData = newPcm;
            }
            // Each 8-bit sample is repeated for left and right, so bytes 10 20 become 10 10 20 20.
            if (bitsPerSample == 8) {
                byte[] newPcm = new byte[(destPcmData.length * 2)];
                for (int sampleIndex = 0; sampleIndex < destPcmData.length; sampleIndex++) {
                    newPcm[sampleIndex * 2] = destPcmData[sampleIndex];
                    newPcm[(sampleIndex * 2) + 1] = destPcmData[sampleIndex];
                }
                destPcmData = newPcm;
            }
        }
        return destPcmData;
    }

    /**
     * Queues PCM buffers for later encoding; buffers above 20000 bytes are split into chunks.
     *
     * @param pcmData PCM data.
     */
    public final void enqueueAudio(byte[] pcmData) {
        int step;
        int copySize;
        // For example, 45000 bytes become new chunks of 20000, 20000 and 5000. A buffer of 20000
        // bytes or fewer is queued by reference without copying, so the caller must not change it
        // afterwards.
        int length = pcmData.length;
        this.totalBytes += length;
        int limit = 20000;
        if (length > limit) {
            for (int offset = 0; offset <= length; offset += limit) {
                step = length - offset;
                if (step > limit) {
                    copySize = 20000;
                } else {
                    copySize = step;
                }
                byte[] dst = new byte[copySize];
                System.arraycopy(pcmData, offset, dst, 0, copySize);
                this.audioQueue.offer(dst);
            }
        } else {
            this.audioQueue.offer(pcmData);
        }
    }

    /**
     * Requests an early stop unless recording is already stopping or its input has ended.
     */
    public final void interrupt() {
        LogUtils.e("interrupt record.");
        // Ignored once stopping has begun or video input has ended, so release is not set off for
        // an export whose input is complete.
        if (this.forceStop || this.inputEnded) {
            LogUtils.e("interrupt record return forceRecorderStopRecorder:" + this.forceStop);
            return;
        }
        this.forceStop = true;
        // Nothing is freed here. The video loop sees interruptPending after it exits and calls
        // release.
        this.interruptPending = true;
    }

    /**
     * Receives progress from reportProgress.
     */
    public interface CancelCallback {
        /** Receives the current export position in microseconds, capped at the duration. */
        void onProgress(long timeUs);
    }

    /**
     * readAndWriteVideo calls onFrameEncoded for each frame it writes.
     */
    public interface FrameCallback {
        /** Called after a video frame was encoded, with its time and the total duration in milliseconds. */
        void onFrameEncoded(long ptsMs, long durationMs);

        void onFrameAvailable(int w, int h, int stride, long pts);

        void onEncodeEnd();

        void onEncodeFailed();
    }

    /**
     * Export settings. The defaults give a 1920x1280 H.264 export at 25 fps with audio.
     */
    public static final class Builder {
        public String outputPath = "";
        public CancelCallback callback;
        public boolean haveAudio = true;
        public int height = 1280;
        public int width = 1920;
        public int frameRate = 25;
        /**
         * Passed to Analytics.createVideoEncoder together with the video format.
         */
        public int colorMode = 0;
        /**
         * Milliseconds without video output before the stall check acts.
         */
        public long timeoutMs = 0L;
        /**
         * Caps the progress reported and is the total passed to onFrameEncoded.
         */
        public long durationUs;
        public HVEVideoProperty.EncodeType encodeType = HVEVideoProperty.EncodeType.ENCODE_H_264;

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Builder{frameRate=");
            stringBuilder.append(this.frameRate);
            stringBuilder.append(", width=");
            stringBuilder.append(this.width);
            stringBuilder.append(", height=");
            stringBuilder.append(this.height);
            stringBuilder.append(", encodeType=");
            stringBuilder.append(this.encodeType);
            stringBuilder.append(", duration=");
            stringBuilder.append(this.durationUs);
            stringBuilder.append(", outPutPath='");
            stringBuilder.append(this.outputPath);
            stringBuilder.append('\'');
            stringBuilder.append(", callback=");
            stringBuilder.append(this.callback);
            stringBuilder.append(", haveAudio=");
            stringBuilder.append(this.haveAudio);
            stringBuilder.append(", colorSpace=");
            stringBuilder.append(0);
            stringBuilder.append(", timeoutMs=");
            stringBuilder.append(this.timeoutMs);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

}
