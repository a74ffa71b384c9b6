/*
 * Re-encodes the video file at inputPath into an MPEG-4 file at outputPath on a background thread.
 * The video track is decoded onto an external-texture surface, drawn through GL into an AVC
 * encoder's input surface at a capped frame rate, and muxed. Audio is either re-encoded to AAC or
 * copied through unchanged. `start()` launches `transcode()`, which builds a ProcessState in a
 * fixed order: extractors, codecs, EGL and then the muxer. It then runs `runTranscodeLoop()` until
 * every active track has reached end of stream, and `releaseAll()` always tears the state down
 * afterwards. Progress and completion go to the listener.
 */
package downsample;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import com.welsalia.common.StringUtils2;
import com.google.common.math.f_2;
import com.huawei.hms.videoeditor.sdk.p.da_2;
import com.huawei.hms.videoeditor.sdk.util.a_2;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import render2.HdrRenderer;
import render2.EglCore;
import render2.LuminanceParams;
import render2.ExternalTextureSurface;
import render2.TextureDrawer;

import app.util6.LogUtils;
import app.util6.MediaUtils;

import time.EditorUtils;

import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;

import app.render4.DownSamplingManager;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public final class VideoDownSampler {
    /**
     * Source file path; `start()` rejects an empty value or one equal to outputPath.
     */
    public final String inputPath;
    /**
     * Destination MPEG-4 file path, handed to the MediaMuxer created in `transcode()`.
     */
    public final String outputPath;
    /**
     * Requested start of the output in microseconds; `runTranscodeLoop()` falls back to 0 when it
     * lies outside the media duration.
     */
    public final long startUs;
    /**
     * Requested end of the output in microseconds; `runTranscodeLoop()` replaces it with the media
     * duration when it is negative or beyond that duration.
     */
    public final long endUs;

    /**
     * When true, `transcode()` opens a video extractor and looks for a video track; the
     * constructor always sets it true.
     */
    public final boolean copyVideo;
    /**
     * When true, `transcode()` opens a separate audio extractor and looks for an audio track; the
     * constructor always sets it true.
     */
    public final boolean copyAudio;
    /**
     * Requested output width before rotation; `computeOutputSize()` copies it into the state and
     * swaps it with the height for 90 or 270 degree sources.
     */
    public int outWidth = -1;
    public int outHeight = -1;

    // 0: free, 1: sampling, 2: finished, 3: interrupted
    public int status = 0;
    /**
     * Worker thread created by `start()`; it runs `transcode()` and sets status to 2 when it
     * finishes.
     */
    public Thread thread;

    /**
     * Receives progress through `onSamplingStart` (0 to 100) and the result through
     * `onSamplingEnd`; it is read under this object's lock at the end of the worker.
     */
    public DownSamplingManager.SamplingListener listener;

    /**
     * Checked exception for a bad duration or a failed transcode loop; because it is not a
     * RuntimeException, `transcode()` rethrows it unchanged after releasing resources.
     */
    public static final class DownSamplingException extends Exception
    {
        public DownSamplingException(String msg)
        {
            super(msg);
        }
    }

    /**
     * Mutable state for one transcode run, shared by every setup method and by the loop: track
     * formats, extractors, codecs, surfaces, the muxer, per-stage done flags and counters, and the
     * timestamp window.
     */
    public static final class ProcessState {

        // 视频轨存在状态
        public boolean hasVideo=false;
        // 音频轨存在状态
        public boolean hasAudio=false;
        // 数据轨最长时间线
        public long durationUs=0;

        // 输出视频宽
        public int videoWidth=0;
        // 输出视频高
        public int videoHeight=0;
        // 帧率
        public int frameRate=0;
        /**
         * Decoded video frames are kept only when their decode count is a multiple of this value;
         * `computeFrameRate()` sets it to a power of two.
         */
        public int sampleRateScale = 1;

        /////////////////////////////////////////////////////////////////////////////////
        // 输入轨 format
        public MediaFormat videoFormat=null;
        public MediaFormat audioFormat=null;


        ////////////////////////////////////////////////////////////////////////////////
        // 抽取器

        // 视频轨抽取器
        public MediaExtractor videoExtractor=null;

        // 音频轨抽取器
        public MediaExtractor audioExtractor=null;

        ////////////////////////////////////////////////////////////////////////////////
        // 解码器

        // 视频解码器
        public com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2 videoDecoder=null;

        // 音频解码器
        public MediaCodec audioDecoder=null;

        ////////////////////////////////////////////////////////////////////////////////
        // 编码器
        // 视频编码器, 有输入surface
        public MediaCodec videoEncoder = null;

        // 音频编码器
        public MediaCodec audioEncoder = null;

        // 音频拷贝buffer
        public ByteBuffer audioInBuffer=null;
        /**
         * True means audio is decoded and re-encoded to AAC; false means extracted audio samples
         * are written straight to the muxer, which `transcode()` chooses when the input is already
         * AAC.
         */
        public boolean muxAudioCopy=true;

        // 视频转码数据处理
        public ExternalTextureSurface outputSurface;

        // 合成器
        public MediaMuxer muxer=null;

        ////////////////////////////////////////////////////////////////////////////////

        // 视频编码器推流使用的input Surface
        public EglCore inputSurface;


        /**
         * Encoder output buffer array indexed by the dequeued buffer index; it is refreshed when
         * the encoder reports INFO_OUTPUT_BUFFERS_CHANGED.
         */
        public ByteBuffer[] videoOutputBuffers=null;
        /**
         * The BufferInfo objects are reused on every dequeue, so each holds only the most recent
         * buffer's size, offset, timestamp and flags.
         */
        public final MediaCodec.BufferInfo videoEncodeInfo=new MediaCodec.BufferInfo();
        public final MediaCodec.BufferInfo videoDecodeInfo=new MediaCodec.BufferInfo();

        /**
         * Audio codec buffer arrays, fetched once in `runTranscodeLoop()` before the loop and
         * refreshed on INFO_OUTPUT_BUFFERS_CHANGED.
         */
        public ByteBuffer[] audioDecoderInputBuffers=null;
        public ByteBuffer[] audioDecoderOutputBuffers=null;
        public ByteBuffer[] audioEncoderInputBuffers=null;
        public ByteBuffer[] audioEncoderOutputBuffers=null;
        public final MediaCodec.BufferInfo audioDecodeInfo=new MediaCodec.BufferInfo();
        public final MediaCodec.BufferInfo audioEncodeInfo=new MediaCodec.BufferInfo();

        /**
         * Describes each sample on the audio pass-through path, where no codec produces a
         * BufferInfo.
         */
        public final MediaCodec.BufferInfo audioCopyInfo=new MediaCodec.BufferInfo();

        ////////////////////////////////////////////////////////////////////////////////
        public MediaFormat videoDecoderOutputFormat = null;
        /**
         * Codec output formats. A non-null encoder output format together with a false
         * muxerStarted pauses that track's stages until the muxer starts.
         */
        public MediaFormat audioDecoderOutputFormat = null;
        public MediaFormat videoEncoderOutputFormat = null;
        public MediaFormat audioEncoderOutputFormat = null;

          // audio converter
        public AudioFormatInfo audioConverter;

        // 色彩参数
        public LuminanceParams colorSpec;
        /**
         * Muxer track indices, -1 until `addTrack` runs when the muxer starts.
         */
        public int videoTrackIndex = -1;
        public int audioTrackIndex = -1;

        /**
         * Per-stage completion flags; a track's final flag ends its part of the main loop
         * condition.
         */
        public boolean videoExtractorDone = false;
        public boolean videoDecoderDone = false;
        public boolean videoEncoderDone = false;

        public boolean audioExtractorDone = false;
        public boolean audioDecoderDone = false;
        public boolean audioEncoderDone = false;
        /**
         * Index of a decoded audio output buffer not yet copied into the encoder, or -1. While it
         * is set, the decoder is not polled, so audioDecodeInfo still describes this buffer when
         * it is fed.
         */
        public int pendingAudioIndex = -1;

        /**
         * Set once, right after `muxer.start()`; before that, no stage writes samples.
         */
        public boolean muxerStarted = false;

        /**
         * Per-stage counters used for periodic loop logging. videoDecodedCount also drives frame
         * dropping.
         */
        public int videoExtractedCount = 0;
        public int videoDecodedCount = 0;
        public int videoEncodedCount = 0;

        public int audioExtractedCount = 0;
        public int audioDecodedCount = 0;
        public int audioEncodedCount = 0;

        /**
         * Output time window in microseconds, fixed at the start of `runTranscodeLoop()`.
         */
        public long startPts = 0, endPts = 0;
        /**
         * Timestamps of the last sample written to the muxer per track; they start at startPts and
         * feed progress reporting.
         */
        public long videoPts = 0, audioPts = 0;

        /**
         * Last progress value sent to the listener, so that only changes are reported.
         */
        public int lastProgress = 0;
        /**
         * Loop iteration count; every 30th iteration logs a pipeline snapshot.
         */
        public int loopCount = 0;

    };

    /**
     * Copies paths and size from the task, clamps the time bounds, and enables both tracks.
     */
    public VideoDownSampler(DownSamplingTask task) {

        this.inputPath = task.inputPath;
        this.outputPath = task.outputPath;

        // Math.min(0, x) with a positive x is 0, so this evaluates to 0 microseconds.
        this.startUs = Math.max(0, Math.min(0, 9223372036854775L)) * 1000;
        // sizeLimit is clamped to [0, 9223372036854775] before multiplying by 1000, so the product
        // stays below Long.MAX_VALUE. For example, the upper bound gives 9223372036854775000.
        this.endUs = Math.max(0, Math.min(task.sizeLimit, 9223372036854775L)) * 1000;

        int outWidth = task.width;
        int outHeight = task.height;
        // A size that is not a multiple of 16, such as 1080, only logs a warning and is still used
        // as given.
        if ((outWidth % 16) != 0 || (outHeight % 16) != 0) {
            LogUtils.logError("WARNING: width or height not multiple of 16");
        }

        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.copyVideo = true;
        this.copyAudio = true;
    }


    /**
     * Creates the named codec and configures it as an encoder. The input surface must be requested
     * after `configure` and before `start`, as MediaCodec requires, and is returned through sf. An
     * IOException from creation leaves the result null. Runtime exceptions from configure or start
     * propagate, which lets `setupVideoEncoder()` try its fallback codec.
     */
    public static MediaCodec createEncoder(String name, MediaFormat format, AtomicReference sf) {
        MediaCodec result = null;
        try {
            result = MediaCodec.createByCodecName(name);
            result.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            sf.set( result.createInputSurface());
            result.start();
        } catch (IOException e) {
            e.toString();
        }
        return result;
    }

    /**
     * Scans the platform codec list in order and returns the first encoder that lists mime,
     * compared case-insensitively, or null when none does.
     */
    public static MediaCodecInfo findEncoder(String mime) {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            // Decoders are skipped even when they support the type.
            if (info.isEncoder()) {
                String[] types = info.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equalsIgnoreCase(mime)) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Selects the first audio track on the audio extractor and records its format. hasAudio stays
     * true only when copyAudio is set, a track exists and that track reports a duration.
     */
    public final void selectAudioTrack(ProcessState state) {
        // Starts from copyAudio; the branches below can only clear it.
        state.hasAudio = copyAudio;
        final MediaExtractor extractor = state.audioExtractor;
        int index = -1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // The first track whose MIME starts with "audio/" is selected and the scan stops
            // there.
            if (mime.startsWith("audio/")) {
                index = i;
                extractor.selectTrack(index);
                break;
            }
        }

        if (index != -1) {
            state.audioFormat = state.audioExtractor.getTrackFormat(index);
            LogUtils.logWarning("input audio format " +  state.audioFormat);
            // A format without KEY_DURATION disables audio entirely, even though the track was
            // selected on the extractor.
            if (state.audioFormat.containsKey(MediaFormat.KEY_DURATION))
            {
                long duration = state.audioFormat.getLong(MediaFormat.KEY_DURATION);
                // Audio can only lengthen the duration set by the video. For example, video at
                // 10,000,000 us and audio at 10,200,000 us gives 10,200,000 us.
                if (duration > state.durationUs) {
                    state.durationUs = duration;
                    LogUtils.logWarning("duration change to " + state.durationUs + " by audio");
                }
            }
            else
            {
                LogUtils.logWarning("audio duration 0");
                state.hasAudio = false;
            }
        }
        else
        {
            LogUtils.logWarning("no audio track");
            state.hasAudio = false;
        }
    }

    /**
     * Builds an AAC-LC encoder with the decoded stream's sample rate and channel count taken from
     * AudioFormatInfo, and stores it in state.audioEncoder. It throws a RuntimeException when no
     * encoder is found or creation fails. It must run before `setupAudioDecoder()`, which releases
     * this encoder on failure.
     */
    public static void setupAudioEncoder(ProcessState state)
    {
        state.audioConverter = new AudioFormatInfo(state.audioFormat);

        int channelCount = state.audioConverter.channelCount;
        int sampleRate = state.audioConverter.sampleRate;

        MediaFormat outputAudioFormat =
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                        sampleRate, channelCount);
        // Fixed 128,000 bits per second, whatever the input bitrate.
        outputAudioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 128000);
        outputAudioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Input buffer size scales with the sample rate; 44,100 Hz gives 264,600 bytes.
        outputAudioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, sampleRate * 6);
        EditorUtils.logFormat(outputAudioFormat, "audio output format: ");

        // Takes the first encoder listing the AAC MIME type.
        MediaCodecInfo codecInfo = findEncoder(MediaFormat.MIMETYPE_AUDIO_AAC);
        if (codecInfo == null) {
            LogUtils.logInfo("Unable to find an appropriate codec for "
                    + MediaFormat.MIMETYPE_AUDIO_AAC);
            throw new RuntimeException("codec error");
        }

        LogUtils.logWarning("audio found codec: " + codecInfo.getName());

        // Stays null when createByCodecName throws IOException, which the null check below turns
        // into an exception.
        MediaCodec audioEncoder = null;

        try {
            audioEncoder = MediaCodec.createByCodecName(codecInfo.getName());
            audioEncoder.configure(outputAudioFormat, null, null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioEncoder.start();
        } catch (IOException iOException) {
            LogUtils.logInfo(iOException.getMessage());
        }

        state.audioEncoder = audioEncoder;

        if (audioEncoder == null) {
            LogUtils.logInfo("create audio encoder failed");
            throw new RuntimeException("codec error");
        }
        f_2.n("eaudio");
    }

    /**
     * Creates a decoder for the input audio MIME type from the stored track format. On any
     * creation, configure or start failure it releases the partly built decoder, releases the
     * audio encoder and throws, so state.audioEncoder must already be set.
     */
    public static void setupAudioDecoder(ProcessState state)
    {
        MediaFormat format = state.audioFormat;

        String mimeType = format.getString(MediaFormat.KEY_MIME);
        MediaCodec audioDecoder = null;
        try {
            audioDecoder = MediaCodec.createDecoderByType(mimeType);
            if (audioDecoder != null) {
                audioDecoder.configure(format, null, null, 0);
                audioDecoder.start();
            }
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LogUtils.logInfo(e.getMessage());
            // A decoder that failed in configure or start is released here so it is not left
            // allocated once the reference is dropped.
            if (audioDecoder != null) {
                audioDecoder.release();
            }
            audioDecoder = null;
        }
        state.audioDecoder = audioDecoder;

        if (audioDecoder == null) {
            state.audioEncoder.release();
            f_2.p("eaudio");
            LogUtils.logInfo("create audio decoder failed");
            throw new RuntimeException("codec error");
        }
        f_2.h("eaudio");
    }

    /**
     * Selects the first usable video track on the video extractor, stores its format and sets
     * durationUs from it. hasVideo ends true only when copyVideo is set and the chosen track
     * reports a duration.
     */
    public final void selectVideoTrack(ProcessState state)
    {
        state.hasVideo = copyVideo;
        final MediaExtractor extractor = state.videoExtractor;

        int trackIndex = -1;
        // A track may be skipped for a null format, a missing MIME key or an unsupported
        // "video/dolby-vision" MIME type; the scan continues with the next index.
        for (int i=0;i<extractor.getTrackCount();i++)
        {
            MediaFormat trackFormat = null;
            // An IllegalArgumentException from `getTrackFormat` ends the whole scan rather than
            // skipping just that index.
            try {
                trackFormat = extractor.getTrackFormat(i);
            }
            catch (IllegalArgumentException e)
            {
                LogUtils.logInfo("mediaExtractor getTrackFormat " + i + "Illegal !");

                break;
            }

            if (trackFormat == null) {
                continue;
            }

            if (!trackFormat.containsKey(MediaFormat.KEY_MIME))
            {
                continue;
            }
            String mime = trackFormat.getString(MediaFormat.KEY_MIME);
            // This MIME type is accepted only if some decoder on the device lists it. Decoders
            // whose names start with either prefix below do not count.
            if (mime.equals("video/dolby-vision")) {
                boolean bDolby = false;
                // Builds a fresh ALL_CODECS list and checks every decoder until a match is found.
                for (android.media.MediaCodecInfo codecInfo : new android.media.MediaCodecList(android.media.MediaCodecList.ALL_CODECS).getCodecInfos()) {
                    if (codecInfo.isEncoder()) {
                        continue;
                    }
                    String name = codecInfo.getName();
                    if (name.startsWith("OMX.google.")
                            || name.startsWith("c2.android.")) {
                        continue;
                    }

                    for (String type : codecInfo.getSupportedTypes()) {
                        if (type.equalsIgnoreCase("video/dolby-vision")) {
                            bDolby = true;
                            break;
                        }
                    }

                    if (bDolby) {
                        break;
                    }
                }
                if (!bDolby) {
                    LogUtils.logError("Ignoring unsupported dolby vision video track!");
                    continue;
                }
            }

            // Any MIME containing "video/" qualifies, which includes the accepted
            // "video/dolby-vision" tracks.
            if (mime.contains("video/"))
            {
                trackIndex = i;
                break;
            }
        }

        // The track is selected before its format is read again below; both checks depend on the
        // same index.
        if (trackIndex != -1) {
            extractor.selectTrack(trackIndex);
        }

        if (trackIndex != -1) {
            state.videoFormat = state.videoExtractor.getTrackFormat(trackIndex);
            LogUtils.logWarning("input video format: " + state.videoFormat);
            if (state.videoFormat.containsKey(MediaFormat.KEY_DURATION)) {
                // Video overwrites durationUs unconditionally. `selectAudioTrack()` runs later and
                // can only raise it.
                state.durationUs = state.videoFormat.getLong(MediaFormat.KEY_DURATION);
                LogUtils.logWarning("duration change to " + state.durationUs + " by video");
            } else {
                LogUtils.logError("checkVideo no duration info");
                state.hasVideo = false;
            }
        }
        else
        {
            LogUtils.logError("no video track");
            state.hasVideo = false;
        }
    }

    /**
     * Sets the encoder frame size from outWidth and outHeight and swaps them when the track's
     * rotation is 90 or 270. For example, 1280x720 with rotation 90 gives 720x1280. It needs
     * state.videoFormat, which is set whenever hasVideo is true.
     */
    public final void computeOutputSize(ProcessState state)
    {
        state.videoWidth = this.outWidth;
        state.videoHeight = this.outHeight;
        if (state.videoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            int rotation =  state.videoFormat.getInteger(MediaFormat.KEY_ROTATION);
            if (rotation == 90 || rotation == 270) {
                final int temp = state.videoWidth;
                state.videoWidth = state.videoHeight;
                state.videoHeight = temp;
            }
        }
        EditorUtils.logDebugBuilderInt(EditorUtils.createBuilder("output size ").append(state.videoWidth).append(","), state.videoHeight);
    }

    /**
     * Reads the source frame rate, defaulting to 30, then halves it until it is at most 50. Each
     * halving doubles sampleRateScale, so the loop keeps one of every sampleRateScale decoded
     * frames.
     */
    public static void computeFrameRate(ProcessState state)
    {
        int rate = 30;
        // KEY_FRAME_RATE takes precedence over the "video-framerate" key; 30 is used when both are
        // missing.
        if (!state.videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)
            && !state.videoFormat.containsKey("video-framerate"))
        {
            rate = 30;
        }
        else if (state.videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE))
        {
            rate = DownSamplingManager.readFrameRate(state.videoFormat, MediaFormat.KEY_FRAME_RATE);
        }
        else
        {
            rate = DownSamplingManager.readFrameRate(state.videoFormat, "video-framerate");
        }
        EditorUtils.log("frame rate ", rate);

        int reduceRate = 1;
        // Worked values: 120 becomes 60 and then 30 with scale 4; 60 becomes 30 with scale 2; 50
        // and below stay as they are with scale 1.
        while (rate > 50)
        {
            rate /= 2;
            reduceRate *= 2;
        }

        // The scale is applied in the decode stage of `runTranscodeLoop()`; the frame rate is also
        // passed to the encoder format.
        state.sampleRateScale = reduceRate;
        state.frameRate = rate;

        EditorUtils.logDebugBuilderInt(EditorUtils.createBuilder("down sampling frame rate ").append(state.frameRate).append(",reduce rate "), state.sampleRateScale);
    }

    /**
     * Allocates the heap buffer used by the audio pass-through path. It is the larger of 10,240
     * bytes and the track's KEY_MAX_INPUT_SIZE, so 4,096 gives 10,240 and 20,000 gives 20,000.
     */
    public static void allocateAudioBuffer(ProcessState state) {
        int maxSize = 10240;

        if (state.audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
            int bufferSize = state.audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
            if (maxSize < bufferSize) {
                maxSize = bufferSize;
            }
        }

        // Every pass-through sample is read into this one buffer, so it has to hold the largest
        // sample the extractor returns.
        state.audioInBuffer = ByteBuffer.allocate(maxSize);

        EditorUtils.log("clone audio buffer size ", maxSize);
    }

    /**
     * Reads the source's color standard and transfer into a new LuminanceParams stored in
     * state.colorSpec, which `setupVideoDecoder()` passes to the output surface. It must therefore
     * run before that method.
     */
    public final void probeColorSpace(ProcessState state) {
        // Paired with `HdrRenderer.release()` in `releaseAll()`.
        HdrRenderer.initialize();

        // Defaults are the MediaFormat values for BT.709 primaries (1) and SDR video transfer (3),
        // as the failure log below states.
        int primaries = 1;
        int lutSize = 3;

        MediaFormat mediaFormat = MediaUtils.getMediaFormat(this.inputPath);
        if (mediaFormat != null) {
            if (mediaFormat.containsKey(MediaFormat.KEY_COLOR_STANDARD)) {
                primaries = mediaFormat.getInteger(MediaFormat.KEY_COLOR_STANDARD);
            }
            LogUtils.logWarning("format contain color standard: " + mediaFormat.containsKey(MediaFormat.KEY_COLOR_STANDARD) + " color:" + primaries);

            if (mediaFormat.containsKey(MediaFormat.KEY_COLOR_TRANSFER)) {
                // The color transfer value is stored in the field named lutSize.
                lutSize = mediaFormat.getInteger(MediaFormat.KEY_COLOR_TRANSFER);
            }
            LogUtils.logWarning("format contain color transfer: " + mediaFormat.containsKey(MediaFormat.KEY_COLOR_TRANSFER) + " transfer:" + lutSize);
        }
        else
        {
            LogUtils.logError("get media format failed, use default color:BT709 and transfer:SDR, file:" + this.inputPath);
        }

        state.colorSpec = new LuminanceParams();
        LuminanceParams colorSpec = state.colorSpec;
        colorSpec.primaries = primaries;
        colorSpec.lutSize = lutSize;
    }

    /**
     * Configures an AVC encoder that takes input from a surface, wraps that surface in an EglCore,
     * and makes its EGL context current on the calling thread. Every later GL call, draw and
     * buffer swap depends on that context, so they must run on this same thread; `transcode()`
     * runs them all on its thread.
     */
    public final void setupVideoEncoder(ProcessState state)
    {
        MediaFormat outputVideoFormat =
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, state.videoWidth, state.videoHeight);
        // Surface input means frames arrive by rendering into the encoder's input surface, not as
        // byte buffers.
        outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        outputVideoFormat.setInteger(MediaFormat.KEY_BIT_RATE, 6000000);
        outputVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, state.frameRate);
        // Requests a key frame every second of output, together with a fixed 6 Mbps bitrate and
        // the reduced frame rate.
        outputVideoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);


        // Create a MediaExtractor for the input file, queries video track for color standard info.
        String inputPath = this.inputPath;
        if (!StringUtils2.isEmpty(inputPath)) {
            MediaExtractorWrapper extractor = MediaExtractorFactory.create(inputPath);
            try {
                extractor.setDataSource(inputPath);
                MediaFormat videoFormat = a_2.c(
                        extractor, "video/", true);
                if (videoFormat != null) {
                    if (videoFormat.containsKey(MediaFormat.KEY_COLOR_STANDARD)) {
                        // skip color standard setting
                        videoFormat.getInteger(MediaFormat.KEY_COLOR_STANDARD);
                    } else {
                        MediaUtils.getColorStandard(extractor, videoFormat);
                    }
                }
            } catch (Exception se) {
                LogUtils.logError("getVideoColorSpace failed, extract and decode got exception");
            } finally {
                extractor.release();
            }
        }


        // The output is always tagged as BT.709 and SDR video, whatever the source reports.
        outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_STANDARD, MediaFormat.COLOR_STANDARD_BT709);
        outputVideoFormat.setInteger(MediaFormat.KEY_COLOR_TRANSFER,MediaFormat.COLOR_TRANSFER_SDR_VIDEO);
        outputVideoFormat.setInteger(MediaFormat.KEY_PRIORITY, 1);
        EditorUtils.logFormat(outputVideoFormat, "output video format: ");

        // Create a MediaCodec for the desired codec, then configure it as an encoder with
        // our desired properties.  Request a Surface to use for input.
        AtomicReference<Surface> inputSurfaceReference = new AtomicReference<Surface>();

        // Takes the first encoder listing AVC; if there is none, setup stops with an exception
        // before any codec is created.
        MediaCodecInfo codecInfo = findEncoder(MediaFormat.MIMETYPE_VIDEO_AVC);
        if (codecInfo == null) {
            LogUtils.logInfo("Unable to find an appropriate codec for "
                    + MediaFormat.MIMETYPE_VIDEO_AVC);
            throw new RuntimeException("select codec error");
        }

        LogUtils.logWarning("video found codec: " + codecInfo.getName());

        // A RuntimeException from `createEncoder()` triggers one retry with the fixed fallback
        // name, unless that name was the one that just failed. An IOException path returns null
        // with no retry.
        try {
            state.videoEncoder = createEncoder(codecInfo.getName(), outputVideoFormat, inputSurfaceReference);
            LogUtils.logWarning("video codec name:" + codecInfo.getName());
        } catch (RuntimeException r) {
            LogUtils.logWarning("failed to create encoder " + codecInfo.getName() + ",trying video codec " + "c2.android.avc.encoder");

            if (!codecInfo.getName().equals("c2.android.avc.encoder")) {
                state.videoEncoder = createEncoder("c2.android.avc.encoder", outputVideoFormat, inputSurfaceReference);
                LogUtils.logWarning("fall back to video codec " + "c2.android.avc.encoder");
            }
        }

        // Covers both the IOException case and a fallback that was skipped because the found codec
        // already had the fallback name.
        if (state.videoEncoder == null) {
            LogUtils.logInfo("create video codec failed");
            throw new RuntimeException("codec error");
        }
        f_2.n("e_video");
        // The Surface was filled in by `createEncoder()`.
        state.inputSurface = new EglCore(inputSurfaceReference.get());
        EGLDisplay display = state.inputSurface.display;
        EGLSurface surface = state.inputSurface.surface;
        // Binds the same surface for drawing and reading, so each `eglSwapBuffers` in the loop
        // submits one frame to the encoder.
        if (!EGL14.eglMakeCurrent(display, surface, surface, state.inputSurface.context)) {
            throw new da_2("eglMakeCurrent failed");
        }
    }

    /**
     * Creates the external-texture surface the decoder renders into, replaces its shader program
     * with one that samples that texture, and stores the video decoder built from the track format
     * and that surface. It needs the current EGL context and state.colorSpec from the earlier
     * steps, and it releases the encoder and throws when no decoder is returned.
     */
    public static void setupVideoDecoder(ProcessState state)
    {
        // Sized to the rotated output dimensions, so `drawFrame` fills the encoder's frame.
        state.outputSurface = new ExternalTextureSurface(
                state.videoWidth, state.videoHeight, state.colorSpec, false);

        // Replace the surface's shader program with one that samples the external texture.
        TextureDrawer program = state.outputSurface.program;
        // Deletes the existing program before compiling the replacement, so it is not left
        // allocated in the context.
        GLES20.glDeleteProgram(program.program);
        // The vertex shader applies the MVP matrix to positions and the SurfaceTexture transform
        // to texture coordinates. The fragment shader samples the external texture directly.
        program.program = TextureDrawer.createProgram(
                "uniform mat4 uMVPMatrix;\n"
                        + "uniform mat4 uSTMatrix;\n"
                        + "attribute vec4 aPosition;\n"
                        + "attribute vec4 aTextureCoord;\n"
                        + "varying vec2 vTextureCoord;\n"
                        + "void main() {\n"
                        + "  gl_Position = uMVPMatrix * aPosition;\n"
                        + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                        + "}\n",
                "#extension GL_OES_EGL_image_external : require\n"
                        + "precision mediump float;\n"
                        + "varying vec2 vTextureCoord;\n"
                        + "uniform samplerExternalOES sTexture;\n"
                        + "void main() {\n"
                        + "  gl_FragColor = texture2D(sTexture, vTextureCoord).rgba;\n"
                        + "}\n");
        // A failed compile is only logged; the zero program is still stored and used for drawing.
        if (program.program == 0){
            LogUtils.logInfo("failed creating program");
        }

        final com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2 videoDecoder =
                com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2.b(
                        state.videoFormat, state.outputSurface.mSurface, null, null);

        state.videoDecoder = videoDecoder;

        // Releases the encoder that `setupVideoEncoder()` created before throwing, so a failed
        // setup does not leave it allocated until `releaseAll()`.
        if (videoDecoder == null) {
            state.videoEncoder.release();
            f_2.p("e_video");
            LogUtils.logInfo("create video decoder failed");
            throw new RuntimeException( "codec error");
        }
        f_2.h("e_video");
    }

    /**
     * Releases every resource in state that is non-null, each in its own try block so that one
     * failure does not skip the rest. It returns the first exception caught, or null. Codecs are
     * stopped and then released in finally, so release happens even when stop throws
     * IllegalStateException.
     */
    public static Exception releaseAll(ProcessState state)
    {
        Exception cause = null;

        LogUtils.logWarning("releasing extractor, decoder, encoder, and muxer");
        // Try to release everything we acquired, even if one of the releases fails, in which
        // case we save the first exception we got and re-throw at the end (unless something
        // other exception has already been thrown). This guarantees the first exception thrown
        // is reported as the cause of the error, everything is (attempted) to be released, and
        // all other exceptions appear in the logs.
        try {
            // Extractors go first; they feed no other resource at this point.
            if (state.videoExtractor != null ) {
                state.videoExtractor.release();

                f_2.s("e");
            }
        } catch(Exception e) {
            cause = e;
            LogUtils.logThrowable("error while releasing videoExtractor", e);
        }

        try {
            if (state.audioExtractor != null) {
                state.audioExtractor.release();
            }
        } catch (Exception  e) {
            LogUtils.logThrowable("error while releasing audioExtractor", e);
            if (cause == null) {
                cause = e;
            }
        }

        // The decoder is reset before release; it is freed before the surface it renders into is
        // released.
        try {
            if (state.videoDecoder != null) {
                state.videoDecoder.reset();
                state.videoDecoder.release();
                f_2.l("e_video");
            }
        } catch(Exception e) {
            LogUtils.logThrowable("error while releasing videoDecoder", e);
            if (cause == null) {
                cause = e;
            }
        }

        try {
            if (state.outputSurface != null) {
                state.outputSurface.release();
            }
        } catch (Exception e) {
            LogUtils.logThrowable("error while releasing outputSurface", e);
            if (cause == null) {
                cause = e;
            }
        }

        // Only IllegalStateException from stop is recorded; other exception types propagate after
        // the finally block runs.
        try {
            if (state.videoEncoder != null) {
                state.videoEncoder.stop();
            }
        }
        catch (IllegalStateException e)
        {
            LogUtils.logThrowable("error while releasing videoEncoder", e);
            if (cause == null) {
                cause = e;
            }
        }
        finally
        {
            if (state.videoEncoder != null) {
                state.videoEncoder.release();

                f_2.p("e_video");
            }
        }

        try {
            if (state.audioDecoder != null) {
                state.audioDecoder.stop();
            }
        }
        catch (IllegalStateException e)
        {
            LogUtils.logThrowable("error while releasing audioDecoder", e);
            if (cause == null) {
                cause = e;
            }
        }
        finally
        {
            if (state.audioDecoder != null) {
                state.audioDecoder.release();
                f_2.l("e_audio");
            }
        }

        try {
            if (state.audioEncoder != null) {
                state.audioEncoder.stop();
            }
        }
        catch (IllegalStateException e)
        {
            LogUtils.logThrowable("error while releasing audioEncoder", e);
            if (cause == null) {
                cause = e;
            }
        }
        finally
        {
            if (state.audioEncoder != null) {
                state.audioEncoder.release();
                f_2.p("e_audio");
            }
        }
        // `stop` finalizes the MP4 file. Any exception from stop or release is recorded, and
        // release is skipped if stop throws.
        try {
            if (state.muxer != null) {
                state.muxer.stop();
                state.muxer.release();
            }
        } catch (Exception e) {
            LogUtils.logThrowable("error while releasing muxer", e);
            if (cause == null) {
                cause = e;
            }
        }

        // Undoes `HdrRenderer.initialize()` from `probeColorSpace()` and releases the EGL wrapper
        // last, after the GL resources that used its context.
        try {
            HdrRenderer.release();
            if (state.inputSurface != null) {
                state.inputSurface.release();
            }
        } catch (Exception e) {
            LogUtils.logThrowable("error while releasing inputSurface", e);
            if (cause == null) {
                cause = e;
            }
        }

        // Null means every release succeeded.
        return cause;
    }

    /**
     * Drives extraction, decoding, rendering, encoding and muxing until each active track reaches
     * end of stream. Each iteration advances every stage by at most one buffer without blocking
     * for long, then starts the muxer once every needed format is known, then reports progress. It
     * returns -1 on missing codecs or buffers or when status is 3, and 0 otherwise.
     */
    public final  int runTranscodeLoop(ProcessState state) {

        {
            // Video encoder output buffers are fetched here; decoder buffers are reached through
            // the decoder object on each use.
            if (state.hasVideo) {
                com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2 videoDecoder = state.videoDecoder;
                MediaCodec videoEncoder = state.videoEncoder;
                if (videoDecoder == null || videoEncoder == null) {
                    LogUtils.logInfo("doExtractDecodeEditEncodeMux invalid parameter,videoDecoder:" + state.videoDecoder + ",videoEncoder:" + state.videoEncoder);
                    return -1;
                }
                // The array stays in use until the encoder reports INFO_OUTPUT_BUFFERS_CHANGED.
                state.videoOutputBuffers = videoEncoder.getOutputBuffers();
                if (state.videoOutputBuffers == null) {
                    LogUtils.logInfo("doExtractDecodeEditEncodeMux video buffer error");
                    return -1;
                }
            }
            // Only the re-encode path needs codec buffer arrays; pass-through uses audioInBuffer.
            if (state.hasAudio) {
                if (state.muxAudioCopy) {
                    MediaCodec audioDecoder = state.audioDecoder;
                    MediaCodec audioEncoder = state.audioEncoder;

                    if (audioDecoder == null || audioEncoder == null) {
                        LogUtils.logInfo("doExtractDecodeEditEncodeMux invalid parameter,audioDecoder:" + state.audioDecoder + ",audioEncoder:" + state.audioEncoder);
                        return -1;
                    }
                    state.audioDecoderInputBuffers = audioDecoder.getInputBuffers();
                    state.audioDecoderOutputBuffers = audioDecoder.getOutputBuffers();
                    state.audioEncoderInputBuffers = audioEncoder.getInputBuffers();
                    state.audioEncoderOutputBuffers = audioEncoder.getOutputBuffers();

                    if (state.audioDecoderInputBuffers == null || state.audioDecoderOutputBuffers == null || state.audioEncoderInputBuffers == null || state.audioEncoderOutputBuffers == null) {
                        LogUtils.logInfo("doExtractDecodeEditEncodeMux audio buffer error");
                        return -1;
                    }
                }
            }
        }


        // Clamps the window to the media duration. For example, startUs 0, endUs 12,000,000 and
        // duration 8,000,000 give startPts 0 and endPts 8,000,000.
        long startTime = this.startUs;
        long duration = state.durationUs;
        if (0 <= startTime && startTime <= duration) {
            state.startPts = startTime;
        }
        else
        {
            state.startPts = 0;
        }
        long endTime = this.endUs;

        // An endUs of 0 lies inside the range and is kept, which makes endPts 0.
        if (0 > endTime || endTime > duration) {
            endTime = state.durationUs;
        }
        state.endPts = endTime;
        // Progress starts at zero because both written timestamps equal startPts.
        state.videoPts = state.startPts;
        state.audioPts = state.startPts;

        EditorUtils. logDebugBuilderLong(EditorUtils.createBuilder("start pts ").append(state.startPts).append(", end pts "), state.endPts);

        // 起始时间不为0，快进到该时间点
        if (state.startPts > 0) {
            // The seek lands on the sync sample at or before startPts; earlier frames are decoded
            // but not rendered, and earlier audio samples are not queued.
            if (state.hasVideo) {
                if (state.videoExtractor != null) {
                    state.videoExtractor.seekTo(state.startPts, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
            }
            if (state.hasAudio) {
                if (state.audioExtractor != null) {
                    state.audioExtractor.seekTo(state.startPts, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
            }
        }

        // Reports 0 before the first iteration.
        state.lastProgress = 0;
        if (listener != null) {
            listener.onSamplingStart(0);
        }
        // Loops while any active track's final stage is unfinished. For re-encoded audio that
        // stage is the encoder; for pass-through it is the extractor.
        while ((state.hasVideo && !state.videoEncoderDone) ||
                (state.hasAudio && !(state.muxAudioCopy ? state.audioEncoderDone : state.audioExtractorDone))) {


            // Checked once per iteration without the lock, so an interruption takes effect at the
            // next pass.
            if (status == 3) {
                LogUtils.logWarning("down sampling is interrupted");
                return -1;
            }

            // Every 30th iteration logs all counters and flags.
            state.loopCount++;

            // Log the status of the pipeline for debugging
            // Every 30 iterations to avoid too much spam.
            if (state.loopCount % 30 == 0) {
                LogUtils.logWarning(
                        String.format(
                                Locale.ROOT,
                                "loop(%d): V(%b){extracted:%d(done:%b) decoded:%d(done:%b) encoded:%d(done:%b)} "
                                        + "A(%b){extracted:%d(done:%b) decoded:%d(done:%b) encoded:%d(done:%b) pending:%d} "
                                        + "muxing:%b(V:%d,A:%d)",
                                state.loopCount,
                                state.hasVideo, state.videoExtractedCount, state.videoExtractorDone, state.videoDecodedCount, state.videoDecoderDone, state.videoEncodedCount, state.videoEncoderDone,
                                state.hasAudio, state.audioExtractedCount, state.audioExtractorDone, state.audioDecodedCount, state.audioDecoderDone, state.audioEncodedCount, state.audioEncoderDone, state.pendingAudioIndex,
                                state.muxerStarted, state.videoTrackIndex, state.audioTrackIndex));
            }

            if (state.hasVideo) {
                // Extract video from file and feed to decoder.
                // Do not extract video if we have determined the output format but we are not yet
                // ready to mux the frames.
                if (!state.videoExtractorDone
                        && (state.videoEncoderOutputFormat == null || state.muxerStarted)) {

                    // The extraction below is gated: once the encoder output format is known, it
                    // waits until the muxer has started.
                    if (state.videoDecoder == null) {
                        LogUtils.logInfo("video decoder is null");
                    } else {
                        // The returned index is checked against INFO_TRY_AGAIN_LATER; when no
                        // input buffer is free, nothing is read and the extractor is not advanced.
                        int decoderInputBufferIndex = state.videoDecoder.a();
                        if (decoderInputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            ByteBuffer decoderInputBuffer =
                                    state.videoDecoder.b(decoderInputBufferIndex);
                            // The sample's time and flags are read before `advance()`, so they
                            // describe this same sample.
                            int size = state.videoExtractor.readSampleData(decoderInputBuffer, 0);
                            long presentationTime = state.videoExtractor.getSampleTime();
                            int flags = state.videoExtractor.getSampleFlags();


                            // Advance extractor.
                            boolean result = state.videoExtractor.advance();

                            // Extraction stops when the file ends or the sample lies past endPts.
                            // The sample just read is still queued, but with the end-of-stream
                            // flag.
                            if (!result || presentationTime > state.endPts) {
                                state.videoExtractorDone = true;
                            }
                            // The flag is added to this last sample so the decoder learns the
                            // stream has ended.
                            if (state.videoExtractorDone) {
                                flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                            }

                            if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                EditorUtils.logDebugLong("video extractor done, pts: ", presentationTime);
                            }

                            // Feed sample to decoder.
                            if (size >= 0) {
                                // The sample goes to the decoder with its own timestamp and flags.
                                state.videoDecoder.b(
                                        decoderInputBufferIndex,
                                        size,
                                        presentationTime,
                                        flags);
                            } else {
                                // A negative size means no sample was available; an empty buffer
                                // marked end of stream is queued instead.
                                EditorUtils.log("video extractor signal end, size ", size);
                                state.videoDecoder.b(decoderInputBufferIndex,
                                        0,
                                        0L,
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                            }
                            // Counted for each input buffer handed over, including the
                            // end-of-stream buffer.
                            state.videoExtractedCount++;
                        }
                    }
                }

                // Poll output frames from the video decoder and feed the encoder.
                // Do not poll if we have determined the output format but we are not yet
                // ready to mux the frames.
                if (!state.videoDecoderDone
                        && (state.videoEncoderOutputFormat == null || state.muxerStarted)) {

                    // The poll is gated in the same way as extraction, so no frame is encoded
                    // while the muxer cannot accept output.
                    if (state.videoDecoder == null) {
                        LogUtils.logInfo("video decoder is null");
                    } else {
                        // The call fills state.videoDecodeInfo, which the branches below read.
                        int decoderOutputBufferIndex =
                                state.videoDecoder.a(state.videoDecodeInfo);
                        if (decoderOutputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            // The buffers-changed code needs no action because frames are rendered
                            // to the surface, not read from arrays.
                            if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                LogUtils.logWarning("video decoder: output buffers changed");
                            } else if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                // Only logged for inspection; rendering does not depend on it.
                                state.videoDecoderOutputFormat = state.videoDecoder.a(decoderOutputBufferIndex);
                                LogUtils.logWarning("video decoder: output format changed: "
                                        + state.videoDecoderOutputFormat);
                            } else if ((state.videoDecodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                LogUtils.logWarning("video decoder: codec config buffer");
                                // Config buffers are released without rendering and are not
                                // counted as frames.
                                state.videoDecoder.a(decoderOutputBufferIndex, false);
                            } else {
                                // Empty buffers and frames before startPts are released without
                                // rendering.
                                boolean doRender = (state.videoDecodeInfo.size != 0
                                        && state.videoDecodeInfo.presentationTimeUs >= state.startPts);

                                // Keep only every sampleRateScale-th decoded frame.
                                if ((state.videoDecodedCount % state.sampleRateScale) != 0) {
                                    // With sampleRateScale 2, decode counts 0, 2 and 4 are drawn
                                    // and 1, 3 and 5 are dropped. The count includes frames that
                                    // were skipped for other reasons.
                                    doRender = false;
                                }

                                // As soon as we call releaseOutputBuffer, the buffer will be forwarded
                                // to SurfaceTexture to convert to a texture.  The API doesn't guarantee
                                // that the texture will be available before the call returns, so we
                                // need to wait for the onFrameAvailable callback to fire.
                                state.videoDecoder.a(decoderOutputBufferIndex, doRender);
                                // Each step waits for the previous one: the texture update, then
                                // the draw into the encoder surface, then the timestamp, then the
                                // swap.
                                if (doRender) {
                                    state.outputSurface.awaitNewImage();
                                    state.outputSurface.program.drawFrame(state.outputSurface.surfaceTexture, 0,
                                            state.outputSurface.width, state.outputSurface.height);
                                    // Gives the encoder the source timestamp, converted from
                                    // microseconds to nanoseconds; for example, 33,366 us becomes
                                    // 33,366,000 ns.
                                    EGLExt.eglPresentationTimeANDROID(state.inputSurface.display,
                                            state.inputSurface.surface, state.videoDecodeInfo.presentationTimeUs * 1000);

                                    // The swap submits the drawn frame to the encoder input
                                    // surface.
                                    EGL14.eglSwapBuffers(state.inputSurface.display, state.inputSurface.surface);

                                }
                                // End of stream or a frame past endPts ends decoding.
                                // Input-surface encoders are told this through
                                // `signalEndOfInputStream()`, not through a flagged buffer.
                                if ((state.videoDecodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                        != 0 || state.videoDecodeInfo.presentationTimeUs > state.endPts) {
                                    LogUtils.logWarning("video decoder finish: true, audio decoder finish: " + state.audioDecoderDone);
                                    state.videoDecoderDone = true;
                                    state.videoEncoder.signalEndOfInputStream();
                                }
                                // Counted for every data frame released, whether rendered or
                                // dropped, which keeps the modulo above tied to decode order.
                                state.videoDecodedCount++;
                            }
                        }
                    }
                }

                // Poll frames from the video encoder and send them to the muxer.
                if (!state.videoEncoderDone
                        && (state.videoEncoderOutputFormat == null || state.muxerStarted)) {

                    if (state.videoEncoder == null) {
                        LogUtils.logInfo("no video encoder" );
                    } else {
                        // Waits at most 50 microseconds, so the loop keeps cycling through the
                        // other stages.
                        int encoderOutputBufferIndex =
                                state.videoEncoder.dequeueOutputBuffer(
                                        state.videoEncodeInfo, 50L);

                        if (encoderOutputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            if (encoderOutputBufferIndex
                                    == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                LogUtils.logWarning("video encoder: output buffers changed");
                                // Older codecs return indices into a newly allocated array after
                                // this code, so the array must be refreshed.
                                state.videoOutputBuffers = state.videoEncoder.getOutputBuffers();
                            } else if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                // should happen before receiving buffers, and should only happen once

                                if (state.videoTrackIndex >= 0) {
                                    LogUtils.logWarning("video encoder changed its output format again?");
                                }

                                // Stored here; the track is added to the muxer only once every
                                // active track's format is known.
                                state.videoEncoderOutputFormat = state.videoEncoder.getOutputFormat();

                                LogUtils.logWarning("video encoder: output format changed:"
                                        + state.videoEncoderOutputFormat);
                            } else if (state.videoOutputBuffers == null) {
                                Pattern pattern = LogUtils.LOG_PATTERN;
                            } else {
                                ByteBuffer encoderOutputBuffer =
                                        state.videoOutputBuffers[encoderOutputBufferIndex];

                                // Config buffers are released without being written to the muxer.
                                if ((state.videoEncodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                    LogUtils.logWarning("video encoder: codec config buffer");
                                    // Simply ignore codec config buffers.
                                    state.videoEncoder.releaseOutputBuffer(encoderOutputBufferIndex, false);
                                } else {
                                    // Zero-size buffers, such as a bare end-of-stream marker, are
                                    // not written; videoPts advances only on real samples.
                                    if (state.videoEncodeInfo.size != 0) {
                                        state.muxer.writeSampleData(
                                                state.videoTrackIndex, encoderOutputBuffer, state.videoEncodeInfo);
                                        state.videoPts = state.videoEncodeInfo.presentationTimeUs;
                                    }

                                    // This is the video track's terminal condition in the loop.
                                    if ((state.videoEncodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                            != 0) {
                                        EditorUtils.logDebugBuilderLong(EditorUtils.createBuilder("video encoder finish: true, audio encoder finish: ").append(state.audioDecoderDone).append(", pts: "), state.videoPts);
                                        state.videoEncoderDone = true;
                                    }

                                    // Every data buffer is returned to the encoder after muxing,
                                    // including the final one.
                                    state.videoEncoder.releaseOutputBuffer(encoderOutputBufferIndex, false);
                                    state.videoEncodedCount++;
                                }
                            }
                        }
                    }
                }
            }

            if (state.hasAudio) {
                // Extract audio from file and feed to decoder.
                // Do not extract audio if we have determined the output format but we are not yet
                // ready to mux the frames.

                if (state.muxAudioCopy) {
                    // Re-encode path: this step extracts only while a decoder input buffer array
                    // exists and the muxer gate is open.
                    if (!state.audioExtractorDone
                            && (state.audioEncoderOutputFormat == null || state.muxerStarted)
                            && state.audioDecoderInputBuffers != null) {

                        // Waits up to 50 microseconds for a decoder input slot.
                        int decoderInputBufferIndex = state.audioDecoder.dequeueInputBuffer(50L);
                        if (decoderInputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            ByteBuffer inputBuffer = state.audioDecoderInputBuffers[decoderInputBufferIndex];
                            // The sample's time and flags are read before `advance()`, so they
                            // describe this sample.
                            int size = state.audioExtractor.readSampleData(inputBuffer, 0);
                            long presentationTimeUs = state.audioExtractor.getSampleTime();
                            int flags = state.audioExtractor.getSampleFlags();

                            // Advance extractor.
                            if (size >= 0) {


                                // Unlike the video path, advance is only called when a sample was
                                // actually read.
                                boolean result = state.audioExtractor.advance();

                                if (!result) {

                                    flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                    state.audioExtractorDone = true;
                                }

                                // A sample past endPts is still queued, but flagged as end of
                                // stream.
                                if (presentationTimeUs > state.endPts) {
                                    flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                                    state.audioExtractorDone = true;
                                }

                                if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    EditorUtils.logDebugLong("audio extractor done, pts: ", presentationTimeUs);
                                }

                                // Feed sample to decoder.
                                if (presentationTimeUs >= state.startPts) {


                                    // Samples before startPts are not handed to the decoder.
                                    state.audioDecoder.queueInputBuffer(decoderInputBufferIndex,
                                            0,
                                            size,
                                            presentationTimeUs,
                                            flags);
                                }
                            } else {
                                // With no sample left, an empty end-of-stream buffer is queued at
                                // the last written audio timestamp.
                                EditorUtils.logDebugLong("audio extractor signal end, pts: ", presentationTimeUs);
                                state.audioExtractorDone = true;

                                state.audioDecoder.queueInputBuffer(decoderInputBufferIndex,
                                        0,
                                        0,
                                        state.audioPts,
                                        flags | MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                            }


                            // Counted for every decoder input slot taken.
                            state.audioExtractedCount++;
                        }
                    }

                    // Poll output frames from the audio decoder.
                    // Do not poll if we already have a pending buffer to feed to the encoder.
                    if (!state.audioDecoderDone && state.pendingAudioIndex == -1
                            && (state.audioEncoderOutputFormat == null || state.muxerStarted)) {

                        // Skipped while a buffer is pending, because the next dequeue would
                        // overwrite audioDecodeInfo, which still describes the pending buffer.
                        if (state.audioDecoder == null) {
                            LogUtils.logInfo("no audio decoder");
                        } else {
                            // Fills audioDecodeInfo for the buffer returned.
                            int decoderOutputBufferIndex =
                                    state.audioDecoder.dequeueOutputBuffer(
                                            state.audioDecodeInfo, 50L);

                            if (decoderOutputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                    LogUtils.logWarning("audio decoder: output buffers changed");

                                    // Later buffer indices refer to the new array.
                                    state.audioDecoderOutputBuffers = state.audioDecoder.getOutputBuffers();
                                } else {
                                    if (decoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                        state.audioDecoderOutputFormat = state.audioDecoder.getOutputFormat();
                                        LogUtils.logWarning("audio decoder: output format changed: "
                                                + state.audioDecoderOutputFormat);
                                    } else {

                                        if (state.audioDecoderOutputBuffers == null) {
                                            LogUtils.logWarning("audio decoder output is null ");
                                        } else {
                                            if ((state.audioDecodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                                // Simply ignore codec config buffers.
                                                LogUtils.logWarning("audio decoder: codec config buffer");
                                                state.audioDecoder.releaseOutputBuffer(
                                                        decoderOutputBufferIndex, false);
                                            } else {
                                                if ((state.audioDecodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                    LogUtils.logWarning("audio decoder: got end stream flag");
                                                }
                                                // The buffer is kept by index until the encoder has
                                                // a free input slot; it is not released here.
                                                state.pendingAudioIndex = decoderOutputBufferIndex;


                                                // Counted when the buffer is taken, not when it is
                                                // encoded.
                                                state.audioDecodedCount++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Feed pending audio buffer to the encoder.
                    if (state.pendingAudioIndex != -1 && state.audioEncoderInputBuffers != null && state.audioDecoderOutputBuffers != null) {

                        // Waits up to 50 microseconds for an encoder input slot; on timeout the
                        // pending buffer stays for the next iteration.
                        int encoderInputBufferIndex = state.audioEncoder.dequeueInputBuffer(50L);
                        if (encoderInputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                            ByteBuffer encoderInputBuffer = state.audioEncoderInputBuffers[encoderInputBufferIndex];
                            // audioDecodeInfo still describes the pending buffer because the
                            // decoder was not polled while it was pending.
                            int size = state.audioDecodeInfo.size;
                            long presentationTimeUs = state.audioDecodeInfo.presentationTimeUs;

                            if (size >= 0) {
                                // duplicate() shares the bytes but has its own position and limit,
                                // so narrowing it to offset through offset + size leaves the
                                // codec's buffer state unchanged.
                                ByteBuffer decoderOutputBuffer =
                                        state.audioDecoderOutputBuffers[state.pendingAudioIndex].duplicate();
                                decoderOutputBuffer.position(state.audioDecodeInfo.offset);
                                decoderOutputBuffer.limit(state.audioDecodeInfo.offset + size);


                                // The encoder's slot is filled from the start; the queued size
                                // below describes that region.
                                encoderInputBuffer.position(0);

                                ByteBuffer audioInBuffer = decoderOutputBuffer;
                                // When a converter is present, the decoded bytes are copied into
                                // an array, passed to it, and its returned array becomes the
                                // encoder input.
                                if (state.audioConverter.converter != null && decoderOutputBuffer.remaining() > 0) {
                                    // 需要音频转换
                                    byte[] tempBuffer = new byte[decoderOutputBuffer.remaining()];
                                    decoderOutputBuffer.get(tempBuffer);
                                    byte[] outBuffer = state.audioConverter.converter.c(tempBuffer);
                                    audioInBuffer = ByteBuffer.wrap(outBuffer);
                                }

                                // Re-measured after conversion, because the converted data may not
                                // be the same length as the decoded data.
                                size = audioInBuffer.remaining();
                                encoderInputBuffer.put(audioInBuffer);
                                // The decoder's flags pass through, so its end-of-stream marker
                                // reaches the encoder on the final buffer.
                                state.audioEncoder.queueInputBuffer(
                                        encoderInputBufferIndex,
                                        0,
                                        size,
                                        presentationTimeUs,
                                        state.audioDecodeInfo.flags);

                            }
                            // The decoded buffer goes back to the decoder only now, once its
                            // contents are copied.
                            state.audioDecoder.releaseOutputBuffer(state.pendingAudioIndex, false);
                            state.pendingAudioIndex = -1;
                            // The audio decoder counts as done only after its end-of-stream buffer
                            // has been forwarded to the encoder.
                            if ((state.audioDecodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                    != 0) {
                                LogUtils.logWarning("audio decoder finish: true, video decoder finish: " + state.videoDecoderDone + ",pts:" + presentationTimeUs);
                                state.audioDecoderDone = true;
                            }
                        }
                    }
                    // Poll frames from the audio encoder and send them to the muxer.
                    if (!state.audioEncoderDone
                            && (state.audioEncoderOutputFormat == null || state.muxerStarted)) {



                        if (state.audioEncoder == null) {
                            LogUtils.logInfo("no audio encoder");
                        } else {

                            // Waits at most 50 microseconds.
                            int encoderOutputBufferIndex = state.audioEncoder.dequeueOutputBuffer(state.audioEncodeInfo, 50L);

                            if (encoderOutputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {

                                if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                    LogUtils.logWarning("audio encoder: output buffers changed");
                                    // Later indices refer to the new array.
                                    state.audioEncoderOutputBuffers = state.audioEncoder.getOutputBuffers();
                                } else {
                                    if (encoderOutputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                        // should happen before receiving buffers, and should only happen once
                                        if (state.audioTrackIndex >= 0) {
                                            LogUtils.logError("audio encoder changed its output format again?");
                                        }

                                        // Stored for the muxer-start check below; audio samples
                                        // are not written until the track exists.
                                        state.audioEncoderOutputFormat = state.audioEncoder.getOutputFormat();
                                        LogUtils.logWarning("audio encoder: output format changed:"
                                                + state.audioEncoderOutputFormat);
                                    } else if (state.audioEncoderOutputBuffers == null) {
                                        LogUtils.logWarning("audio encoder output is null");
                                    } else {
                                        ByteBuffer encoderOutputBuffer = state.audioEncoderOutputBuffers[encoderOutputBufferIndex];

                                        if ((state.audioEncodeInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                            LogUtils.logWarning("audio encoder: codec config buffer");
                                            // Simply ignore codec config buffers.
                                            state.audioEncoder.releaseOutputBuffer(encoderOutputBufferIndex, false);
                                        } else {
                                            // Only non-empty buffers are muxed and update
                                            // audioPts.
                                            if (state.audioEncodeInfo.size != 0) {
                                                state.muxer.writeSampleData(state.audioTrackIndex, encoderOutputBuffer, state.audioEncodeInfo);
                                                state.audioPts = state.audioEncodeInfo.presentationTimeUs;
                                            }

                                            // This is the re-encoded audio track's terminal
                                            // condition.
                                            if ((state.audioEncodeInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                EditorUtils.logDebugBuilderLong(EditorUtils.createBuilder("audio encoder finish: true, video encoder finish: ").append(state.videoEncoderDone).append(", pts: "), state.audioPts);
                                                state.audioEncoderDone = true;
                                            }
                                            state.audioEncoder.releaseOutputBuffer(encoderOutputBufferIndex, false);
                                            state.audioEncodedCount++;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Pass-through path: it waits for the muxer, because every sample is written
                    // straight to it.
                    if (!state.audioExtractorDone && state.muxerStarted) {

                        // The shared buffer from `allocateAudioBuffer()` is reused for every
                        // sample; it is written out before the next read.
                        int size = state.audioExtractor.readSampleData(state.audioInBuffer, 0);
                        long presentationTimeUs = state.audioExtractor.getSampleTime();
                        int flags = state.audioExtractor.getSampleFlags();

                        // Advance extractor.
                        if (size >= 0) {
                            boolean result = state.audioExtractor.advance();

                            if (!result) {
                                state.audioExtractorDone = true;
                                flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                            }

                            // The sample past endPts is still written, but carries the
                            // end-of-stream flag.
                            if (presentationTimeUs > state.endPts) {

                                state.audioExtractorDone = true;
                                flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                            }

                            // Write audio to muxer.
                            if (presentationTimeUs >= state.startPts) {
                                state.audioPts = presentationTimeUs;

                                // The offset is 0 because readSampleData fills the buffer from the
                                // start.
                                state.audioCopyInfo.set(0, size, presentationTimeUs, flags);
                                state.muxer.writeSampleData(
                                        state.audioTrackIndex, state.audioInBuffer, state.audioCopyInfo);

                            }
                        } else {
                            // With no sample left, a zero-size end-of-stream sample is written at
                            // the last audio timestamp.
                            state.audioExtractorDone = true;
                            flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                            state.audioCopyInfo.set(0, 0, state.audioPts, flags);
                            state.muxer.writeSampleData(state.audioTrackIndex,
                                    state.audioInBuffer, state.audioCopyInfo);
                        }

                        if ((flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            LogUtils.logWarning("audio muxer signal end, done: " + state.audioExtractorDone + ",pts: " + presentationTimeUs);
                        }
                        state.audioExtractedCount++;
                    }
                }
            }

            // Check whether the muxer is ready to start and, if so, determine the format of the
            // audio and video tracks.
            if (!state.muxerStarted && !state.muxerStarted
                    && !(state.hasAudio && state.muxAudioCopy && state.audioEncoderOutputFormat == null)
                    && !(state.hasAudio && !state.muxAudioCopy && state.audioFormat == null)
                    && !(state.hasVideo && state.videoEncoderOutputFormat == null)) {

                // The muxer starts only after every active track has a format: the encoder's
                // output format for re-encoded tracks and the input track format for pass-through
                // audio.
                if (state.hasVideo) {
                    LogUtils.logWarning("muxer: adding video track.");
                    // Track indices come from the muxer in the order tracks are added, video
                    // first.
                    state.videoTrackIndex = state.muxer.addTrack(state.videoEncoderOutputFormat);
                }
                if (state.hasAudio) {
                    if (state.muxAudioCopy && state.audioEncoderOutputFormat != null) {
                        LogUtils.logWarning("muxer: adding audio track.");
                        state.audioTrackIndex = state.muxer.addTrack(state.audioEncoderOutputFormat);
                    }
                    // Pass-through audio registers the source track format, since its samples are
                    // written unchanged.
                    if (!state.muxAudioCopy && state.audioFormat != null) {
                        LogUtils.logWarning("muxer: adding clone audio track.");
                        state.audioTrackIndex = state.muxer.addTrack(state.audioFormat);
                    }
                }
                LogUtils.logWarning("muxer: starting");
                // After this, gated stages resume and writeSampleData can run.
                state.muxer.start();
                state.muxerStarted = true;
            }

            // Report progress from the smaller of the written video and audio timestamps.
            if(listener != null) {
                // Progress follows the track that lags behind, so it does not reach 100 while
                // either track is still behind.
                long timeUs = 0;
                if (state.hasVideo && state.hasAudio) {
                    timeUs = Math.min(state.videoPts, state.audioPts);
                } else if (state.hasVideo && !state.hasAudio) {
                    timeUs = state.videoPts;
                } else {
                        timeUs = state.audioPts;
                }

                long span = state.endPts - state.startPts;
                // For example, startPts 0, endPts 10,000,000, videoPts 2,500,000 and audioPts
                // 3,000,000 give 25. An empty window reports 100 directly, which avoids dividing
                // by zero.
                int progress = state.startPts >= state.endPts ? 100 : (int) ((timeUs - state.startPts) * 100 / span);

                // Only changes are sent, so an iteration that does not move the integer percentage
                // calls nothing.
                if (progress != state.lastProgress) {
                    state.lastProgress = progress;
                    listener.onSamplingStart(progress);
                }
            }
        }

        // Guarantees a final 100 even when the last timestamps fall short of endPts.
        if (state.lastProgress != 100)
        {
            if (listener != null)
            {
                listener.onSamplingStart(100);
            }
        }

        if (state.hasVideo) {
            EditorUtils.createBuilder("video frame ").append(state.videoExtractedCount).append(",").append(state.videoDecodedCount).append(",").append(state.videoEncodedCount);
        }

        if (state.hasAudio) {
            EditorUtils.createBuilder("audio frame ").append(state.audioExtractedCount).append(",").append(state.audioDecodedCount).append(",").append(state.audioEncodedCount);
        }

        // 0 means every active track finished; interruptions and setup failures return -1 earlier.
        return 0;
    }



    /**
     * Runs one full transcode on the calling thread. Steps run in this order: the video extractor
     * and track, frame rate, output size, encoder with its EGL context, color probe and decoder;
     * then the audio extractor and track with either pass-through or codec setup; then a duration
     * check, the muxer and the loop. Every exit path calls `releaseAll()`.
     */
    public final void transcode()
            throws Exception {
        // Built before the try block so the release paths can free whatever was created before a
        // failure.
        ProcessState state = new ProcessState();
        try {

            // The extractor is stored in state before any call that can throw, so `releaseAll()`
            // can free it.
            if (copyVideo) {
                state.videoExtractor = new MediaExtractor();
                state.videoExtractor.setDataSource(this.inputPath);

                f_2.r("e");
                // Select the first video track we find, ignore the rest.
                selectVideoTrack(state);
            }

            // hasVideo is only true when a track with a duration was found.
            if (state.hasVideo) {

                // The frame rate and output size must be known before the encoder format is built.
                computeFrameRate(state);
                computeOutputSize(state);
                // Makes the EGL context current; the decoder setup below issues GL calls against
                // it.
                setupVideoEncoder(state);
                // Sets colorSpec, which the next step passes to the output surface.
                probeColorSpace(state);
                setupVideoDecoder(state);
            }

            // Audio uses its own extractor, so the two tracks are read and advanced independently.
            if (copyAudio) {
                state.audioExtractor = new MediaExtractor();
                state.audioExtractor.setDataSource(this.inputPath);
                // Select the first audio track we find, ignore the rest.
                selectAudioTrack(state);

            }

            // audioFormat is non-null here because hasAudio stays true only when a track was
            // found.
            if (state.hasAudio) {
                String outputAudioMime = "audio/mp4a-latm";
                String inputAudioMime = state.audioFormat.getString(MediaFormat.KEY_MIME);

                // AAC input ("audio/mp4a-latm") is copied through without decoding, so
                // muxAudioCopy becomes false and only a copy buffer is allocated.
                if (outputAudioMime.equals(inputAudioMime)) {
                    state.muxAudioCopy = false;
                    allocateAudioBuffer(state);
                } else {
                    // The encoder is built first because a decoder failure releases it.
                    setupAudioEncoder(state);
                    setupAudioDecoder(state);
                }
            }

            // A zero duration would leave an empty time window, so the run stops before the output
            // file is created.
            if (state.durationUs <= 0) {

                LogUtils.logInfo("extractDecodeEditEncodeMux duration error " + state.durationUs);
                throw new DownSamplingException("duration error");
            }



            // We will get the output from the decoder/editor/encoder, and send it to the muxer.
            state.muxer = new MediaMuxer(this.outputPath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            // Logs the start of the run together with the copy flags.
            LogUtils.logWarning("doExtractDecodeEditEncodeMux start "
                + k_2.v(this.inputPath) + ",copy video:" + copyVideo + ",copy audio:" + copyAudio);

            // Create the transcode pipeline.
            if (runTranscodeLoop(state) < 0) {
                // A -1 result becomes this checked exception; it reaches the Throwable branch
                // below and is rethrown after release.
                throw new DownSamplingException("doExtractDecodeEditEncodeMux error");
            }
        }
        catch (RuntimeException e) {
            // Runtime failures, including codec and EGL setup errors, arrive here.
            LogUtils.logInfo("something error when downSampling running " + e.getMessage());
            // Release all the resources managed by the pipeline; a release failure replaces the error.
            LogUtils.logWarning("releasing extractor, decoder, encoder, and muxer");
            // If releasing also fails, the release exception is thrown in place of the original
            // error.
            final Exception releaseException = releaseAll(state);
            // Picks the release failure when there is one, otherwise the original error.
            throw releaseException != null ? releaseException : e;
        }
        catch (Throwable t) {
            // Checked exceptions and errors are rethrown unchanged; release failures here are only
            // logged by `releaseAll()`.
            LogUtils.logWarning("releasing extractor, decoder, encoder, and muxer");
            releaseAll(state);
            throw t;
        }
        // Release all the resources managed by the pipeline.
        LogUtils.logWarning("releasing extractor, decoder, encoder, and muxer");
        // Even after a successful loop, a failure while releasing, such as `muxer.stop()`, fails
        // the run.
        final Exception releaseException = releaseAll(state);
        if (releaseException != null) {
            throw releaseException;
        }
    }

    /**
     * Synchronized with the worker's status and listener updates. It returns -2 for an empty path
     * or identical input and output paths, -3 when status is not 0, and 0 once the thread is
     * started. A later call on the same instance gets -3, because the worker leaves status at 2.
     */
    public final synchronized int start() {

        // Identical paths are refused, since the muxer would write to the file still being read.
        if (inputPath.isEmpty()
                || outputPath.isEmpty() || inputPath.equals(outputPath))
        {
            return -2;
        }

        if (status != 0)
        {
            return -3;
        }


        // Set under the lock before the thread exists, so a concurrent call sees 1 and returns -3.
        status = 1;

        // The worker thread runs `transcode()` and reports the result.
        thread =
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {

                                // Wall-clock start, used only for the cost log at the end.
                                long startTime = System.currentTimeMillis();
                                try {

                                    transcode();

                                    // The lock is held while calling the listener, so listener
                                    // access is serialized with other synchronized methods on this
                                    // object.
                                    synchronized (VideoDownSampler.this) {
                                        if (listener != null)
                                        {
                                            listener.onSamplingEnd(0);
                                        }
                                    }

                                }
                                catch(Exception e)
                                {
                                    EditorUtils. logErrorObject(e, "extractDecodeEditEncodeMux ");

                                    synchronized (VideoDownSampler.this) {
                                        if (listener != null) {
                                            // Failures report 1 when status is 3, which the field
                                            // comment defines as interrupted, and -1 otherwise.
                                            if (status == 3) {
                                                listener.onSamplingEnd(1);
                                            } else {
                                                listener.onSamplingEnd(-1);
                                            }
                                        }
                                    }
                                }

                                synchronized (VideoDownSampler.this) {

                                    // Set on both success and failure, after the listener has been
                                    // told.
                                    status = 2;
                                }
                                long endTime = System.currentTimeMillis();
                                LogUtils.logWarning("downsampling cost time " + (endTime - startTime));
                            }
                        },
                        "DownSamplingTask");
        // `transcode()` runs on this thread, so the EGL context it makes current belongs to this
        // thread for the whole run.
        thread.start();

        // 0 only means the worker started; the outcome arrives through `onSamplingEnd`.
        return 0;
    }
}
