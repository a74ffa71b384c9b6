/*
 * A chroma key effect driven by five integer parameters: strenth, colorR, colorG, colorB and
 * shadow. On each render, r turns them into the key color, "Mode", "MaxThreshold" and
 * "ShadowRemovalIntensity" properties before the base renders. The key frame callbacks copy, fill,
 * raise and interpolate only strenth. The "chromaKeyVersion" stamp tells older parameter sets,
 * whose small nonzero strenth is raised to 30 on load, from newer ones. The field t and
 * keyFrameListener are shared between rendering and the key frame callbacks, and access to t is
 * guarded by locking on this.
 */
package app.effect;

import android.text.TextUtils;

import app.render.LuaEffect;
import app.util6.LogUtils;
import app.util6.MathUtils;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import keyframes.KeyFrameListener;
import keyframes.MultiValueKeyFrame;
import math.ColorValue;
import app.render4.FrameTarget;
import time.EditorUtils;
import timeline.model.EffectParams;
import timeline.model.Segment;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public final class ChromaKeyEffect extends LuaEffect implements KeyFrameListener {
    /**
     * Set only by onKeyFrameSequenceChanged. While it is null, L and the key frame paths skip
     * every listener call.
     */
    public com.huawei.hms.videoeditor.sdk.keyframe.a_2 keyFrameListener;

    public ChromaKeyEffect(WeakReference<HuaweiVideoEditor> weakReference,
                           HVEEffect.a_2 effectOptions) {
        super(weakReference, effectOptions, HVEEffect.HVEEffectType.CHROMAKEY);

        // All values start at 0, and r draws nothing while strenth is 0. These calls go through
        // the L override before any listener is set.
        L(0, "strenth");   // 强度
        L(0, "colorR");    // 颜色R
        L(0, "colorG");    // 颜色G
        L(0, "colorB");    // 颜色B
        L(0, "shadow");    // 去除阴影
    }

    /**
     * "Mode" is written as 1 on every call, so a color set here always comes with that mode.
     */
    public final void setKeyColor(float r, float g, float b) {
        storeProperty(new ColorValue(r, g, b), "KeyColor");
        storeProperty(1, "Mode");
    }

    @Override
    public final void r(long position, FrameTarget frameTarget) {

        synchronized (this) {
            // Read under the lock so that a concurrent L or interpolation cannot change strenth
            // partway through. When strenth is 0 or below, nothing is written and super.r is never
            // reached.
            int strength = C("strenth");
            if (strength <= 0) {
                return;
            }

            // 设置抠色颜色
            float r, g, b;

            // HDR 渲染模式
            if (frameTarget.renderMode == 1) {
                // HDR values are used only when all three are present. Otherwise the code logs
                // which ones are missing and falls back to the 0–255 integers divided by 255; for
                // example, colorR 128 gives about 0.502.
                if (!t.containsKey("colorRHdr") || !t.containsKey("colorGHdr") ||
                    !t.containsKey("colorBHdr")) {
                    LogUtils.logError("render in hdr color mode,but have no hdr color:" +
                        t.containsKey("colorRHdr") + "," + t.containsKey("colorGHdr") + "," + t.containsKey("colorBHdr"));
                    r = C("colorR") / 255.f;
                    g = C("colorG") / 255.f;
                    b = C("colorB") / 255.f;
                } else {
                    // These are used as read, with no division by 255.
                    r = readParam("colorRHdr");
                    g = readParam("colorGHdr");
                    b = readParam("colorBHdr");
                }
            } else {
                r = C("colorR") / 255.f;
                g = C("colorG") / 255.f;
                b = C("colorB") / 255.f;
            }
            // Next, MaxThreshold is set to strenth / 400 (strenth 100 gives 0.25, and 30 gives
            // 0.075), and ShadowRemovalIntensity to shadow × 0.01 (shadow 50 gives 0.5).
            setKeyColor(r, g, b);

            // 设置最大阈值（强度）
            storeProperty(1f * strength / 400, "MaxThreshold");

            // 设置去除阴影（去除阴影强度）
            int shadow = C("shadow");
            storeProperty(MathUtils.multiplyFloat(shadow, 0.01f), "ShadowRemovalIntensity");
        }

        // Called outside the lock, always with position -1 whatever position was passed in.
        super.r(-1, frameTarget);
    }

    @Override
    public final void onKeyFrameAdded(com.huawei.hms.videoeditor.sdk.keyframe.c_2 keyFrame) {
        // A new key frame gets the current strenth only if t already holds it. Any other key frame
        // type is only logged.
        if (keyFrame instanceof MultiValueKeyFrame) {// 关键帧新增时，设置关键帧
            MultiValueKeyFrame multiValueKeyFrame = (MultiValueKeyFrame) keyFrame;
            synchronized (this) {
                if (t.containsKey("strenth")) {
                    multiValueKeyFrame.putInt("strenth", C("strenth"));
                }
            }
        } else {
            LogUtils.logInfo("saveToKeyFrame error");
        }
    }

    @Override
    public final void onKeyFrameSequenceChanged(com.huawei.hms.videoeditor.sdk.keyframe.a_2 keyFrameListener) {
        // The listener is stored and, when it is not null, a(2) is called on it at once.
        this.keyFrameListener = keyFrameListener;
        if (keyFrameListener != null) {
            keyFrameListener.a(2);
        }
    }

    @Override
    public final void onKeyFrameRemoved(com.huawei.hms.videoeditor.sdk.keyframe.c_2 keyFrame, int action) {
        // Action 2 fills in strenth only when the key frame lacks it. Action 7 raises a stored
        // value from 1–29 to 30, the same rule that n applies to unstamped parameters. Any other
        // action does nothing.
        if (action == 2) {
            if (!(keyFrame instanceof MultiValueKeyFrame)) {
                return;
            }
            MultiValueKeyFrame multiValueKeyFrame = (MultiValueKeyFrame) keyFrame;
            synchronized (this) {
                if (t.containsKey("strenth")) {
                    if (!multiValueKeyFrame.intValues.containsKey("strenth")) {
                        multiValueKeyFrame.putInt("strenth", C("strenth"));
                    }
                }
            }
        } else if (action == 7) {
            if (!(keyFrame instanceof MultiValueKeyFrame)) {
                return;
            }
            MultiValueKeyFrame multiValueKeyFrame = (MultiValueKeyFrame) keyFrame;
            if (multiValueKeyFrame.intValues.containsKey("strenth")) {
                int value = multiValueKeyFrame.getInt("strenth");
                if (value > 0 && value < 30) {
                    multiValueKeyFrame.putInt("strenth", 30);
                }
            }
        } else {
            Pattern pattern = LogUtils.charPattern;
        }
    }

    /**
     * 主要是抠色参数插帧,
     *
     * @param time  Time
     * @param from  Start frame
     * @param end   End frame
     */
    @Override
    public final void onKeyFrameInterpolated(long time,
                                             com.huawei.hms.videoeditor.sdk.keyframe.c_2 from,
                                             com.huawei.hms.videoeditor.sdk.keyframe.c_2 end) {
        // The method returns when a bound is non-null but not a MultiValueKeyFrame. Null bounds
        // are passed through to interpolateIntValue.
        if (from != null && !(from instanceof MultiValueKeyFrame) || end != null && !(end instanceof MultiValueKeyFrame)) {
            return;
        }

        // A scratch frame receives the interpolated value, and t is changed only when strenth was
        // actually produced.
        MultiValueKeyFrame frameOut = new MultiValueKeyFrame(-1);
        EditorUtils.interpolateIntValue(time, (MultiValueKeyFrame) from, (MultiValueKeyFrame) end, "strenth", frameOut);
        synchronized (this) {
            if (frameOut.intValues.containsKey("strenth")) {
                // Writes t directly, bypassing L, so interpolation triggers no
                // listener call.
                t.put("strenth", frameOut.getInt("strenth"));
            }
        }
    }

    @Override
    public final void n(EffectParams params) {
        // The base runs first so that C and D read the revised parameters. For example, unstamped
        // strenth 10 becomes 30, while 0 and values of 30 or more stay as they are. The value is
        // written with super.L, so this class's L override and its listener calls are skipped.
        super.n(params);
        LogUtils.logWarning("reviseParameter to chromaKeyVersion");
        // For params without a chromaKeyVersion stamp, a nonzero strenth below 30 is raised to 30.
        // u_4 and l write the stamp, so stamped params are left as stored.
        String version = D("chromaKeyVersion");
        if (TextUtils.isEmpty(version)) {
            int value = C("strenth");
            if (value > 0 && value < 30) {
                super.L(30, "strenth");
            }
        }
    }

    @Override
    public final EffectParams u_4() {
        // The stamp is written before the base builds the parameters, so the returned params carry
        // version "1".
        M("chromaKeyVersion", "1");
        return super.u_4();
    }

    @Override
    public final void n(Segment params) {
        // Applies the same rule as n(EffectParams), passing the Segment to the base
        // n(EffectParams) through a double cast.
        super.n((EffectParams) (Object) params);
        LogUtils.logWarning("reviseParameter to chromaKeyVersion");
        String version = D("chromaKeyVersion");
        if (TextUtils.isEmpty(version)) {
            int value = C("strenth");
            if (value > 0 && value < 30) {
                super.L(30, "strenth");
            }
        }
    }

    @Override
    public final Object l() {
        // The stamp is written, then the base u_4 is called directly. The result matches this
        // class's u_4, which writes the same stamp.
        M("chromaKeyVersion", "1");
        return super.u_4();
    }

    @Override
    public final synchronized void L(int votato, String params) {
        // The first time strenth enters t, listener.a(2) is called after the value is
        // stored.
        boolean isTurnOn = false;
        // Whether strenth is new has to be checked before super.L stores it.
        if ("strenth".equals(params)) {
            if (!t.containsKey(params)) {
                isTurnOn = true;
            }
        }

        // The previous value is read before the store. For strenth, k() is called after any a(2),
        // and only when the new value differs from the one read here.
        int paramValue = C(params);
        super.L(votato, params);

        if (isTurnOn) {
            com.huawei.hms.videoeditor.sdk.keyframe.a_2 listener = keyFrameListener;
            if (listener != null) {
                listener.a(2);
            }
        }

        if ("strenth".equals(params)) {
            if (paramValue != votato) {
                com.huawei.hms.videoeditor.sdk.keyframe.a_2 listener = keyFrameListener;
                if (listener != null) {
                    listener.k();
                }
            }
        }
    }
}
