/*
 * Scales the volume of 16-bit PCM frames to fade in after startTime and fade out before endTime,
 * all in milliseconds. applyFade reads the first frame of a package, works out from its timestamp
 * a factor between 0 and 1, and scaleVolume applies that factor to each sample. Frames outside the
 * fade windows, or settings with both fade times zero, pass through unchanged.
 */
package audio2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import app.util6.LogUtils;

/**
 * 音频淡入与淡出效果
 */
public final class FadeEffect {
    public int fadeInTimeMs;

    public int fadeOutTimeMs;

    public long startTime;

    public long endTime;

    public FadeEffect(int fadeInTime, int fadeOutTime, int startTime, int endTime) {
        fadeInTimeMs = fadeInTime;
        fadeOutTimeMs = fadeOutTime;
        this.startTime = startTime;
        this.endTime = endTime;
        String audioFade = "AudioFade";
        audioFade = audioFade + this.hashCode();

    }


    /**
     * Returns a new frame with the same timing and format and every 16-bit sample multiplied by
     * volume, or null for any other bit depth.
     */
    public AudioFrame scaleVolume(AudioFrame scaleAudioFrame, float volume) {
        byte[] inBytes = scaleAudioFrame.getBytes();
        byte[] outBytes = new byte[inBytes.length];
        int bitDepth = scaleAudioFrame.bitDepth;
        if (bitDepth == 16) {
            // 16位小端pcm数据按音量比例缩放，超出范围时截断
            for (int i = 0; i < inBytes.length; i += 2) {
                // Builds a signed sample from two little-endian bytes, the low byte unsigned and
                // the high byte shifted up with its sign; bytes 0x00 then 0x10 give 4096, and
                // volume 0.5 turns that into 2048.
                short batchBytesShorts = (short) ((inBytes[i] & 0xff) | (inBytes[i + 1] << 8));

                float scaled = batchBytesShorts * volume;
                // Products beyond the short range are clamped to Short.MAX_VALUE or
                // Short.MIN_VALUE instead of wrapping.
                if (scaled < Short.MAX_VALUE && scaled > Short.MIN_VALUE) {
                    batchBytesShorts = (short) scaled;
                } else if (scaled > Short.MAX_VALUE) {
                    batchBytesShorts = Short.MAX_VALUE;
                } else if (scaled < Short.MIN_VALUE) {
                    batchBytesShorts = Short.MIN_VALUE;
                }
                outBytes[i] = (byte) (batchBytesShorts & 0xff);
                outBytes[i + 1] = (byte) ((batchBytesShorts >> 8) & 0xff);
            }
        } else {
            LogUtils.logInfo("bitDepth is not 16");
            return null;
        }
        // The copied input bytes are replaced at once by the scaled bytes.
        AudioFrame scaledFrame = new AudioFrame(scaleAudioFrame.frameTime, scaleAudioFrame.bytes.clone(),
                scaleAudioFrame.bitDepth, scaleAudioFrame.sampleRate, scaleAudioFrame.channels);
        scaledFrame.bytes = outBytes.clone();
        return scaledFrame;
    }

    public AudioPackage applyFade(AudioPackage audioPackage){
        if (audioPackage == null) {
            return null;
        }

        if (fadeInTimeMs == 0 && fadeOutTimeMs == 0) {
            return audioPackage;
        }

        // Only the first frame decides the factor, and only that frame, scaled, goes into the
        // returned package.
        AudioFrame audioFrameObject = audioPackage.frames.get(0);
        if (audioFrameObject == null) {
            LogUtils.logInfo("processFadeEffect audioFrameObject == null");
            return null;
        }
        long frameTimeMs = audioFrameObject.frameTime / 1000;
        //判断当前frame是否在淡入淡出时间区间，不在时间区间没必要调整音量
        if (frameTimeMs >= startTime && frameTimeMs <= endTime) {

            //计算淡入结束与淡出开始的时间点
            long beyondOfFadeInTime = startTime + fadeInTimeMs;
            long beginFadeOutTime = endTime - fadeOutTimeMs;
            BigDecimal bigDecimalBack = null;
            // Fade-in is checked first, so where the two windows overlap the fade-in factor wins.
            // Example: startTime 2000, fadeInTimeMs 1000 and a frame at 2500000 us give 500 / 1000
            // = 0.5000.
            if(frameTimeMs >= startTime && frameTimeMs <= beyondOfFadeInTime) {
                if (fadeInTimeMs == 0) {
                    return audioPackage;
                }
                BigDecimal timeTemp;
                BigDecimal timeIntervalBigDecimal;
                // Both divisions use scale 4 and rounding mode 4, which is
                // BigDecimal.ROUND_HALF_UP; 1 / 3 would give 0.3333.
                timeTemp = new BigDecimal(Long.toString(frameTimeMs - startTime));
                timeIntervalBigDecimal = new BigDecimal(Long.toString(fadeInTimeMs));
                //已淡入时长与淡入总时长的比例，保留4位小数
                bigDecimalBack = timeTemp.divide(timeIntervalBigDecimal, 4 ,4);
            } else if (frameTimeMs >= beginFadeOutTime && frameTimeMs <= endTime) { //淡出效果
                if (fadeOutTimeMs == 0) {
                    return audioPackage;
                }
                BigDecimal timeIntervalBigDecimal;

                timeIntervalBigDecimal = new BigDecimal(Long.toString(fadeOutTimeMs));

                //距结束的剩余时长，不超过淡出总时长
                long timeTemp = endTime - frameTimeMs;
                // Caps the remaining time so the factor cannot exceed 1. Example: endTime 10000,
                // fadeOutTimeMs 1000 and a frame at 9700 ms leave 300 ms, giving 0.3000.
                if(timeTemp > fadeOutTimeMs) {
                    timeTemp = fadeOutTimeMs;
                    LogUtils.logInfo("timeTemp > mFadeOutTimeMs, frameTimeMs is " + frameTimeMs);
                }
                BigDecimal mDurationTimeBigDecimal = new BigDecimal(Long.toString(timeTemp));
                //剩余时长与淡出总时长的比例，保留4位小数
                bigDecimalBack = mDurationTimeBigDecimal.divide(timeIntervalBigDecimal,4 ,4);
            } else {
                return audioPackage;
            }
            AudioFrame volumeAudioFrame = scaleVolume(audioFrameObject, bigDecimalBack.floatValue());
            List<AudioFrame> fadedFrames = new ArrayList<>();
            fadedFrames.add(volumeAudioFrame);
            AudioPackage fadedAudioPackage = new AudioPackage();
            fadedAudioPackage.frames = fadedFrames;
            return fadedAudioPackage;
        } else {
            LogUtils.logInfo("frameTimeMs " + " is out of mStartTime and mEndTime");
            return audioPackage;
        }
    }


}
