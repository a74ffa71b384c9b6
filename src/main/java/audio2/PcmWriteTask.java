/*
 * Writes one PCM chunk to the player's AudioTrack on the player's executor, skipping it when the
 * track is not initialized and holding trackLock so the write does not run alongside release.
 */
package audio2;

import android.media.AudioTrack;

/**
 *
 * 单片pcm数据播放
 *
 */
public final class PcmWriteTask implements Runnable {
    public final AudioPlayer mPlayer;

    public final byte[] bytes;

    public PcmWriteTask(AudioPlayer player, byte[] bytes) {
        mPlayer = player;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        if (mPlayer.audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            synchronized (mPlayer.trackLock) {
                mPlayer.audioTrack.write(bytes, 0, bytes.length);
            }
        }
    }
}
