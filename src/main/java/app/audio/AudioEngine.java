/*
 * Wraps one AudioDecoder and runs each decoded chunk through a chain of optional processors before
 * returning it. prepare is called first; it prepares the decoder and copies its sample rate,
 * channel count and bit depth, and setSpeedAndRate does nothing before it. readProcessed applies,
 * in this order, AudioAdjustment, SoundGround, PitchShift, SpeedProcessor, FadeEffect, VqeVoice
 * and SpaceRender. Each stage runs only when its settings are not neutral or its object exists.
 * Methods that rebuild or free processors share the engine's lock with readProcessed.
 */
package app.audio;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioAdjustment;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioSpeedParameters;
import com.huawei.hms.audioeditor.sdk.engine.audio.PitchShift;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.engine.audio.SoundGround;
import com.huawei.hms.audioeditor.sdk.engine.audio.SpaceRender;
import com.huawei.hms.audioeditor.sdk.engine.audio.VqeVoice;
import audio2.AudioPackage;
import audio2.FadeEffect;
import log.LogUtil;
import thumbnail.AudioCacheManager;
import thumbnail.AudioWaveConverter;

import java.io.File;
import java.io.IOException;

/**
 * Audio engine. Combines audio decoding with speed, pitch, sound field, effect,
 * voice and spatial processing for upper-layer invoking.
 */
public final class AudioEngine {

    public AudioDecoder decoder;

    /**
     * effectStart and effectEnd are copied into the FadeEffect on every readProcessed call.
     */
    public long effectStart = 0L;

    public long effectEnd = 0L;

    public volatile float rate = 1.0F;

    public int sampleRate = 0;

    public String sourcePath;

    public String originalPath;

    public int channels;

    public int bitDepth;

    /**
     * Set before the decoder is prepared, so a failed prepare is not retried; prepareSucceeded
     * keeps the outcome.
     */
    public volatile boolean prepared = false;

    public boolean prepareSucceeded = false;

    public AudioSpeedParameters speedParameters;

    public AudioAdjustment audioAdjustment;

    public SoundGround soundGround;

    public RequestParas requestParas;

    public PitchShift pitchShift;

    public SpeedProcessor speedProcessor;

    public FadeEffect effectProcessor;

    public SpaceRender spaceRender;

    public volatile int eqHigh = 0;

    public volatile int eqLow = 0;

    public volatile float speed = 1.0f;

    public VqeVoice vqeVoice;

    public volatile float tempo = 1.0f;

    /**
     * Any non-zero value enables the PitchShift stage.
     */
    public float pitchSemitones = 0;

    public boolean vqeEnabled = false;

    /**
     * Looks for a cached .wav with the same base name in the wave cache folder. For
     * "/music/song.mp3" the slice between the last "/" and the last "." is "/song", giving folder
     * + "/song.wav". Without a slash or a dot, or with the dot before the slash, the input is
     * decoded directly. A missing cache file or an IOException also falls back to the input.
     * originalPath always holds the input.
     */
    public AudioEngine(String inputFilePath) {
        new StringBuilder("AudioEngine").append(hashCode());
        sourcePath = inputFilePath;
        try {
            String waveCacheFolder = AudioCacheManager.getWaveCacheFolder(inputFilePath);
            int startIndex = sourcePath.lastIndexOf("/");
            int endIndex = sourcePath.lastIndexOf(".");
            if (startIndex == -1 || endIndex == -1 || endIndex < startIndex) {
                originalPath = inputFilePath;
                decoder = new AudioDecoder(sourcePath);
                return;
            }
            String tempWaveCachePath = sourcePath.substring(startIndex, endIndex);
            sourcePath = waveCacheFolder + tempWaveCachePath + ".wav";
            File waveFile = new File(sourcePath);
            if (!waveFile.exists()) {
                sourcePath = inputFilePath;
            } else {
                LogUtil.logInfo("use the cache file");
            }
        } catch (IOException e) {
            sourcePath = inputFilePath;
            LogUtil.logInfo("get the wave cache folder failed");
        }
        originalPath = inputFilePath;
        decoder = new AudioDecoder(sourcePath);
    }

    public final synchronized AudioPackage readProcessed(long timeMs) {
        AudioPackage audioPackage = decoder.readPcm(timeMs);
        if (speedParameters != null && audioAdjustment != null) {
            audioPackage = audioAdjustment.a(audioPackage);
        }

        if (requestParas != null) {
            // The SoundGround stage runs only when any of the request's c, a, b or h fields equals
            // 1.
            boolean hasChanged = (requestParas.c == 1
                    || requestParas.a == 1
                    || requestParas.b == 1
                    || requestParas.h == 1);
            if (hasChanged) {
                LogUtil.logWarn("mRequestParas == " + requestParas.toString() + ", mRequestParas.hasChangedParameter() is "
                        + (requestParas.c == 1
                        || requestParas.a == 1
                        || requestParas.b == 1
                        || requestParas.h == 1));
                if (soundGround == null) {
                    LogUtil.logInfo("mSoundGround == null");
                } else {
                    audioPackage = soundGround.a(audioPackage);
                }
            }
        }

        if (pitchSemitones != 0) {
            if (pitchShift == null) {
                try {
                    pitchShift = new PitchShift();
                } catch (Exception e) {
                    LogUtil.logInfo("new PitchShift error : " + e.getMessage());
                }
            }
            if (pitchShift != null) {
                audioPackage = pitchShift.a(audioPackage, pitchSemitones);
            }
        }

        // A SpeedProcessor is created lazily and applied whenever tempo is not exactly 1.
        if (tempo != 1) {
            if (speedProcessor == null) {
                speedProcessor = new SpeedProcessor();
            }
            audioPackage = speedProcessor.process(audioPackage, tempo);
        }

        // The FadeEffect is reused, but its fields are refreshed every call, so later changes to
        // eqLow, eqHigh, effectStart or effectEnd take effect. eqLow feeds fadeInTimeMs and eqHigh
        // feeds fadeOutTimeMs.
        if (eqLow != 0 || eqHigh != 0) {
            if (effectProcessor == null) {
                effectProcessor = new FadeEffect(eqLow, eqHigh, (int) effectStart, (int) effectEnd);
            }
            effectProcessor.fadeInTimeMs = eqLow;
            effectProcessor.fadeOutTimeMs = eqHigh;
            effectProcessor.startTime = effectStart;
            effectProcessor.endTime = effectEnd;
            audioPackage = effectProcessor.applyFade(audioPackage);
        }

        if (vqeEnabled) {
            if (vqeVoice == null) {
                try {
                    vqeVoice = new VqeVoice();
                } catch (Exception e) {
                    LogUtil.logInfo("new VqeVoice error : " + e.getMessage());
                }
            }
            if (vqeVoice != null) {
                audioPackage = vqeVoice.a(audioPackage);
            }
        }

        if (spaceRender != null) {
            audioPackage = spaceRender.a(audioPackage);
        }
        return audioPackage;
    }

    /**
     * Ignored before prepare. Changes shorter than 1e-7 in both speed and rate do nothing.
     * Otherwise the decoder's chunk size is rescaled and any existing AudioAdjustment has b called
     * and is dropped. A new AudioAdjustment, built from speed alone, is created when speed or rate
     * differs from 1.
     */
    public final synchronized void setSpeedAndRate(float speed, float rate) {
        if (!prepared) {
            LogUtil.logInfo("setSpeed ,but not called prepare() before");
            return;
        }
        if (speed < 0) {
            this.speed = 1.0f;
        }
        if (speed > 10.0f) {
            this.speed = 10.0f;
        }
        if ((Math.abs(speed - this.speed) > 0.0000001f)
                || (Math.abs(rate - this.rate) > 0.0000001f)) {
            decoder.setSpeed(speed);
            this.speed = speed;
            this.rate = rate;
            if (audioAdjustment != null) {
                if (audioAdjustment != null) {
                    audioAdjustment.b();
                    speedParameters = null;
                    audioAdjustment = null;
                }
            }
            if (this.speed != 1.0f || this.rate != 1.0f) {
                speedParameters = new AudioSpeedParameters(speed);
                audioAdjustment = new AudioAdjustment(speedParameters);
            }
        }
    }

    /**
     * A second call returns the first call's result without preparing the decoder again.
     */
    public final synchronized boolean prepare() {
        if (prepared) {
            LogUtil.logInfo("has called prepare()");
            return prepareSucceeded;
        }
        prepared = true;
        boolean result = prepareSucceeded = decoder.prepare();
        sampleRate = decoder.sampleRate;
        channels = decoder.channelCount;
        bitDepth = decoder.bitDepth;
        return result;
    }

    /**
     * Clears both prepared flags, releases the decoder and each processor present, and releases
     * the shared AudioWaveConverter holder.
     */
    public final synchronized void release() {
        prepareSucceeded = false;
        prepared = false;
        decoder.release();
        if (soundGround != null) {
            soundGround.b();
            soundGround = null;
        }
        if (pitchShift != null) {
            pitchShift.b();
            pitchShift = null;
        }
        if (audioAdjustment != null) {
            audioAdjustment.b();
            speedParameters = null;
            audioAdjustment = null;
        }
        if (vqeVoice != null) {
            vqeVoice.b();
            vqeVoice = null;
        }
        if (speedProcessor != null) {
            speedProcessor.engine = null;
        }

        if (effectProcessor != null) {
            effectProcessor = null;
        }

        if (spaceRender != null) {
            spaceRender.b();
        }
        AudioWaveConverter.Holder.INSTANCE.release();

    }

    /**
     * Null clears the stored request, which disables the SoundGround stage. Otherwise the
     * request's a result is stored, b is called on any existing SoundGround, and a new SoundGround
     * is built from the application assets and that stored request.
     */
    public final synchronized void setRequestParas(RequestParas requestParas) {
        if (requestParas == null) {
            LogUtil.logInfo("requestParas == null");
            this.requestParas = null;
            return;
        }
        this.requestParas = requestParas.a();
        if (soundGround != null) {
            soundGround.b();
        }
        LogUtil.logWarn("setRequestParas create new SoundGround");
        soundGround = new SoundGround(HAEEditorLibraryApplication.getContext().getAssets(), this.requestParas);
    }
}
