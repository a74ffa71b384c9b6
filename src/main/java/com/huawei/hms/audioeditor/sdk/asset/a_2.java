/*
 * Wraps an audio file path as a playable asset backed by one AudioEngine, which the constructor
 * creates and prepares and then uses to set the duration and the start and end times. Setters such
 * as l(), n() and w() write both a field here and the matching engine property. d() prepares the
 * engine under lock H and records the result in G, a() releases it only while G is set, and c()
 * releases it and clears G. h() and o() build copies on the same path with a fresh engine, and o()
 * carries over more state than h().
 */
package com.huawei.hms.audioeditor.sdk.asset;

import android.text.TextUtils;

import app.audio.AudioEngine;
import app.audio.AudioListener;
import audiomodel.ModelManager;
import com.huawei.hms.audioeditor.sdk.effect.HAEEffect;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.engine.audio.SpaceRender;
import log.LogUtil;
import app.volume.AudioVolumeObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import playback.Playable;

public final class a_2 extends HAEAsset implements Playable {

    public volatile boolean G = false;

    public final Object H = new Object();

    public CopyOnWriteArrayList<AudioVolumeObject> I = new CopyOnWriteArrayList<>();

    public List<Float> J = new ArrayList<>();

    public final AudioEngine F;

    // 音量
    public float L = 1f;

    // 音频名称
    public String K;

    // 声音类型，默认为 0
    public float M = 0;

    // 变速
    public float N = 1.0f;

    public float O = 1.0f;

    // 淡入时长（毫秒）
    public int P = 0;

    // 淡出时长（毫秒）
    public int Q = 0;

    public boolean R = false;

    public boolean S = false;

    public a_2(String path) {
        super(path);
        B = HAEAssetType.AUDIO;
        z = path;
        F = new AudioEngine(path);
        F.prepare2();
        // The engine duration is divided by 1000, for example 5000000 becomes 5000, and the end
        // time t is start 0 plus that.
        y = F.info.duration / 1000;
        n = 0;
        t = n + y;
        new StringBuilder("mStartTime is ").append(n).append(", mEndTime is ").append(t);
        u = 0;
        v = 0;
    }

    @Override
    public final void a() {
        // Release runs only after a d() whose prepare reported success.
        if (!G) {
            return;
        }
        // H is the same lock d() uses, so release and prepare never overlap.
        synchronized (H) {
            G = false;
            if (F != null) {
                F.release();
            }
        }
    }

    @Override
    public final a_2 h() {
        a_2 audioAsset = new a_2(z);
        e(audioAsset);
        // 特效处理：不复制特效，按数量以 null 占位
        List<HAEEffect> effects = new ArrayList<>();
        // The copy gets one null per effect in A, so the count matches but no effect objects are
        // shared.
        for (int i = 0; i < A.size(); i++) {
            HAEEffect haeEffect = null;
            effects.add(haeEffect);
        }
        audioAsset.A = new CopyOnWriteArrayList<>(effects);
        // Calling l() instead of assigning L also pushes the volume into the copy's engine.
        audioAsset.l(L);
        audioAsset.I = new CopyOnWriteArrayList<>(I);

        audioAsset.N = N;
        audioAsset.O = O;
        audioAsset.F.setSpeedAndRate(audioAsset.N, audioAsset.O);
        audioAsset.S = S;
        audioAsset.K = K;
        return audioAsset;
    }

    public final void l(float volume) {
        this.L = volume;
        F.volume = volume;
    }

    public final boolean v() {
        return T != null;
    }

    public final void m(AudioListener params) {
        this.T = params;
        com.google.gson.internal.b_2 gson = new com.google.gson.internal.b_2();
        // The ModelManager is created on the first call and reused after that.
        if (U == null) {
            U = new ModelManager(gson);
        }
        String modelPath = U.getModelPath();
        // With no model path, T is still updated but the engine's renderer is left as it was.
        if (TextUtils.isEmpty(modelPath)) {
            return;
        }
        SpaceRender spaceRender = F.spaceRender;
        // Any existing renderer has b() called before it is replaced or removed.
        if (spaceRender != null) {
            spaceRender.b();
        }
        if (params == null) {
            F.spaceRender = null;
        } else {
            SpaceRender audioSpaceRenderUtilNew = new SpaceRender(modelPath, params);
            F.spaceRender = audioSpaceRenderUtilNew;
        }
    }

    public AudioListener T;

    public ModelManager U;

    public final void n(float sound) {
        M = sound;
        AudioEngine engine = F;
        // 0 resets the type and values strictly between 0.3 and 3 are applied; anything else, for
        // example 3.0 or -1, only logs a warning and leaves the engine unchanged although M
        // already holds the new number.
        if (sound == 0.0F) {
            engine.soundType = 0.0F;
        } else if (sound > 0.3F && sound < 3.0F) {
            engine.soundType = sound;
        } else {
            LogUtil.warn("soundType should be between 0.3 and 3");
        }
    }

    public final a_2 o() {
        a_2 audioAsset = new a_2(z);
        e(audioAsset);
        // 不复制特效，按数量以 null 占位
        List<HAEEffect> effects = new ArrayList<>();
        for (int i = 0; i < A.size(); i++) {
            HAEEffect haeEffect = null;
            effects.add(haeEffect);
        }
        audioAsset.A = new CopyOnWriteArrayList<>(effects);
        audioAsset.l(L);
        audioAsset.I = new CopyOnWriteArrayList<>(I);
        // J is copied into a new list, so later edits to either asset's list do not affect the
        // other.
        List<Float> linkedList = new ArrayList<>(this.J);
        audioAsset.J = new ArrayList<>(linkedList);
        audioAsset.N = N;
        audioAsset.O = O;
        AudioEngine audioEngine = audioAsset.F;
        audioEngine.setSpeedAndRate(audioAsset.N, audioAsset.O);
        // q() creates this asset's request parameters if they are missing, and that object is
        // handed to the copy's engine.
        audioEngine.setRequestParas(q());
        audioAsset.K = K;
        // The sound type is read from the engine rather than from M, so a value that n() rejected
        // is not carried over.
        audioAsset.n(F.soundType);
        audioAsset.P = P;
        audioAsset.Q = Q;
        audioEngine.reverse = R;
        audioAsset.R = R;
        audioAsset.S = S;
        // Passing the same listener builds a separate renderer for the copy when a model path
        // exists.
        audioAsset.m(this.T);
        return audioAsset;
    }

    public final RequestParas q() {
        // On first use the parameters get two ten-element int arrays filled with zeros.
        if (F.requestParas == null) {
            RequestParas requestParas = new RequestParas();
            F.requestParas = requestParas;
            requestParas.f = Arrays.copyOf(new int[10], 10);
            int[] fadeInMs = new int[10];
            F.requestParas.g = Arrays.copyOf(fadeInMs, 10);
        }
        return F.requestParas;
    }

    @Override
    public final String toString() {
        return "HAEAudioAsset{" +
                "audioName='" + K + '\'' +
                ", volume=" + L +
                ", mSpeed=" + N +
                ", fadeInTimeMs=" + P +
                ", fadeOutTimeMs=" + Q +
                ", mStartTime=" + n +
                ", mTrimIn=" + u +
                ", mTrimOut=" + v +
                ", mLaneIndex=" + x +
                '}';
    }

    /**
     * Both trim values are capped at the asset length t - n; with n 0 and t 5000, a trimIn of 7000
     * becomes 5000.
     */
    public final void w(int trimIn, int trimOut) {
        // 转换成相对于音频起始时间的trim点
        long tempStart = n;
        long tempEnd = t;
        // 防止裁剪值大于音频真实值
        long fullDuration = tempEnd - tempStart;
        if (trimIn > fullDuration) {
            trimIn = (int) fullDuration;
        }
        if (trimOut > fullDuration) {
            trimOut = (int) fullDuration;
        }
        float tempSpeed = N;
        long tempTrimIn = u;
        // The start offset always reduces to u, and the end is the length scaled by speed plus u;
        // with length 5000, N 2 and u 100, the end is 10100.
        long convertStartTime = (long) ((tempStart - tempStart) * tempSpeed + tempTrimIn);
        long convertEndTime = (long) ((tempEnd - tempStart) * tempSpeed + tempTrimIn);
        StringBuilder builder = new StringBuilder();
        builder.append("mStartTime is  ").append(n).append(",mEndTime is ").append(t);
        builder.append("convertStartTime is ").append(convertStartTime).append(", convertEndTime is ").append(convertEndTime);
        AudioEngine engine = F;
        // The four values are written under the engine's monitor, so a reader holding that monitor
        // sees them together.
        synchronized (engine) {
            engine.trimIn = trimIn;
            engine.trimOut = trimOut;
            engine.startTime = convertStartTime;
            engine.endTime = convertEndTime;
        }
    }

    @Override
    public final boolean b() {
        return G;
    }

    @Override
    public final void c() {
        a();
        G = false;
    }

    @Override
    public final void d() {
        synchronized (H) {
            // G records whether prepare succeeded, which later decides whether a() releases.
            G = F.prepare2();
        }
    }

    @Override
    public final a_2 g() {
        // g() returns the fuller copy made by o(), not the one from h().
        return o();
    }

    public final float p() {
        return O;
    }

    public final float r() {
        return F.soundType;
    }

    public final float s() {
        return N;
    }

    public final float t() {
        return L;
    }

    public final boolean u() {
        return R;
    }

    @Override
    public final long i() {
        return y;
    }
}
