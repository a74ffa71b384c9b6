/*
 * Decodes a compressed audio track with MediaCodec and hands it out as 40 ms PCM chunks, resampled
 * to 44100 Hz 16-bit stereo when the source differs. The constructor only opens the
 * AudioExtractor. prepare must run next: it creates and starts the codec and sets durationUs,
 * bitDepth and chunkSize, which readPcm and setSpeed depend on. readPcm drives each read. It seeks
 * when the requested time jumps and returns a queued chunk if one exists. Otherwise it loops
 * feedInput and dequeueOutput, which cut codec output into chunk-sized frames on frameQueue, and
 * passes the result through convertTo44100.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.huawei.hms.audioeditor.sdk.engine.audio.HmcAudioEncoder;
import com.huawei.hms.audioeditor.sdk.engine.audio.HmcAudioFrameConverter;
import com.huawei.hms.audioeditor.sdk.engine.audio.s_2;
import audio2.AudioExtractor;
import audio2.AudioFrame;
import audio2.AudioPackage;
import extractor.MediaExtractorWrapper;
import log.LogUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Audio decoder. Uses {@link MediaCodec} to decode audio into
 * uncompressed pcm-format data {@link AudioPackage}
 * 概述
 * AudioDecoder 类负责将压缩音频格式（如 AAC、MP3 等）解码为原始 PCM 格式，并按播放速度把 PCM 数据切分为 40ms 的数据块。
 * 核心功能
 * 编解码 ：基于 MediaCodec 实现音频解码
 * Seek 功能 ：支持随机访问任意时间位置的音频数据
 * 数据预处理 ：处理 PCM 数据的分片和格式转换
 * 帧队列管理 ：使用 BlockingQueue 缓存解码后的音频帧
 * 格式转换 ：将不同采样率 / 位深度 / 通道数的音频统一转换为 44.1kHz、16bit、立体声格式
 *
 *  成员变量详解
 * 1. 基础标识与文件路径
 * 变量名	类型	作用
 * bufferInfo	final MediaCodec.BufferInfo	解码输出缓冲区信息，包含数据大小、偏移量等元数据
 * frameQueue	final LinkedBlockingQueue<AudioFrame>	线程安全的音频帧队列，用于缓存解码后的 PCM 数据
 * filePath	final String	原始音频文件路径（输入源）
 * format	final MediaFormat	音频格式信息，包含编码格式、采样率等元数据
 * 2. 解码核心组件
 * 变量名	类型	作用
 * extractor	AudioExtractor	媒体抽取器，负责从容器格式中读取音频轨道
 * codec	MediaCodec	解码器实例，通过 MediaCodec.createDecoderByType() 创建
 * converter	HmcAudioFrameConverter	音频格式转换器，用于 PCM 数据的格式转换
 * 3. 解码状态控制
 * 变量名	类型	作用
 * endOfStream	volatile boolean	标记解码是否到达流末尾（EOF）
 * needSeek	volatile boolean	标记是否需要执行 seek 操作
 * seekTimeUs	long	seek 目标时间（微秒）
 * ownerHash	int	解码器实例标识（写入输出的 AudioFrame）
 * 4. 音频参数控制
 * 变量名	类型	作用
 * needsConversion	boolean	控制是否需要将音频转换为 44.1kHz、16bit、立体声格式
 * speed	float	音频播放速度（1.0 为原速）
 * lastInputTimeMs	long	上一次输入的时间戳（毫秒）
 * 5. 音频数据缓冲
 * 变量名	类型	作用
 * oneSampleSize	int	单个 PCM 采样点的总字节数（通道数 × 位深度 / 8）
 * assembledBytes	int	已组装的字节数（用于帧拼接）
 * chunkSizeDecimal	BigDecimal	chunkSize 的高精度表示（用于速度调整时的精确计算）
 * assemblyBuffer	byte[]	音频帧组装缓冲区（用于处理不完整帧的拼接）
 * bitDepth、sampleRate、channelCount	int	原始音频参数（位深度、采样率、通道数）
 * 6. 音频信息
 * 变量名	类型	作用
 * durationUs	long	音频总时长（微秒）
 * pcmEncoding	int	PCM 编码类型（AudioFormat.ENCODING_PCM_16BIT 等）
 * chunkSize	int	40ms PCM 数据块的字节数，计算公式：采样率 × 通道数 × 位深度 × 40 / 8 / 1000，并按采样点大小对齐
 * 核心方法详解
 * 1. readPcm(long timeMs)
 * 作用 ：核心解码方法，根据时间戳读取对应位置的 PCM 数据，处理 seek 操作。
 *
 * 流程分解 ：
 *
 * 时间戳校验 ：若超出音频总时长则返回 null
 * Seek 处理 ：
 * 若时间跳跃超过阈值（40ms × 速度），设置 needSeek = true
 * 刷新解码器（codec.flush()）和抽取器（seekTo()）
 * 清空帧队列，重置缓冲区
 * 数据处理流程 ：
 * 首先从帧队列获取已有数据（pollQueuedPackage()）
 * 若无数据则从解码器读取（feedInput() + dequeueOutput()）
 * 流处理结束时刷新剩余数据
 * 格式转换 ：若需要，通过 convertTo44100() 转换格式
 * 输出结果 ：返回 AudioPackage 包装的 PCM 数据
 */
public final class AudioDecoder {
    public final String filePath;
    public AudioExtractor extractor;
    public MediaCodec codec;
    public final MediaFormat format;
    /**
     * Starts at 0, so a first readPcm call for any time above the 40 ms threshold, such as 500 ms
     * at speed 1.0, counts as a jump and triggers a seek.
     */
    public long lastInputTimeMs = 0;
    /** Decoding ends flag. 解码结束标志*/
    public volatile boolean endOfStream;
    /** Whether seek operation is needed. 是否需要seek操作*/
    public volatile boolean needSeek = false;
    /** Seek operation time (us) Seek操作时间*/
    public long seekTimeUs = 0;
    /**
     * Reused by every dequeueOutputBuffer call in dequeueOutput; the code reads only the buffer's
     * bytes and never this metadata.
     */
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * dequeueOutput fills this queue and pollQueuedPackage drains it one frame per call. It is
     * cleared on every seek, so frames decoded before the seek are dropped.
     */
    public final LinkedBlockingQueue<AudioFrame> frameQueue = new LinkedBlockingQueue<>();
    public int pcmEncoding;
    /**
     * Holds a partly filled chunk between dequeueOutput calls, with assembledBytes counting its
     * valid bytes. prepare, setSpeed and every seek replace it with a fresh chunkSize array.
     */
    public byte[] assemblyBuffer;
    public long durationUs;
    public int sampleRate;
    public int channelCount;
    public int bitDepth;
    /**
     * Set to this decoder's hashCode and copied onto every frame that createPackage builds.
     */
    public int ownerHash = 0;
    /**
     * Whether to convert to 44100 Hz, 16 bits and stereo. 是否需要转换到 44100 Hz, 16 bits and stereo
     */
    public boolean needsConversion = false;
    /**
     * The 40 ms size before sample alignment. setSpeed scales from this value rather than from an
     * already rounded chunkSize.
     */
    public BigDecimal chunkSizeDecimal;
    public int oneSampleSize;
    public HmcAudioFrameConverter converter;
    public int chunkSize;
    public int assembledBytes = 0;
    public float speed = 1.0f;

    /**
     * Only opens the extractor and reads its format. A file with no audio format leaves format
     * null, which makes prepare return false. No codec exists until prepare runs.
     */
    public AudioDecoder(String inputFile) {
        new StringBuilder("AudioDecode").append(hashCode());
        ownerHash = hashCode();
        filePath = inputFile;
        extractor = new AudioExtractor(inputFile);
        format = extractor.mediaFormat;
        if (format == null) {
            LogUtil.logInfo("file does not have audioFormat");
            return;
        }
    }

    /**
     * Returns null past durationUs, which stays 0 until prepare, so any positive time read before
     * prepare yields null. Otherwise it returns one chunk wrapped by convertTo44100, or null when
     * decoding yields nothing or dequeueOutput throws. It is synchronized because it mutates the
     * codec, the queue and the assembly state.
     */
    public final synchronized AudioPackage readPcm(long timeMs) {
        long timeUs = timeMs * 1000;
        if (timeUs > durationUs) {
            LogUtil.logInfo("timeMs * 1000 > mExtractor.getDurationTime()");
            return null;
        }
        AudioPackage poll;
        // 1000L * 1 / 25 is integer arithmetic giving 40 ms, one chunk length. At speed 1.0 a move
        // from 1000 to 1040 ms keeps decoding in sequence, while a move from 1000 to 1100 ms (a
        // gap of 100) sets needSeek. At speed 2.0 the allowed gap widens to 80 ms, matching the
        // larger chunks.
        float durationTime = 1000L * 1 / 25;
        if (Math.abs(timeMs - lastInputTimeMs) > durationTime * speed) {
            LogUtil.logInfo("Math.abs(timeMs - mLastInputTimeMs is " + Math.abs(timeMs - lastInputTimeMs)
                    + " durationTime * mSpeed is " + durationTime * speed);
            LogUtil.logInfo("Math.abs(timeMs  - mLastInputTimeMs) > durationTime,need seek, timeMs is " + timeMs
                    + " ,mLastInputTimeMs is " + lastInputTimeMs);
            needSeek = true;
            seekTimeUs = timeUs;
        }
        lastInputTimeMs = timeMs;
        // The codec is flushed before the extractor moves, so buffers from the old position are
        // not decoded after the seek. SEEK_TO_NEXT_SYNC lands on the first sync sample at or after
        // seekTimeUs.
        if (needSeek) {
            try {
                if (codec != null) {
                    codec.flush();
                }
            } catch (IllegalStateException ie) {
                LogUtil.logInfo("performanceTriggeredBySeekTo():mMediaCodec.flush exception :" + ie.getMessage());
            }
            if (extractor != null) {
                try {
                    MediaExtractorWrapper mediaExtractor = extractor.mediaExtractor;
                    mediaExtractor.seekTo(MediaExtractor.SEEK_TO_NEXT_SYNC, seekTimeUs);
                    mediaExtractor.getSampleTime();
                } catch (IllegalStateException ie) {
                    LogUtil.logInfo("IllegalStateException " + ie.getMessage());
                    extractor.mediaExtractor.release();
                    AudioExtractor audioExtractor;
                    audioExtractor = new AudioExtractor(filePath);
                    extractor = audioExtractor;
                    MediaExtractorWrapper mediaExtractor = extractor.mediaExtractor;
                    mediaExtractor.seekTo(MediaExtractor.SEEK_TO_NEXT_SYNC, seekTimeUs);
                    mediaExtractor.getSampleTime();
                }
            }
            // Clearing endOfStream lets the decode loop run again after a seek away from the end.
            // The fresh assemblyBuffer and the cleared frameQueue discard partial and queued audio
            // from the old position.
            endOfStream = false;
            assemblyBuffer = new byte[chunkSize];
            assembledBytes = 0;
            frameQueue.clear();
            LogUtil.logDebug("performanceTriggeredBySeekTo mNeedSeekTimeUs:" + seekTimeUs);
            needSeek = false;
        }
        // One output buffer can yield several chunks, so queued frames are served before any more
        // input is decoded.
        poll = pollQueuedPackage();
        if (poll != null) {
            return convertTo44100(poll);
        }
        try {
            // Each pass feeds every free input buffer and then tries to collect output. The loop
            // exits as soon as a chunk is produced or feedInput runs out of extracted samples.
            while (!endOfStream) {
                feedInput();
                try {
                    poll = dequeueOutput(timeUs);
                } catch (IllegalStateException e) {
                    LogUtil.logInfo("dequeueOutputBuffer error: " + e.getMessage());
                    return null;
                }
                if (poll != null) {
                    return convertTo44100(poll);
                }
            }
        } catch (Exception e) {
            LogUtil.logInfo("getPcm error : " + e.getMessage());
        }

        // Once input is exhausted, one more dequeueOutput collects output the codec still holds;
        // convertTo44100 turns a null result into null.
        if (endOfStream) {
            AudioPackage dequeueAudioPackage;
            try {
                dequeueAudioPackage = dequeueOutput(timeUs);
                LogUtil.logDebug("reset dequeueOutputBuffer, dequeueAudioPackage is null:" + (dequeueAudioPackage == null));
                return convertTo44100(dequeueAudioPackage);
            } catch (IllegalStateException e) {
                LogUtil.logInfo("two, dequeueOutputBuffer error: " + e.getMessage());
                return null;
            }
        }
        LogUtil.logDebug("getPcmDataUseCache return: null");
        return null;
    }

    /**
     * Wraps the bytes as a single frame labelled 16-bit, 44100 Hz, 2 channels and stamped with
     * ownerHash. The same label is applied whether or not the bytes were converted. Null bytes
     * give null.
     */
    public final AudioPackage createPackage(long timeUs, byte[] byteByConvert) {
        if (byteByConvert == null) {
            LogUtil.logInfo("create AudioPackage ,pcmByte is null");
            return null;
        }
        AudioFrame pcmFrame = new AudioFrame(timeUs, byteByConvert, 16, 44100, 2);
        pcmFrame.ownerHash = ownerHash;
        AudioPackage sliceAudioPackage = new AudioPackage();
        ArrayList<AudioFrame> pcmChunks = new ArrayList<>();
        pcmChunks.add(pcmFrame);
        sliceAudioPackage.frames = pcmChunks;
        return sliceAudioPackage;
    }

    /**
     * Checks only the first frame, since the packages readPcm builds hold one. Without
     * needsConversion the bytes pass through unchanged. Otherwise bitDepth selects the source
     * sample format: 8 gives U8, 32 gives FLT, and any other value keeps S16.
     */
    public final AudioPackage convertTo44100(AudioPackage pcmFrame) {
        if (pcmFrame == null || pcmFrame.frames == null || pcmFrame.frames.get(0) == null) {
            LogUtil.logInfo("convertTo44100(), original pcm is null");
            return null;
        }
        final int sampleRateOfFile = 44100;
        final int channelOfFile = 2;
        if (!needsConversion) {
            return createPackage(pcmFrame.frames.get(0).frameTime, pcmFrame.frames.get(0).bytes);
        }
        byte[] originalFrame;
        if (pcmFrame.frames != null && pcmFrame.frames.size() > 0) {
            originalFrame = pcmFrame.frames.get(0).bytes;
        } else {
            originalFrame = null;
        }
        if (originalFrame == null) {
            LogUtil.logInfo("convertTo44100 pcmData == null");
            return null;
        }
        s_2 s_2PcmFormat = s_2.HMC_SAMPLE_FMT_S16;
        switch (bitDepth) {
            case 8:
                s_2PcmFormat = s_2.HMC_SAMPLE_FMT_U8;
                break;
            case 16:
                s_2PcmFormat = s_2.HMC_SAMPLE_FMT_S16;
                break;
            case 32:
                s_2PcmFormat = s_2.HMC_SAMPLE_FMT_FLT;
                break;
        }
        // The converter's static a method is called once, with the source format, sampleRate and
        // channelCount and the S16, 44100 Hz, 2-channel target. The result is reused for every
        // later chunk. A null from a or from the c call makes this method return null.
        if (converter == null) {
            converter = HmcAudioFrameConverter.a(s_2PcmFormat, sampleRate, channelCount,
                    s_2.HMC_SAMPLE_FMT_S16, sampleRateOfFile, channelOfFile);
        }
        if (converter == null) {
            LogUtil.logInfo("mHmcAudioFrameConverter creat fail, it is null");
            return null;
        }
        byte[] byteOfConvert = converter.c(originalFrame);
        if (byteOfConvert == null) {
            LogUtil.logInfo("after convert, byteOfConvert is null");
            return null;
        }
        return createPackage(pcmFrame.frames.get(0).frameTime, byteOfConvert);
    }

    /**
     * Pushes extracted samples into every input buffer the codec has free, polling with a zero
     * timeout so the call does not wait. A negative readSample result sets endOfStream and stops
     * feeding. IllegalStateException and CryptoException are logged and swallowed, so readPcm
     * still goes on to dequeueOutput.
     */
    public final void feedInput() {
        try {
            int inputIndex = codec.dequeueInputBuffer(0);
            while (inputIndex >= 0) {
                ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                if (inputBuffer != null) {
                    int sampleSize = extractor.readSample(inputBuffer);
                    if (sampleSize < 0) {
                        endOfStream = true;
                        LogUtil.logDebug("end of decode stream");
                        break;
                    } else {
                        // The extractor's sample time and sample flags travel with each buffer
                        // into the codec.
                        codec.queueInputBuffer(inputIndex, 0, sampleSize, extractor.sampleTime, extractor.sampleFlags);
                    }
                }
                inputIndex = codec.dequeueInputBuffer(0);
            }
        } catch (IllegalStateException e) {
            LogUtil.logInfo("IllegalStateException getPcm error : " + e.getMessage());
        } catch (MediaCodec.CryptoException e) {
            LogUtil.logInfo("MediaCodec.CryptoException getPcm error : " + e.getMessage());
        }
    }

    /**
     * Returns a package holding exactly one queued frame, or null when the queue is empty.
     */
    public final AudioPackage pollQueuedPackage() {
        if (frameQueue.size() != 0) {
            List<AudioFrame> pcmChunks = new ArrayList<>();
            pcmChunks.add(frameQueue.poll());
            AudioPackage audioPackage = new AudioPackage();
            audioPackage.frames = pcmChunks;
            return audioPackage;
        } else {
            return null;
        }
    }

    /**
     * Copies each decoded buffer out and releases it back to the codec at once. Its bytes are then
     * split or merged into chunkSize frames on frameQueue, and the first queued frame is returned
     * as soon as one exists. The first dequeue waits 0 us; any negative index, including
     * format-change and try-again results, ends the loop with null. Every frame built here carries
     * the caller's timeUs and is labelled 16-bit, 2-channel at the source sampleRate.
     */
    public final AudioPackage dequeueOutput(long timeUs) {
        long timeoutUs = 0;
        while (true) {
            int outputIndex = codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
            if (outputIndex >= 0) {
                ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                if (outputBuffer != null) {
                    byte[] byteTemp = new byte[outputBuffer.remaining()];
                    outputBuffer.get(byteTemp);
                    codec.releaseOutputBuffer(outputIndex, false);
                    // Output longer than one chunk: finish the pending partial chunk, cut whole
                    // chunks, then keep the tail. Example with chunkSize 7056, 3000 bytes pending
                    // and 8192 arriving: 4056 bytes complete the pending chunk. The remaining 4136
                    // are too few for another chunk, so they become the new partial with
                    // assembledBytes set to 4136.
                    if (byteTemp.length > chunkSize) {
                        int increaseSizeOfByteTemp = 0;
                        int bytesToSlice = byteTemp.length;
                        //step 1: assembly
                        if (assembledBytes > 0) {
                            increaseSizeOfByteTemp = assemblyBuffer.length - assembledBytes;
                            System.arraycopy(byteTemp, 0, assemblyBuffer, assembledBytes, increaseSizeOfByteTemp);
                            AudioFrame pcmFrame = new AudioFrame(timeUs, assemblyBuffer, 16, sampleRate, 2);
                            frameQueue.add(pcmFrame);
                            bytesToSlice = byteTemp.length - increaseSizeOfByteTemp;
                            assemblyBuffer = new byte[chunkSize];
                            assembledBytes = 0;
                        }
                        //step 2: slice
                        int oneFOrtyMsPcmSize = bytesToSlice / chunkSize;
                        for (int i = 0; i < oneFOrtyMsPcmSize; i++) {
                            // Stops slicing if every byte of this output has already been
                            // consumed.
                            if (increaseSizeOfByteTemp == byteTemp.length) {
                                LogUtil.logInfo("increaseSizeOfByteTemp == byteTemp.length");
                                break;
                            }
                            System.arraycopy(byteTemp, increaseSizeOfByteTemp, assemblyBuffer, 0, chunkSize);
                            AudioFrame pcmFrame = new AudioFrame(timeUs, assemblyBuffer, 16, sampleRate, 2);
                            frameQueue.add(pcmFrame);
                            increaseSizeOfByteTemp += chunkSize;
                        }
                        //step 3: the rest, assembly
                        int leftBytes = byteTemp.length - increaseSizeOfByteTemp;
                        assembledBytes = leftBytes;
                        if (leftBytes > 0) {
                            System.arraycopy(byteTemp, increaseSizeOfByteTemp, assemblyBuffer, 0, leftBytes);
                        }
                    } else {
                        // Output no longer than a chunk: append it if room is left over, emit the
                        // chunk if it fills the buffer exactly, or emit the filled chunk and carry
                        // the overflow. With chunkSize 7056, 5000 bytes pending and 4096 arriving,
                        // 2056 bytes complete the chunk and 2040 start the next one.
                        if ((assemblyBuffer.length - assembledBytes) > byteTemp.length) {
                            System.arraycopy(byteTemp, 0, assemblyBuffer, assembledBytes, byteTemp.length);
                            assembledBytes += byteTemp.length;
                        } else if ((assemblyBuffer.length - assembledBytes) == byteTemp.length) {
                            System.arraycopy(byteTemp, 0, assemblyBuffer, assembledBytes, byteTemp.length);
                            assembledBytes += byteTemp.length;
                            AudioFrame pcmFrame = new AudioFrame(timeUs, assemblyBuffer, 16, sampleRate, 2);
                            frameQueue.add(pcmFrame);
                            assemblyBuffer = new byte[chunkSize];
                            assembledBytes = 0;
                        } else {
                            int fullLength = assemblyBuffer.length - assembledBytes;
                            System.arraycopy(byteTemp, 0, assemblyBuffer, assembledBytes, fullLength);
                            AudioFrame pcmFrame = new AudioFrame(timeUs, assemblyBuffer, 16, sampleRate, 2);
                            frameQueue.add(pcmFrame);
                            assemblyBuffer = new byte[chunkSize];
                            int leftLength = byteTemp.length - fullLength;
                            System.arraycopy(byteTemp, fullLength, assemblyBuffer, 0, leftLength);
                            assembledBytes = leftLength;
                        }
                    }
                    AudioPackage audioPackage = pollQueuedPackage();
                    if (audioPackage != null) {
                        return audioPackage;
                    }
                }
            } else {
                break;
            }
            // Later polls in the same call wait up to 10 ms, so output the codec is still
            // producing can be collected.
            timeoutUs = 10000;
        }
        return null;
    }

    /**
     * Requires prepare first, because chunkSizeDecimal and oneSampleSize are set there. It scales
     * the unaligned 40 ms size by speed, truncates, and rounds up to a whole sample. Example: 7056
     * bytes at speed 1.1 give 7761, leaving a remainder of 1 against a 4-byte stereo 16-bit
     * sample, so chunkSize becomes 7764. Any partial chunk is discarded.
     */
    public final void setSpeed(float speed) {
        this.speed = speed;
        BigDecimal decimalSpeed = new BigDecimal(Double.toString(this.speed));
        chunkSize = chunkSizeDecimal.multiply(decimalSpeed).intValue();
        final int sizeOfFortyMs = chunkSize;
        int remainders = sizeOfFortyMs % oneSampleSize;
        //must can be divided by structure of a sampling
        if (remainders != 0) {
            LogUtil.logInfo("mSizeOfFortyMs % mOneSampleSize is not zero ,is " + remainders);
            chunkSize = sizeOfFortyMs + (oneSampleSize - remainders);
        }
        assemblyBuffer = new byte[chunkSize];
        assembledBytes = 0;
    }

    /**
     * Returns false when there is no format or no decoder can be created for its MIME type.
     * Otherwise it configures and starts the codec without a surface and reads the PCM encoding
     * (16-bit when absent) into bitDepth. It then derives chunkSize and sets needsConversion
     * unless the source is already 44100 Hz, 2 channels and 16 bits.
     */
    public final boolean prepare() {
        if (format == null) {
            loadAudioInfo();
            LogUtil.logInfo("does not have mediaFormat");
            return false;
        }
        final String mediaType = format.getString(MediaFormat.KEY_MIME);
        try {
            codec = MediaCodec.createDecoderByType(mediaType);
        } catch (IOException e) {
            LogUtil.logInfo("createDecoderByType IOException" + e.getMessage());
            return false;
        } catch (IllegalArgumentException | NullPointerException e2) {
            LogUtil.logInfo("createDecoderByType IllegalArgumentException " + e2.getMessage());
            return false;
        }
        codec.configure(format, null, null, 0);
        //start decode
        codec.start();
        pcmEncoding = format.containsKey(MediaFormat.KEY_PCM_ENCODING)
                ? format.getInteger(MediaFormat.KEY_PCM_ENCODING) : AudioFormat.ENCODING_PCM_16BIT;
        switch (pcmEncoding) {
            case AudioFormat.ENCODING_PCM_FLOAT:
                bitDepth = 32;
                break;
            case AudioFormat.ENCODING_PCM_8BIT:
                bitDepth = 8;
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
            default:
                bitDepth = 16;
                break;
        }

        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        durationUs = extractor.durationUs;
        loadAudioInfo();
        BigDecimal bdSampleRate = new BigDecimal(Double.toString(sampleRate));
        BigDecimal bdChannelCount = new BigDecimal(Double.toString(channelCount));
        BigDecimal bdBitDepth = new BigDecimal(Double.toString(bitDepth));
        BigDecimal bdPlayTimeMs = new BigDecimal(Double.toString(40));
        BigDecimal bdEight = new BigDecimal(Double.toString(8.0));
        //calculate the size of 40ms
        chunkSize = bdSampleRate.multiply(bdChannelCount).multiply(bdBitDepth).multiply(bdPlayTimeMs)
                .divide(bdEight).divide(new BigDecimal(Double.toString(1000)), 2, BigDecimal.ROUND_HALF_UP).intValue();
        chunkSizeDecimal = new BigDecimal(Double.toString(chunkSize));
        oneSampleSize = (bitDepth / 8) * channelCount;
        //must can be divided by structure of a sampling
        final int sizeOfFortyMs = chunkSize;
        // Rounding up to a multiple of oneSampleSize puts chunk boundaries between whole samples,
        // so slicing does not split one sample across two frames.
        int remainders = sizeOfFortyMs % oneSampleSize;
        if (remainders != 0) {
            LogUtil.logInfo("mSizeOfFortyMs % mOneSampleSize is not zero ,is " + remainders);
            chunkSize = sizeOfFortyMs + (oneSampleSize - remainders);
        }
        assemblyBuffer = new byte[chunkSize];
        if (sampleRate != 44100 || channelCount != 2 || bitDepth != 16) {
            needsConversion = true;
        }
        return true;
    }

    /**
     * A bitDepth still at 0 becomes 8, which is the case on prepare's early return when there is
     * no format.
     */
    public final void loadAudioInfo() {
        HmcAudioEncoder.getAudioInfo(filePath);
        if (bitDepth == 0) {
            bitDepth = 8;
        }
    }

    /**
     * Marks endOfStream, then stops and releases the codec, releases the extractor's wrapper and
     * calls the converter's b method. An exception is logged and skips the steps after it.
     */
    public final void release() {
        try {
            endOfStream = true;
            if (codec != null) {
                codec.stop();
                codec.release();
            }
            if (extractor != null) {
                extractor.mediaExtractor.release();
            }
            if (converter != null) {
                converter.b();
            }
        } catch (Exception e) {
            LogUtil.logInfo(e.getMessage());
        }
    }
}
