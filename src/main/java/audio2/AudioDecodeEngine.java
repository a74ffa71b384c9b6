/*
 * Turns a compressed audio source into fixed-size chunks of 44.1 kHz stereo 16-bit PCM for any
 * requested playback position. prepare builds an AudioDecodeThread and reads the source format.
 * getPcmData then decides whether the position jumped far enough to need a seek, serves a chunk
 * from bytes already buffered, and otherwise pulls decoded frames through pollDecodedFrame. Each
 * pulled frame is trimmed after a seek, passed through frameConverter when the source layout
 * differs, and appended to assembleBuffer by assembleFrame, which cuts one chunk once enough bytes
 * have gathered. The synchronized methods share this object's monitor, which AudioEngine.reset
 * also takes before touching needSeek and the buffer.
 */
package audio2;

import android.media.AudioFormat;
import android.media.MediaFormat;

import com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioFrameConverter;
import com.huawei.hms.videoeditor.sdk.engine.audio.o;

import app.util6.LogUtils;
import time.EditorUtils;
import ui.runnable.UiActionRunnable;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AudioDecodeEngine {
    public final String sourcePath;
    public String mimeType;

    public int sampleRate;
    public int channelCount;
    public int bitDepth;
    public int pcmEncoding;
    public int oneSampleBytes;
    /**
     * End position in ms covered by the previous getPcmData call; the next request is compared
     * against it to decide whether to seek.
     */
    public long lastDecodedMs = 0;
    /**
     * Consecutive poll rounds that produced no chunk; at 2 pollDecodedFrame stops polling, and
     * only a seek in getPcmData sets it back to 0.
     */
    public int pollFailCount;
    /**
     * Running total of decoded PCM bytes since the last reset; it only feeds a stats message.
     */
    public int decodedBytes;
    public boolean needSeek;
    public long seekStartUs;
    public AudioDecodeThread decodeThread;
    /**
     * True when the source is not already 44100 Hz, 2 channels and 16-bit, so frames must go
     * through frameConverter before buffering.
     */
    public boolean needsConversion = false;
    /**
     * Kept in write mode between calls: position equals the number of buffered bytes not yet
     * handed out.
     */
    public ByteBuffer assembleBuffer = null;
    public HmcAudioFrameConverter frameConverter;

    /**
     * Cache for the chunk size: chunkBytes is the byte count computed for cachedDurationUs, and a
     * chunkBytes of 0 forces recomputation.
     */
    public long cachedDurationUs = 0;
    public int chunkBytes = 0;

    public AudioDecodeEngine(String sourcePath) {
        final StringBuilder debugTagBuilder = new StringBuilder("AudioDecodeEngine");
        debugTagBuilder.append(hashCode());
        debugTagBuilder.toString();
        this.sourcePath = sourcePath;
    }

    /**
     * Returns one chunk starting at currentMs (milliseconds) and covering durationUs
     * (microseconds), or null when not prepared, past the end, or when no data arrives.
     */
    public final synchronized AudioPackage getPcmData(long currentMs, long durationUs) {
        if (decodeThread == null) {
            return null;
        }

        final long targetUs = currentMs * 1000L;
        final long totalUs = decodeThread.extractor.durationUs;

        // A target past the source duration is refused rather than seeking beyond the end.
        if (targetUs > totalUs) {
            final StringBuilder buffer = new StringBuilder(64);
            buffer.append("getPcmData ignored, targetUs=").append(targetUs).append(" totalUs=").append(totalUs);
            LogUtils.logError(buffer.toString());
            return null;
        }

        // A request more than 2 ms away from the previous end seeks. Example: a call for 1000 ms
        // with 20000 µs leaves lastDecodedMs at 1020; a following call for 1020 or 1022 continues,
        // while one for 1500 seeks. The buffer is cleared so bytes from the old position are not
        // mixed into the new one.
        if (needSeek || Math.abs(currentMs - lastDecodedMs) > 2) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getPcmData seekTo ").append(currentMs).append(", lastDecodedMs=");
            EditorUtils.logDebugBuilderLong(stringBuilder, lastDecodedMs);
            needSeek = false;
            pollFailCount = 0;
            // seekTo blocks until the decode thread acknowledges the seek or one second passes.
            decodeThread.seekTo(targetUs);
            seekStartUs = targetUs;
            if (assembleBuffer != null) {
                assembleBuffer.clear();
            }
        }

        // Recorded before decoding, so the next contiguous request is recognised even if this one
        // fails.
        lastDecodedMs = currentMs + durationUs / 1000L;
        // A null input only cuts a chunk from bytes already buffered, which avoids polling when an
        // earlier frame overfilled the buffer.
        AudioPackage result = assembleFrame(targetUs, null, durationUs);
        if (result != null) {
            return result;
        }

        try {
            result = pollDecodedFrame(targetUs, durationUs);
            if (result != null) {
                return result;
            }
        } catch (IllegalStateException e) {
            LogUtils.logInfo("dequeueOutputBuffer error: " + e.getMessage());
            return null;
        } catch (Exception e) {
            final StringBuilder buffer = new StringBuilder(64);
            buffer.append("getPcmData error : ");
            EditorUtils.appendExceptionLog(e, buffer);
        }

        LogUtils.logError("getPcmData failed, no data available");
        return null;
    }

    /**
     * Appends input, if any, to assembleBuffer and returns one chunk sized for durationUs once
     * that many bytes are buffered, otherwise null. Every chunk is labelled expectedUs, 16-bit,
     * 44100 Hz and 2 channels.
     */
    public final AudioPackage assembleFrame(final long expectedUs, final byte[] input, final long durationUs) {
        int expectedBufferByte = 0;
        final int accBytes = 7056;
        if (cachedDurationUs == durationUs && chunkBytes > 0) {
            expectedBufferByte = chunkBytes;
        } else {
            // 44.1 kHz stereo 16-bit output: 4 bytes per sample frame, aligned to whole sample frames
            int likeOutputChunkSize = Math.round(4 * 44100L * durationUs / 1E06F);
            // Example: durationUs 10010 gives round(1765.76) = 1766, and remainder 2 raises it to
            // 1768; durationUs 20000 gives 3528, which is already aligned.
            final int remainder = likeOutputChunkSize % 4;
            if (remainder != 0) {
                likeOutputChunkSize = 4 - remainder + likeOutputChunkSize;
            }
            expectedBufferByte = likeOutputChunkSize;
            cachedDurationUs = durationUs;
            chunkBytes = expectedBufferByte;
        }
        byte[] transformInputBuffer = input;
        // Without conversion the raw decoder bytes are buffered unchanged, since they already
        // match the output layout.
        if (input != null) {
             if(needsConversion){
                 // The input format constant is chosen from bitDepth: 8 and 32 each have their
                 // own, and anything else uses the same constant as the target.
                 final o inputAudioFmt = needsConversion ? (bitDepth == 8 ? o.HMC_SAMPLE_FMT_U8 : (bitDepth == 32 ? o.HMC_SAMPLE_FMT_FLT : o.HMC_SAMPLE_FMT_S16)) :o.HMC_SAMPLE_FMT_S16;
                 // The converter is created once from the sample rate and channel count known at
                 // that moment, then reused for later frames.
                 if (frameConverter == null) {
                     frameConverter = HmcAudioFrameConverter.a(inputAudioFmt, sampleRate, channelCount, o.HMC_SAMPLE_FMT_S16);
                 }
                 // A null or empty result is logged, and nothing is appended for this frame.
                 transformInputBuffer = (frameConverter==null)?null:frameConverter.c(input);
                 if(transformInputBuffer==null||transformInputBuffer.length==0){
                     final StringBuilder msgBuilder = new StringBuilder("convert result is empty, input.length=").append(input.length);
                     LogUtils.logInfo(msgBuilder.toString());
                 }
            }
            if (transformInputBuffer != null) {
                 // The second argument is used only as the capacity when the buffer does not exist
                 // yet: the larger of 7056 and the frame length, plus one chunk.
                 putAssembleBuffer(transformInputBuffer, Math.max(transformInputBuffer.length, accBytes) + expectedBufferByte);
            }
        }
        // flip, get and compact hand out exactly expectedBufferByte bytes and move any leftover to
        // the front, restoring write mode for the next append.
        if (assembleBuffer != null && assembleBuffer.position() >= expectedBufferByte) {
            assembleBuffer.flip();
            byte[] result = new byte[expectedBufferByte];
            assembleBuffer.get(result);
            assembleBuffer.compact();
            final List<AudioFrame> rst = new ArrayList<>();
            rst.add(new AudioFrame(expectedUs, result, 16, 44100, 2));
            final AudioPackage buffer = new AudioPackage();
            buffer.frames = rst;
            return buffer;
        }
        return null;
    }
    /**
     * Appends bytes to assembleBuffer, allocating it with the given capacity on first use and
     * growing it when the bytes don't fit.
     */
    private void putAssembleBuffer(byte[] transformInputBuffer, int expectedBufferByte) {
        ByteBuffer buffer = assembleBuffer;
        if (buffer == null) {
            buffer = ByteBuffer.allocate(expectedBufferByte);
            LogUtils.logWarning("putAssembleBuffer initial capacity=" + buffer.capacity());
        }
        if (buffer.remaining() < transformInputBuffer.length) {
            long startTime = System.currentTimeMillis();
            // Grows to twice the capacity or just enough, whichever is larger: capacity 10584 at
            // position 9000 receiving 4000 bytes becomes 21168. The flip before put copies only
            // the bytes held.
            final int newCapacity = Math.max(buffer.capacity() * 2, buffer.position() + transformInputBuffer.length);
            ByteBuffer newBuffer = ByteBuffer.allocate(newCapacity);
            buffer.flip();
            newBuffer.put(buffer);
            buffer = newBuffer;
            long cost = System.currentTimeMillis() - startTime;
            LogUtils.logWarning("putAssembleBuffer increased capacity=" + buffer.capacity() + " cost " + cost + " ms");
        }
        buffer.put(transformInputBuffer);
        assembleBuffer = buffer;
    }

    /**
     * Reads encoding, sample rate and channel count from the format. A missing PCM encoding key
     * means 16-bit, and unknown encodings are also treated as 16-bit.
     */
    public final void initSampleInfo(MediaFormat mediaFormat) {
        if (mediaFormat == null) {
            return;
        }
        pcmEncoding = mediaFormat.containsKey(MediaFormat.KEY_PCM_ENCODING) ? mediaFormat.getInteger(MediaFormat.KEY_PCM_ENCODING) : AudioFormat.ENCODING_PCM_16BIT;
        sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        switch (pcmEncoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                bitDepth = 8;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                bitDepth = 32;
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
            default:
                bitDepth = 16;
        }
        // Bytes per sample frame; float stereo gives 32/8*2 = 8. It keeps the post-seek trim on
        // whole frames.
        oneSampleBytes = bitDepth / 8 * channelCount;
        final StringBuilder buffer = new StringBuilder(128);
        buffer.append("initSampleInfo pcmEncode=").append(pcmEncoding)
                .append(", oneSampleBytes=").append(oneSampleBytes).append(", channelCount=")
                .append(channelCount).append(", bitDepth=").append(bitDepth);

        needsConversion = sampleRate != 44100 || channelCount != 2 || bitDepth != 16;

        // Forces assembleFrame to recompute the chunk size under the new format.
        chunkBytes = 0;
    }

    /**
     * Pulls frames from the decode thread until one chunk can be assembled. Each poll waits up to
     * one second, so the loop ends once the queue stays empty that long. Returns null immediately
     * after two failed rounds in a row.
     */
    public final synchronized AudioPackage pollDecodedFrame(long expectedUs, long durationUs) {
        if (decodeThread == null) {
            return null;
        }
        if (pollFailCount < 2) {
            while (true) {
                final AudioDecodeThread.PcmFrame retrieved = decodeThread.pollPcmFrame();
                if (retrieved == null) {
                    break;
                }
                // Any frame, even one without data, counts as progress.
                pollFailCount = 0;
                if (retrieved.data == null) {
                    continue;
                }
                decodedBytes += retrieved.data.length;
                AudioDecodeThread decodeThread = this.decodeThread;
                // Read and cleared together, so only the first frame after a seek is trimmed.
                boolean firstFramePending = decodeThread.firstFramePending;
                decodeThread.firstFramePending = false;
                if (firstFramePending) {
                    // drop the PCM bytes that lie before the seek target
                    final long diffUs = expectedUs - retrieved.presentationUs;
                    final StringBuilder buffer = new StringBuilder(64);
                    buffer.append("targetUs(").append(expectedUs).append(") actualUs(")
                            .append(retrieved.presentationUs).append(")");
                    String suffix = buffer.toString();
                    // A frame that starts after the target is kept whole.
                    if (diffUs < 0) {
                        EditorUtils.logErrorString("first frame polled failed, actualUs too large, ", suffix);
                    } else {
                        // Bytes to skip = sampleRate*channels*bitDepth*diffMs/8/1000, rounded
                        // half-up (mode 4) to two decimals, truncated, then aligned down to whole
                        // sample frames. Example: 44100 Hz mono 16-bit with diffUs 5300 gives
                        // diffMs 5 and 441.00 bytes, aligned to 440.
                        final BigDecimal sampleRateDecimal = new BigDecimal(Double.toString((double) sampleRate));
                        final BigDecimal channelCountDecimal = new BigDecimal(Double.toString((double) channelCount));
                        final BigDecimal bitDepthDecimal = new BigDecimal(Double.toString((double) bitDepth));
                        final BigDecimal diffMsDecimal = new BigDecimal(Double.toString((double) (diffUs / 1000L)));
                        final BigDecimal eightDecimal = new BigDecimal(Double.toString(8.0D));
                        final BigDecimal oneThousandDecimal = new BigDecimal(Double.toString(1000.0D));
                        BigDecimal pcm = sampleRateDecimal.multiply(channelCountDecimal).multiply(bitDepthDecimal).multiply(diffMsDecimal);
                        pcm = pcm.divide(eightDecimal).divide(oneThousandDecimal, 2, 4);
                        int pcmInt = pcm.intValue();
                        int modVal = pcmInt % oneSampleBytes;
                        if (modVal != 0) {
                            pcmInt -= modVal;
                        }
                        // If the whole frame lies before the target it is dropped, and the next
                        // frame is not trimmed because the pending flag is already cleared.
                        if (retrieved.data.length <= pcmInt) {
                            final StringBuilder msgBuilder = new StringBuilder("first frame polled failed, can not get ")
                                    .append(pcmInt).append(" from ").append(retrieved.data.length).append(" ").append(suffix);
                            LogUtils.logInfo(msgBuilder.toString());
                            continue;
                        }
                        int originalLength = retrieved.data.length;
                        retrieved.data = Arrays.copyOfRange(retrieved.data, pcmInt, retrieved.data.length);
                        final StringBuilder sb = new StringBuilder(128);
                        sb.append("first frame polled succeed, kept_pcm(").append(retrieved.data.length).append("/").append(originalLength).append(") ");
                        EditorUtils.logDebugBuilderString(sb, suffix);
                    }
                }
                // Trimmed or not, the frame goes through conversion and buffering; a null means
                // more bytes are needed, and the loop polls again.
                AudioPackage buffer = assembleFrame(expectedUs, retrieved.data, durationUs);
                if (buffer != null) {
                    return buffer;
                }
            }
            if (pollFailCount == 0) {
                final StringBuilder msgBuilder = new StringBuilder("STATS_AUDIO src_").append(hashCode()).append(" decoded pcm bytes: ").append(decodedBytes).append(" durationUs: ").append((expectedUs + durationUs - seekStartUs));
            }
            // After the second consecutive failure, further calls return null at once until a seek
            // resets the counter.
            pollFailCount += 1;
            if (pollFailCount == 2) {
                final StringBuilder messageBuilder = new StringBuilder("poll audio frames timeout ").append(pollFailCount).append(" times, we can only give up");
            }
            // On a failed round, any buffered remainder is returned as a shorter chunk, such as
            // the tail at the end of the stream, so it is not lost.
            if (assembleBuffer != null && assembleBuffer.position() > 0) {
                final StringBuilder bufferInfo = new StringBuilder("assemble one whole pcm frame timeout, return remaining buffer(");
                bufferInfo.append(assembleBuffer.position()).append(")");
                byte[] data = new byte[assembleBuffer.position()];
                assembleBuffer.flip();
                assembleBuffer.get(data);
                assembleBuffer.compact();
                final List<AudioFrame> frames = new ArrayList<>();
                frames.add(new AudioFrame(expectedUs, data, 16, 44100, 2));
                final AudioPackage resultBuffer = new AudioPackage();
                resultBuffer.frames = frames;
                return resultBuffer;
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Creates the decode thread without starting it; the thread starts on its first poll or seek.
     * Returns false if already prepared or if the source has no readable format.
     */
    public final synchronized boolean prepare() {
        if (decodeThread != null) {
            LogUtils.logError("prepare ignored, already prepared");
            return false;
        }
        decodeThread = new AudioDecodeThread(sourcePath);
        if (decodeThread.mediaFormat == null) {
            LogUtils.logInfo("prepare failed, does not have mediaFormat");
            return false;
        }
        mimeType = decodeThread.mediaFormat.getString(MediaFormat.KEY_MIME);
        initSampleInfo(decodeThread.mediaFormat);
        // Runs on the decode thread whenever the codec reports a new output format.
        decodeThread.outputFormatListener = new UiActionRunnable(this, 2);

        return true;
    }

    /**
     * Drops the decode thread, calls b on the converter and discards buffered bytes. Because
     * decodeThread becomes null, prepare can succeed again afterwards.
     */
    public final synchronized void release() {
        if (decodeThread != null) {
            decodeThread.release();
            decodeThread = null;
        }
        try {
            if (frameConverter != null) {
                frameConverter.b();
                frameConverter = null;
            }
        } catch (Exception e) {
            LogUtils.logInfo(e.getMessage());
        }
        assembleBuffer = null;
    }
}
