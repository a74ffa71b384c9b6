package app.audio2;

import app.analytics.core.FlagConfig;
import app.audio.BufferPool;
import app.util6.LogUtils;
import audio2.AudioFrame;
import audio2.AudioPackage;

import java.util.ArrayList;
import java.util.List;

public final class AudioVolumeScaler {

    public static final BufferPool bufferPool = new BufferPool();
    public static final FlagConfig executor = new FlagConfig();

    /**
     * Returns a new package holding scaled copies of each frame; frames of another bit depth than 16
     * are copied unscaled. A scale of 1.0 or an empty frame list returns the input package itself.
     */
    public synchronized AudioPackage scaleVolume(AudioPackage audioPackage, final float scale) {
        if (1.0f == scale) {
            return audioPackage;
        }

        List<AudioFrame> frames = audioPackage.frames;
        int frameLen = frames.size();

        if (0 == frameLen) {
            LogUtils.logInfo("audioPackage.getmAudioFrameObjects() is 0");
            return audioPackage;
        }

        AudioPackage audioPackageOutput = new AudioPackage();
        List<AudioFrame> frameList = new ArrayList<>();
        for (int j = 0; j < frameLen; j++) {
            AudioFrame inputFrame = frames.get(j);
            byte[] bytes = inputFrame.getBytes();
            byte[] outputBuffer = bytes;
            int bufferLen = bytes.length;

            int bitDepth = frames.get(j).bitDepth;
            // Only 16-bit frames are scaled in this loop; others keep their samples as they are.
            if (16 == bitDepth) {
                // scale each little-endian 16-bit sample and clamp it to the short range
                for (int index = 0; index < bufferLen; index += 2) {
                    int low = bytes[index] & 0xff;
                    int high_16 = bytes[index + 1] << 8;
                    // Example: bytes 0x00, 0x40 give 16384. With scale 1.5 that becomes 24576,
                    // written back as 0x00, 0x60.
                    short origin = (short) (low | high_16);
                    float temp = origin * scale;
                    if (temp < Short.MAX_VALUE && temp > Short.MIN_VALUE) {
                        // The cast truncates toward zero, so -3 * 0.5 = -1.5 becomes -1.
                        origin = (short) temp;
                    } else if (temp > Short.MAX_VALUE) {
                        // Example: 16384 * 2.5 = 40960 exceeds 32767, so the sample is clamped to
                        // 32767 (bytes 0xFF, 0x7F).
                        origin = Short.MAX_VALUE;
                    } else if (temp < Short.MIN_VALUE) {
                        origin = Short.MIN_VALUE;
                    }
                    outputBuffer[index] = (byte) (0xff & origin);
                    outputBuffer[index + 1] = (byte) ((0xff00 & origin) >> 8);
                }
            }

            // Time, bit depth, sample rate and channel count are carried over unchanged.
            AudioFrame frame1 = new AudioFrame(inputFrame.frameTime, outputBuffer.clone(), inputFrame.bitDepth, inputFrame.sampleRate, inputFrame.channels);

            frameList.add(frame1);
        }
        audioPackageOutput.frames = frameList;
        return audioPackageOutput;
    }
}
