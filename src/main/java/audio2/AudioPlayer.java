/*
 * Holds the state shared by the PCM playback threads: EnqueueTask puts frames on frameQueue and
 * wakes the loop through playLock, PlaybackLoop drains the queue and cuts frames into chunks, and
 * PcmWriteTask writes each chunk to audioTrack on the single-thread executor. initTrack creates
 * and starts the track and launches the loop, so it has to run before queued frames are played.
 * release ends the loop, stops and frees the track, and shuts the executor down.
 */
package audio2;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import com.huawei.hms.videoeditor.sdk.thread.ThreadManager;
import app.util6.LogUtils;

/**
 * 音频播放器，用于播放pcm数据
 *
 */

public final class AudioPlayer {
    public final Object playLock = new Object();

    /**
     * Guarded by playLock; set by EnqueueTask and release, and cleared by PlaybackLoop after it
     * wakes.
     */
    public boolean frameReady = false;

    /**
     * Volatile because it is written on the caller's thread and read by the playback loop without
     * a lock.
     */
    public volatile boolean done = false;

    public volatile boolean paused = false;

    public boolean fadeOutPending = false;

    /**
     * Held around each track write and around stop and release, so a write never overlaps the
     * track being torn down.
     */
    public final Object trackLock = new Object();

    public boolean flushPending = false;

    public final LinkedBlockingQueue<AudioFrame> frameQueue = new LinkedBlockingQueue<>();

    /**
     * A single thread runs PcmWriteTask jobs one at a time in submission order, which keeps chunks
     * in playback order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 采样率
     */
    public final int mSampleRate = 44100;

    /**
     * 音频通道个数
     */
    public final int mChannelCount = 2;

    /**
     * Pcm的采样深度
     */
    public final int mEncodingPcm = AudioFormat.ENCODING_PCM_16BIT;

    public AudioTrack audioTrack;

    public AudioPlayer() {
    }


    public void initTrack() {
        int channelConfig = (mChannelCount == 1) ? 16
                : AudioFormat.CHANNEL_OUT_STEREO;
        // Tries channel masks in turn until getMinBufferSize returns a non-negative size; a
        // negative value means the combination is not supported.
        int minSize = AudioTrack.getMinBufferSize(mSampleRate, channelConfig, mEncodingPcm);
        if (minSize < 0) {
            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            minSize = AudioTrack.getMinBufferSize(mSampleRate, channelConfig, mEncodingPcm);
        }
        if (minSize < 0) {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            minSize = AudioTrack.getMinBufferSize(mSampleRate, channelConfig, mEncodingPcm);
        }
        if (minSize < 0) {
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
            minSize = AudioTrack.getMinBufferSize(mSampleRate, channelConfig, mEncodingPcm);
        }
        if (minSize < 0) {
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
            minSize = AudioTrack.getMinBufferSize(mSampleRate, channelConfig, mEncodingPcm);
        }
        // If no mask is accepted, no track is built and the playback loop is never started.
        if (minSize < 0) {
            return;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setSampleRate(mSampleRate)
                .setEncoding(mEncodingPcm)
                .setChannelMask(channelConfig)
                .build();
        // The track buffer is the minimum size reported for the chosen mask.
        int bufferSizeInByte = minSize;
        try {
            audioTrack = new AudioTrack(attributes, audioFormat, bufferSizeInByte, AudioTrack.MODE_STREAM,
                    AudioManager.AUDIO_SESSION_ID_GENERATE);
        } catch (IllegalArgumentException e) {
            LogUtils.logInfo("new AudioTrack failed " + e.getMessage());
            return;
        }
        try {
            audioTrack.play();
        } catch (IllegalStateException e) {
            LogUtils.logInfo(" mAudioTrack play() Exception " + e.getMessage());
            return;
        }

        // 循环播放队列中的内容
        ThreadManager.ThreadDispatcher.INSTANCE.execute("playPcmData", new PlaybackLoop(this));
    }

    /**
     * destroy释放AudioTrack
     */
    public void release() {
        done = true;
        if (audioTrack != null) {
            synchronized (trackLock) {
                // Stop only runs on an initialized track, and a stop error is only logged, so
                // release below still runs.
                if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    try {
                        audioTrack.stop();
                    } catch (Exception e) {
                        LogUtils.logInfo("done() Exception: " + e.getMessage());
                    }
                }
                audioTrack.release();
            }
        }

        // Setting frameReady and notifying wakes a loop blocked in wait, so it can see done and
        // exit.
        synchronized (playLock) {
            frameReady = true;
            playLock.notifyAll();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
