/*
 * Frames drawn to the encoder's surface leave it as output buffers, and writeVideo passes them to
 * the muxer; audio samples from writeAudio go to the same file. The muxer's tracks are fixed at
 * the first output format change: video first, then audio only when open found an audio track.
 * Nothing is written before that point. started, the track indexes and the pending audio are
 * shared by the draining side and the caller, so every method that reads or changes them takes the
 * object's lock. open reads frameRate once, so it must be set before either surface method is
 * called.
 */
package media.pipeline;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.util6.LogUtils;

/**
 * An H.264 encoder fed through its input surface, muxed into an MP4 at outputPath with, when
 * asked, an audio track in the format of another file's. The muxer starts once the encoder gives
 * its format; audio written before that waits.
 *
 * Two ways to run it: createInputSurface starts a thread that drains the encoder until the end of
 * the stream, and stop only ends the input (the thread then releases both and tells the callback
 * how it ended); createSurface leaves draining to the caller (drain), and stop ends the stream and
 * the file at once, telling the callback whether the file was made.
 */
public final class SkyWaterDetector {
    /** A codec that sends no end-of-stream buffer this long after the end of input is taken as drained. */
    public static final long END_WAIT_MS = 1000L;

    /** Told of the encoding's progress and of its end. */
    public interface Callback {
        void onProgress(long progress);

        void onFinished(boolean success, String message);
    }

    public final String outputPath;
    public int frameRate = 30;
    public int mode;
    /**
     * Read at each write and at the end, so it may be set after the surface is made. With the
     * drain thread it is called on that thread, not the caller's.
     */
    public Callback callback;
    public Callback listener;
    public CountDownLatch latch;
    public MediaCodec mediaCodec;
    public MediaMuxer muxer;
    /**
     * Set by stop on the caller's thread and read by the drain thread, hence volatile. The drain
     * loop starts counting idle time only once this is true.
     */
    public volatile boolean inputEnded;
    /**
     * Non-null only after createInputSurface; stop uses it to choose between ending the input and
     * ending everything at once.
     */
    private Thread drainThread;
    private MediaFormat audioFormat;
    /**
     * Stays -1 until startMuxer adds the tracks. writeAudio treats a negative audio track as no
     * audio and drops the sample.
     */
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean started;
    /**
     * Parallel lists: the sample at index i goes with the info at the same index, and they are
     * written in arrival order when the muxer starts.
     */
    private final List<ByteBuffer> pendingAudio = new ArrayList<>();
    private final List<MediaCodec.BufferInfo> pendingInfo = new ArrayList<>();

    public SkyWaterDetector(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Starts the encoder at the given size and a thread that drains it; returns the surface that
     * takes its frames.
     */
    public Surface createInputSurface(String audioPath, int width, int height, boolean withAudio) throws IOException {
        Surface surface = open(audioPath, width, height, withAudio);
        // The thread starts draining at once, so encoder output is consumed even before the caller
        // draws a frame.
        drainThread = new Thread(this::drainLoop, "SkyWaterDetector");
        drainThread.start();
        return surface;
    }

    /** The encoder's input surface for frames of width by height, drained by the caller; null when it can't be made. */
    public Surface createSurface(String audioPath, int width, int height, boolean withAudio) {
        try {
            return open(audioPath, width, height, withAudio);
        } catch (IOException | RuntimeException e) {
            // Both kinds are caught, so an encoder the device can't configure also gives null.
            return null;
        }
    }

    private Surface open(String audioPath, int width, int height, boolean withAudio) throws IOException {
        File parent = new File(outputPath).getParentFile();
        // Parent folders are made first because MediaMuxer opens the output file as soon as it is
        // constructed.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        if (withAudio && audioPath != null) {
            // The audio file is read before the muxer is made, so a file that can't be opened
            // throws before any output exists. A file with no audio track leaves audioFormat null,
            // and the output is then video only.
            audioFormat = audioFormatOf(audioPath);
        }
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bit rate is five bits per pixel, e.g. 1280 by 720 gives 4,608,000. The max keeps it
        // at least 1 when the product is zero or negative.
        format.setInteger(MediaFormat.KEY_BIT_RATE, Math.max(1, width * height * 5));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // One key frame each second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface has to be made after configure and before start, which is the order
        // MediaCodec requires.
        Surface surface = mediaCodec.createInputSurface();
        mediaCodec.start();
        return surface;
    }

    private static MediaFormat audioFormatOf(String path) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // The first audio track in the file is taken; any later ones are ignored.
                if (mime != null && mime.startsWith("audio/")) {
                    return format;
                }
            }
            return null;
        } finally {
            // Released in finally, so a failed setDataSource also frees the extractor.
            extractor.release();
        }
    }

    /** Writes what the encoder has given; with endOfStream, until its last buffer. */
    public synchronized void drain(boolean endOfStream) {
        // After release the codec is null, so a late call does nothing.
        if (mediaCodec == null) {
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            // The timeout is in microseconds. At the end each poll waits up to 10 ms; otherwise it
            // returns at once with whatever is ready.
            int index = mediaCodec.dequeueOutputBuffer(info, endOfStream ? 10000 : 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The encoder's output format carries its codec-specific data, and the muxer needs
                // it to add the video track and start.
                startMuxer(mediaCodec.getOutputFormat());
                continue;
            }
            if (index < 0) {
                // nothing more for now; at the end, a wait with nothing means the encoder is done
                if (!endOfStream || index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    return;
                }
                // While ending, any other negative code, such as the buffers-changed signal, is
                // polled again.
                continue;
            }
            if (writeVideo(index, info)) {
                return;
            }
        }
    }

    /** Writes the output buffer at index; true at the end of the stream. */
    private boolean writeVideo(int index, MediaCodec.BufferInfo info) {
        ByteBuffer data = mediaCodec.getOutputBuffer(index);
        // Config buffers are skipped because their data already reached the muxer in the output
        // format. Buffers seen before the muxer started are released without being written.
        if (started && data != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
            muxer.writeSampleData(videoTrack, data, info);
            if (callback != null) {
                // Progress is the written frame's presentation time, in microseconds.
                callback.onProgress(info.presentationTimeUs);
            }
        }
        // Every dequeued buffer is given back, written or not; otherwise the encoder runs out of
        // output buffers and stalls.
        mediaCodec.releaseOutputBuffer(index, false);
        return (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
    }

    private synchronized void startMuxer(MediaFormat videoFormat) {
        // Only the first format change counts, because a started muxer can't take tracks.
        if (started) {
            return;
        }
        videoTrack = muxer.addTrack(videoFormat);
        if (audioFormat != null) {
            audioTrack = muxer.addTrack(audioFormat);
        }
        // MediaMuxer needs every track added before start, so audio is added here together with
        // the video and not later.
        muxer.start();
        started = true;
        // writeAudio is re-entered under the same lock. With started now true it writes each kept
        // sample, or drops them all when no audio track was added.
        for (int i = 0; i < pendingAudio.size(); i++) {
            writeAudio(pendingAudio.get(i), pendingInfo.get(i));
        }
        pendingAudio.clear();
        pendingInfo.clear();
    }

    /** Writes an audio sample, or keeps it until the muxer starts. */
    public synchronized void writeAudio(ByteBuffer sample, MediaCodec.BufferInfo info) {
        if (!started) {
            // Samples are kept by reference, so the caller must not reuse a buffer or info object
            // until the muxer has started.
            pendingAudio.add(sample);
            pendingInfo.add(info);
        } else if (audioTrack >= 0) {
            muxer.writeSampleData(audioTrack, sample, info);
        }
    }

    /**
     * Ends the input. With the drain thread running, the thread writes what the encoder still
     * holds, then finishes; else the stream and the file end here and the callback hears whether a
     * file was made.
     */
    public void stop() {
        inputEnded = true;
        if (drainThread != null) {
            try {
                // If this fails, inputEnded is already set, so the drain loop still ends after
                // END_WAIT_MS without output.
                mediaCodec.signalEndOfInputStream();
            } catch (IllegalStateException e) {
                LogUtils.logWarning("signalEndOfInputStream failed: " + e.getMessage());
            }
            return;
        }
        stopNow();
    }

    private synchronized void stopNow() {
        boolean made = false;
        try {
            if (mediaCodec != null) {
                mediaCodec.signalEndOfInputStream();
                // In this mode draining happens here, on the caller's thread. The encoder is
                // stopped only after its last buffer arrives or a 10 ms wait comes back empty.
                drain(true);
                mediaCodec.stop();
            }
            // A file counts as made only when the muxer started, that is, once the encoder gave a
            // format.
            if (started) {
                muxer.stop();
                made = true;
            }
        } catch (RuntimeException e) {
            made = false;
        }
        // The message is always outputPath. Nothing here releases the codec or the muxer, so
        // release must still be called.
        Callback told = callback;
        if (told != null) {
            told.onFinished(made, outputPath);
        }
    }

    public synchronized void release() {
        if (mediaCodec != null) {
            mediaCodec.release();
            // Nulling the fields makes a repeat call do nothing and makes drain return at once.
            mediaCodec = null;
        }
        if (muxer != null) {
            try {
                muxer.release();
            } catch (RuntimeException e) {
                // a muxer that never started can't be released cleanly
            }
            muxer = null;
        }
    }

    private void drainLoop() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Time of the first empty poll since the last output buffer, or -1 while there is none. It
        // is counted only after inputEnded.
        long idleSince = -1L;
        boolean success = true;
        String msg = "";
        try {
            while (true) {
                int index = mediaCodec.dequeueOutputBuffer(info, 10000L);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    startMuxer(mediaCodec.getOutputFormat());
                } else if (index >= 0) {
                    // An output buffer resets the idle timer.
                    idleSince = -1L;
                    if (writeVideo(index, info)) {
                        break;
                    }
                } else if (inputEnded) {
                    long now = System.currentTimeMillis();
                    // Example: with input ended, polls of 10 ms come back empty. The first sets
                    // idleSince, and once more than 1000 ms pass with no buffer the loop ends as
                    // if drained, still reporting success.
                    if (idleSince < 0) {
                        idleSince = now;
                    } else if (now - idleSince > END_WAIT_MS) {
                        break;
                    }
                }
            }
        } catch (IllegalStateException e) {
            success = false;
            // String.valueOf turns a missing message into "null" for the callback.
            msg = String.valueOf(e.getMessage());
        }
        try {
            if (started) {
                muxer.stop();
            }
            // In this mode the thread releases the codec and the muxer itself, so the caller must
            // not use them after stop.
            release();
        } catch (IllegalStateException e) {
            LogUtils.logWarning("release encoder failed: " + e.getMessage());
        }
        if (callback != null) {
            // Runs on the drain thread; after a normal end the message is empty.
            callback.onFinished(success, msg);
        }
    }
}
