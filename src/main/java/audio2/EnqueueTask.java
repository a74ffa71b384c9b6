/*
 * Runnable that appends an AudioPackage's frames to the player's queue and wakes the playback
 * loop.
 */
package audio2;

import java.util.List;
import app.util6.LogUtils;

/**
 * 队列任务
 *
 */
public final class EnqueueTask implements Runnable {
    public final AudioPlayer mPlayer;

    public final AudioPackage audioPackage;

    public EnqueueTask(AudioPlayer player, AudioPackage audioPackage) {
        mPlayer = player;
        this.audioPackage = audioPackage;
    }

    @Override
    public void run() {
        playPcmData(audioPackage);
    }


    private void playPcmData(AudioPackage audioPackage) {
        if (audioPackage == null) {
            LogUtils.logInfo("playPcmData audioPackage == null");
            return;
        }
        List<AudioFrame> frames = audioPackage.frames;
        frames.size();
        mPlayer.frameQueue.addAll(frames);

        // Clearing paused before signalling lets the woken loop start taking the newly queued
        // frames; frameReady is set under playLock so the loop's wait check sees it.
        mPlayer.paused = false;
        synchronized (mPlayer.playLock) {
            mPlayer.frameReady = true;
            mPlayer.playLock.notifyAll();
        }
    }
}
