/*
 * Runs on its own thread until the player's done flag is set: it waits on playLock for frameReady,
 * then drains frameQueue, copying each frame's bytes and cutting them into chunks of at most
 * PCM_DEEP_SEEK bytes. Each chunk is handed to the player's single-thread executor as a
 * PcmWriteTask, so chunks reach the track in queue order.
 */
package audio2;

import java.util.ArrayList;
import java.util.List;
import app.util6.LogUtils;

/**
 * 播放任务
 *
 */
public final class PlaybackLoop implements Runnable {
    /**
     * 单次写入AudioTrack的pcm分片大小
     */
    private static final int PCM_DEEP_SEEK = 7056;

    public final AudioPlayer mPlayer;

    public PlaybackLoop(AudioPlayer player) {
        mPlayer = player;
    }

    @Override
    public void run() {
        while (!mPlayer.done) {
            if (mPlayer.done) {
                break;
            }

            synchronized (mPlayer.playLock) {
                while (!mPlayer.frameReady) {
                    try {
                        // An interrupt is only logged; the loop re-checks frameReady and waits
                        // again.
                        mPlayer.playLock.wait();
                    } catch (InterruptedException e) {
                        LogUtils.logInfo("mPlayLock.wait() Exception: " + e.getMessage());
                    }
                }
            }

            mPlayer.frameReady = false;
            while (mPlayer.frameQueue.peek() != null) {

                if ((mPlayer.fadeOutPending && mPlayer.frameQueue.size() < 0)
                        || (mPlayer.flushPending && mPlayer.frameQueue.size() < 0)) {
                    break;
                }
                mPlayer.flushPending = false;
                mPlayer.fadeOutPending = false;

                // done is re-checked for each frame, so release stops the drain without waiting
                // for the queue to empty.
                if (mPlayer.done) {
                    break;
                }
                // While paused, frames stay in the queue and the inner loop keeps checking until
                // paused clears or done is set.
                if (mPlayer.paused) {
                    continue;
                }
                AudioFrame audioFrameObject = mPlayer.frameQueue.poll();

                if (audioFrameObject == null) {
                    LogUtils.logWarning("audioFrameObject is null");
                    continue;
                }
                byte[] pcmBytes = audioFrameObject.getBytes().clone();
                List<byte[]> pcmList = new ArrayList<>();

                // Example: 16000 bytes give 16000 / 7056 = 2 full chunks (14112 bytes) plus a
                // 1888-byte remainder; a length that is an exact multiple adds a zero-length last
                // chunk.
                if (pcmBytes.length > PCM_DEEP_SEEK) {
                    int mPcmByteSize = PCM_DEEP_SEEK;
                    int pcmListSize = pcmBytes.length / mPcmByteSize;

                    int startPos = 0;
                    byte[] temp = null;
                    while (pcmListSize > 0) {
                        temp = new byte[mPcmByteSize];
                        System.arraycopy(pcmBytes, startPos, temp, 0, mPcmByteSize);
                        startPos += mPcmByteSize;
                        pcmListSize--;
                        pcmList.add(temp.clone());
                    }
                    //将剩余数据放入列表最后
                    int mRemainder = pcmBytes.length - startPos;
                    temp = new byte[mRemainder];
                    System.arraycopy(pcmBytes, startPos, temp, 0, mRemainder);
                    pcmList.add(temp.clone());

                    for (int i = 0; i < pcmList.size(); i++) {
                        byte[] pcmByte = pcmList.get(i).clone();
                        mPlayer.executor.execute(new PcmWriteTask(mPlayer, pcmByte));
                    }
                } else {
                    mPlayer.executor.execute(new PcmWriteTask(mPlayer, pcmBytes));
                }

            }
        }
    }
}
