/*
 * Exposes twelve named float adjustment parameters and applies them to a video frame as a fixed
 * chain of OpenGL ES 2.0 passes. The constructor seeds every key with 0 through super.K, and K is
 * the single write path afterwards. r() lazily builds one filter object per key, then runs the
 * passes in order: hue, brightness, contrast, saturation, temperature, sharpness, fade, exposure,
 * grain, highlight, shadows and vignette. Each pass maps the stored value to a shader uniform and
 * draws into the frame target's framebuffer. The keyframe callbacks copy the same twelve keys
 * into, out of and between MultiValueKeyFrame objects. t() posts deletion of the GL programs to a
 * render handler.
 */
package app.effect;

import android.content.Context;
import android.opengl.GLES20;

import aicolor.AiColorCallback;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import keyframes.KeyFrameListener;
import keyframes.MultiValueKeyFrame;

import render2.ChannelState;
import render2.ClipGroup;
import render2.ClipLayer;
import render2.ColorParamHolder;
import render2.ColorParamsFilter;
import render2.ColorTemperatureFilter;
import render2.ContextBoundEffect;
import render2.EffectParams;
import render2.ExposureEffect;
import render2.FloatParamNode;
import render2.FrameDrawer;
import render2.GlQuad;
import render2.GrainRotateProgram;
import render2.ImageInfo;
import render2.LevelFilter;

import app.render3.RenderThread;
import app.render4.FrameTarget;
import app.util6.LogUtils;
import app.gl.render.GlUtil;
import time.EditorUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Every adjustment key is spelled out in six places: the isAdjustKey test in K, the constructor,
 * the pass in r, onKeyFrameAdded, onKeyFrameRemoved and onKeyFrameInterpolated. Adding or renaming
 * a key means changing all six, or that key will render without keyframes, or keyframe without
 * rendering.
 */
public final class AdjustEffect extends com.huawei.hms.videoeditor.sdk.effect.a_2 implements AiColorCallback, KeyFrameListener {
    /**
     * Holds the raw Temperature value that r() read for the latest frame, overwritten on every
     * call. The value actually sent to the shader is the mapped temperatureFilter.temperature, not
     * this one.
     */
    public float temperature;
    /**
     * width and height are copied from the frame target's outWidth and outHeight on each r() call
     * that passes the framebuffer check. Every pass uses them for its size check and viewport, and
     * the sharpness pass also uses them for its texel step.
     */
    public int width;
    public int height;
    /**
     * Taken from frameTarget.textureId before the zero check in r(), so a frame whose id is 0
     * leaves this field at 0. update() reads it as its gate: interpolation stops until a frame
     * with a nonzero id arrives. It is passed to each filter constructor only when that filter is
     * first created.
     */
    public int frameBufferId;
    /**
     * Each filter field is named after the parameter key whose pass uses it in r(). All of them
     * stay null until the first r() creates them, and the runnable posted by t() sets them back to
     * null. The next r() after a release therefore builds fresh filter objects.
     */
    public ContextBoundEffect hueFilter;
    public ClipLayer brightnessFilter;
    public FloatParamNode contrastFilter;
    public EffectParams saturationFilter;
    public ColorTemperatureFilter temperatureFilter;
    public ColorParamHolder sharpnessFilter;
    public ColorParamsFilter exposureFilter;
    public LevelFilter fadeFilter;
    public ExposureEffect grainFilter;
    public ChannelState highlightFilter;
    public ClipGroup shadowsFilter;
    public FrameDrawer vignetteFilter;

    /**
     * Synchronized write path for all parameter values, including keys outside the adjustment set.
     * Those keys go straight to super.K and skip both follow-up calls on G.
     */
    @Override
    public final synchronized void K(String str, float f) {
        // Only these twelve exact, case-sensitive strings take part in the keyframe bookkeeping
        // below. "fade" and "Fade" are different keys here.
        boolean isAdjustKey = "HueAdjust".equals(str)
                || "Brightness".equals(str)
                || "Contrast".equals(str)
                || "Saturation".equals(str)
                || "Temperature".equals(str)
                || "Sharpness".equals(str)
                || "fade".equals(str)
                || "exposure".equals(str)
                || "grain".equals(str)
                || "highlight".equals(str)
                || "shadows".equals(str)
                || "vignette".equals(str);
        // Must be computed before super.K runs, because afterwards the key is expected to be in t
        // and every call would look like an update. The constructor seeds all twelve keys, so
        // after construction this is only true if t loses a key.
        boolean isNewKey = isAdjustKey && !t.containsKey(str);
        // Read before the write so the old value can be compared with the new one. After super.K,
        // readParam would return the new value.
        float previousValue = readParam(str);
        super.K(str, f);
        // Runs after super.K, so whatever a(4) does on G already sees the stored value. When G is
        // null, only the value is stored.
        if (isNewKey) {
            com.huawei.hms.videoeditor.sdk.keyframe.a_2 holder = G;
            if (holder != null) {
                holder.a(4);
            }
        }
        // Float.compare is used instead of != because it separates 0.0f from -0.0f and treats NaN
        // as equal to itself. For example, writing -0.0f over 0.0f calls k(), while writing NaN
        // over NaN does not.
        if (isAdjustKey && Float.compare(previousValue, f) != 0) {
            com.huawei.hms.videoeditor.sdk.keyframe.a_2 holder2 = G;
            if (holder2 != null) {
                holder2.k();
            }
        }
    }

    /**
     * Passes the ADJUST effect type to the superclass and then seeds every adjustment key with 0.
     * After construction readParam has a value for each key that r() reads.
     */
    public AdjustEffect(WeakReference<HuaweiVideoEditor> weakReference, HVEEffect.a_2 effectInfo) {
        super(weakReference, effectInfo, HVEEffect.HVEEffectType.ADJUST);
        // Calls super.K directly, bypassing this class's K. While seeding, neither the new-key
        // branch nor the changed-value branch runs, and nothing is done on G.
        super.K("HueAdjust", 0.0f);
        super.K("Brightness", 0.0f);
        super.K("Contrast", 0.0f);
        super.K("Saturation", 0.0f);
        super.K("Temperature", 0.0f);
        super.K("Sharpness", 0.0f);
        super.K("fade", 0.0f);
        super.K("exposure", 0.0f);
        super.K("grain", 0.0f);
        super.K("highlight", 0.0f);
        super.K("shadows", 0.0f);
        super.K("vignette", 0.0f);
    }

    /**
     * Routes each entry through K, so every key gets the same new-key and changed-value handling
     * as a single write. Entries are applied in HashMap iteration order. An empty map changes
     * nothing, and a null value throws NullPointerException on floatValue() before that key is
     * written.
     */
    public final void setValues(HashMap<String, Float> hashMap) {
        for (Map.Entry<String, Float> entry : hashMap.entrySet()) {
            K(entry.getKey(), entry.getValue().floatValue());
        }
    }

    /**
     * Draws all active adjustments into the frame target's framebuffer for the current frame. The
     * time argument is not read here; the current values come from readParam, which keyframe
     * interpolation is expected to have updated through update() and onKeyFrameInterpolated.
     */
    @Override
    public final void r(long time, FrameTarget frameTarget) {
        HuaweiVideoEditor huaweiVideoEditor = x.get();
        // Bails out when the weak reference has been cleared or s() returns null. The hue filter
        // needs s() at construction, so no filter is created or drawn in this case.
        if (huaweiVideoEditor == null || huaweiVideoEditor.s() == null) {
            return;
        }
        // Stored before the zero check, so a frame with id 0 resets frameBufferId. update() then
        // stops calling interpolateAt until a later r() stores a nonzero id.
        frameBufferId = frameTarget.textureId;
        if (frameBufferId == GLES20.GL_NONE) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
        GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, new int[1], 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
        // Later frames take their size from the target, not from the framebuffer. If these are 0
        // or otherwise rejected, each pass logs and is skipped instead of drawing.
        width = frameTarget.outWidth;
        height = frameTarget.outHeight;
        EditorUtils.builder("onDrawFrame:  width: ").append(width).append(" hegith: ").append(height);
        // Each filter is created on first use with the framebuffer id of that frame and then
        // reused across frames. Each pass below still stores the current frame target id into its
        // filter, so a target that changes between frames is followed.
        if (hueFilter == null) {
            hueFilter = new ContextBoundEffect(huaweiVideoEditor.s(), frameBufferId);
        }
        if (brightnessFilter == null) {
            brightnessFilter = new ClipLayer(frameBufferId);
        }
        if (contrastFilter == null) {
            contrastFilter = new FloatParamNode(frameBufferId);
        }
        if (saturationFilter == null) {
            saturationFilter = new EffectParams(frameBufferId);
        }
        if (temperatureFilter == null) {
            temperatureFilter = new ColorTemperatureFilter(frameBufferId);
        }
        if (sharpnessFilter == null) {
            sharpnessFilter = new ColorParamHolder(frameBufferId);
        }
        if (fadeFilter == null) {
            fadeFilter = new LevelFilter(frameBufferId);
        }
        if (exposureFilter == null) {
            exposureFilter = new ColorParamsFilter(frameBufferId);
        }
        if (grainFilter == null) {
            grainFilter = new ExposureEffect(frameBufferId);
        }
        if (highlightFilter == null) {
            highlightFilter = new ChannelState(frameBufferId);
        }
        if (shadowsFilter == null) {
            shadowsFilter = new ClipGroup(frameBufferId);
        }
        if (vignetteFilter == null) {
            vignetteFilter = new FrameDrawer(frameBufferId);
        }
        // Most passes run only when their value is exactly not 0, so a default of 0 costs no draw
        // call. Temperature is the exception further down.
        float hue = readParam("HueAdjust");
        if (hue != 0.0f) {
            ContextBoundEffect hueEffect = hueFilter;
            // Not clamped. For example, a hue value of 5 gives progress 0.5, and -10 gives -1.0.
            hueEffect.progress = hue * 0.1f;
            EditorUtils.builder("setHue hueAdjust:").append(hueEffect.progress);
            ContextBoundEffect contextBoundEffect = hueFilter;
            int frameWidth = width;
            int frameHeight = height;
            // When the size is rejected, this pass only logs and is skipped. The remaining passes
            // still run with the same size and log the same way.
            if (!contextBoundEffect.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((contextBoundEffect.mode = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(contextBoundEffect.frameCount).append(" mFboId: ").append(contextBoundEffect.mode);
                // The pass samples from this returned texture and draws into the framebuffer with
                // the same id, not from the framebuffer's own attachment. The texture is created
                // here on every pass and deleted at its end, so nothing is kept between frames.
                contextBoundEffect.frameCount = GlQuad.copyFramebufferTexture(contextBoundEffect.mode, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, contextBoundEffect.mode);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                contextBoundEffect.cache.use();
                Context context = contextBoundEffect.contextRef.get();
                if (context != null) {
                    // The two lookup images are loaded once and cached on the filter until
                    // release. If the Context has been collected, both stay 0, the pass still
                    // draws, and units 1 and 2 get texture 0.
                    if (contextBoundEffect.startFrame == 0) {
                        contextBoundEffect.startFrame = GlUtil.loadTexture(context, "shader/huemax.webp");
                    }
                    if (contextBoundEffect.lastFrame == 0) {
                        contextBoundEffect.lastFrame = GlUtil.loadTexture(context, "shader/huemin.webp");
                    }
                }
                // Unit 0 carries the frame copy, and units 1 and 2 carry the two lookup textures.
                // glUniform1i with 1 and 2 points the program's second and third samplers at those
                // units. Changing a unit number means changing the matching uniform value.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, contextBoundEffect.frameCount);
                int maxLutLocation = contextBoundEffect.cache.inputTexture2Location;
                int maxLutTexture = contextBoundEffect.startFrame;
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maxLutTexture);
                GLES20.glUniform1i(maxLutLocation, 1);
                int minLutLocation = contextBoundEffect.cache.inputTexture3Location;
                int minLutTexture = contextBoundEffect.lastFrame;
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, minLutTexture);
                GLES20.glUniform1i(minLutLocation, 2);
                // Position and texture coordinates are read as two floats per vertex from the
                // filter's own buffers. The strip is drawn with the filter's vertexCount.
                GLES20.glVertexAttribPointer(contextBoundEffect.cache.positionLocation, 2, GLES20.GL_FLOAT, false, contextBoundEffect.vertexStride, contextBoundEffect.vertexBuffer);
                GLES20.glEnableVertexAttribArray(contextBoundEffect.cache.positionLocation);
                GLES20.glVertexAttribPointer(contextBoundEffect.cache.textureCoordLocation, 2, GLES20.GL_FLOAT, false, contextBoundEffect.vertexStride, contextBoundEffect.texBuffer);
                GLES20.glEnableVertexAttribArray(contextBoundEffect.cache.textureCoordLocation);
                float progress = contextBoundEffect.progress;
                GLES20.glUniform1f(contextBoundEffect.cache.hueAdjustLocation, progress);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, contextBoundEffect.vertexCount);
                GLES20.glDisableVertexAttribArray(contextBoundEffect.cache.positionLocation);
                GLES20.glDisableVertexAttribArray(contextBoundEffect.cache.textureCoordLocation);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                // Frees the per-pass copy made above. Without this, every frame would leak one
                // texture per active pass.
                GLES20.glDeleteTextures(1, new int[]{contextBoundEffect.frameCount}, 0);
            }
        }
        float brightness = readParam("Brightness");
        if (brightness != 0.0f) {
            ClipLayer clipLayer = brightnessFilter;
            // Clamped to [-1, 1], then divided by 4, so the shader sees at most ±0.25. For
            // example, 0.6 becomes 0.15, and 3 is clamped to 1 and becomes 0.25.
            if (brightness < -1.0f) {
                brightness = -1.0f;
            } else if (brightness > 1.0f) {
                brightness = 1.0f;
            }
            clipLayer.progress = brightness / 4.0f;
            ClipLayer clipLayer2 = brightnessFilter;
            int frameWidth = width;
            int frameHeight = height;
            if (!clipLayer2.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((clipLayer2.id = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(clipLayer2.index).append(" mFboId: ").append(clipLayer2.id);
                clipLayer2.index = GlQuad.copyFramebufferTexture(clipLayer2.id, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, clipLayer2.id);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                clipLayer2.state.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, clipLayer2.index);
                GLES20.glVertexAttribPointer(clipLayer2.state.positionLoc, 2, GLES20.GL_FLOAT, false, clipLayer2.vertexStride, clipLayer2.vertexBuffer);
                GLES20.glEnableVertexAttribArray(clipLayer2.state.positionLoc);
                GLES20.glVertexAttribPointer(clipLayer2.state.texCoordLoc, 2, GLES20.GL_FLOAT, false, clipLayer2.vertexStride, clipLayer2.texBuffer);
                GLES20.glEnableVertexAttribArray(clipLayer2.state.texCoordLoc);
                float progress = clipLayer2.progress;
                GLES20.glUniform1f(clipLayer2.state.brightnessLoc, progress);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, clipLayer2.vertexCount);
                GLES20.glDisableVertexAttribArray(clipLayer2.state.positionLoc);
                GLES20.glDisableVertexAttribArray(clipLayer2.state.texCoordLoc);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{clipLayer2.index}, 0);
            }
        }
        float contrast = readParam("Contrast");
        if (contrast != 0.0f) {
            FloatParamNode floatParamNode = contrastFilter;
            // Not clamped. Positive values are scaled by 2 and negative ones by 0.4, then 1 is
            // added. For example, 0.5 gives 2.0, and -1 gives 0.6, so the neutral value 1 is never
            // sent because 0 skips the pass.
            floatParamNode.alpha = (contrast * (contrast > 0.0f ? 2.0f : 0.4f)) + 1.0f;
            FloatParamNode floatParamNode2 = contrastFilter;
            int frameWidth = width;
            int frameHeight = height;
            if (!floatParamNode2.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((floatParamNode2.level = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(floatParamNode2.index).append(" mFboId: ").append(floatParamNode2.level);
                floatParamNode2.index = GlQuad.copyFramebufferTexture(floatParamNode2.level, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, floatParamNode2.level);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                floatParamNode2.curve.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, floatParamNode2.index);
                GLES20.glVertexAttribPointer(floatParamNode2.curve.groupsX, 2, GLES20.GL_FLOAT, false, floatParamNode2.vertexStride, floatParamNode2.vertexBuffer);
                GLES20.glEnableVertexAttribArray(floatParamNode2.curve.groupsX);
                GLES20.glVertexAttribPointer(floatParamNode2.curve.groupsY, 2, GLES20.GL_FLOAT, false, floatParamNode2.vertexStride, floatParamNode2.texBuffer);
                GLES20.glEnableVertexAttribArray(floatParamNode2.curve.groupsY);
                float alpha = floatParamNode2.alpha;
                GLES20.glUniform1f(floatParamNode2.curve.groupsZ, alpha);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, floatParamNode2.vertexCount);
                GLES20.glDisableVertexAttribArray(floatParamNode2.curve.groupsX);
                GLES20.glDisableVertexAttribArray(floatParamNode2.curve.groupsY);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{floatParamNode2.index}, 0);
            }
        }
        float saturation = readParam("Saturation");
        if (saturation != 0.0f) {
            EffectParams saturationParams = saturationFilter;
            // Values at or below zero are scaled by 0.9 and positive ones are used as they are,
            // then 1 is added. For example, -1 gives 0.1, and 0.5 gives 1.5. The 0 case never
            // reaches here because of the check above.
            saturationParams.scale = (saturation <= 0.0f ? saturation * 0.9f : saturation) + 1.0f;
            EffectParams effectParams = saturationFilter;
            int frameWidth = width;
            int frameHeight = height;
            if (!effectParams.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((effectParams.passes = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(effectParams.counter).append(" mFboId: ").append(effectParams.passes);
                effectParams.counter = GlQuad.copyFramebufferTexture(effectParams.passes, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, effectParams.passes);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                effectParams.settings.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, effectParams.counter);
                GLES20.glVertexAttribPointer(effectParams.settings.positionLocation, 2, GLES20.GL_FLOAT, false, effectParams.vertexStride, effectParams.vertexBuffer);
                GLES20.glEnableVertexAttribArray(effectParams.settings.positionLocation);
                GLES20.glVertexAttribPointer(effectParams.settings.textureCoordLocation, 2, GLES20.GL_FLOAT, false, effectParams.vertexStride, effectParams.texBuffer);
                GLES20.glEnableVertexAttribArray(effectParams.settings.textureCoordLocation);
                float scale = effectParams.scale;
                GLES20.glUniform1f(effectParams.settings.inputLevelLocation, scale);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, effectParams.vertexCount);
                GLES20.glDisableVertexAttribArray(effectParams.settings.positionLocation);
                GLES20.glDisableVertexAttribArray(effectParams.settings.textureCoordLocation);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{effectParams.counter}, 0);
            }
        }
        this.temperature = readParam("Temperature");
        // Unlike the other passes, this one tests the distance from 6500, built from the decimal
        // string form of the float so BigDecimal sees 0.1 as written. intValue() truncates, so the
        // pass is skipped only while |value - 6500| is below 1. For example, 6500.5 is skipped,
        // while the seeded default 0 gives 6500 and the pass runs.
        if (new BigDecimal(String.valueOf(this.temperature)).subtract(new BigDecimal("6500")).abs().intValue() != 0) {
            ColorTemperatureFilter temperatureFilter2 = temperatureFilter;
            float temperatureValue = this.temperature;
            // Positive values are scaled by 1600 and others by 12000, then subtracted from 6500.
            // For example, 0.5 gives 5700, -0.5 gives 12500, and 0 gives 6500.
            temperatureFilter2.temperature = 6500.0f - (temperatureValue * (temperatureValue > 0.0f ? 1600.0f : 12000.0f));
            ColorTemperatureFilter colorTemperatureFilter = temperatureFilter;
            int frameWidth = width;
            int frameHeight = height;
            if (!colorTemperatureFilter.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((colorTemperatureFilter.mode = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(colorTemperatureFilter.index).append(" mFboId: ").append(colorTemperatureFilter.mode);
                colorTemperatureFilter.index = GlQuad.copyFramebufferTexture(colorTemperatureFilter.mode, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, colorTemperatureFilter.mode);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                colorTemperatureFilter.params.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTemperatureFilter.index);
                GLES20.glVertexAttribPointer(colorTemperatureFilter.params.positionLocation, 2, GLES20.GL_FLOAT, false, colorTemperatureFilter.vertexStride, colorTemperatureFilter.vertexBuffer);
                GLES20.glEnableVertexAttribArray(colorTemperatureFilter.params.positionLocation);
                GLES20.glVertexAttribPointer(colorTemperatureFilter.params.textureCoordLocation, 2, GLES20.GL_FLOAT, false, colorTemperatureFilter.vertexStride, colorTemperatureFilter.texBuffer);
                GLES20.glEnableVertexAttribArray(colorTemperatureFilter.params.textureCoordLocation);
                float filterTemperature = colorTemperatureFilter.temperature;
                GLES20.glUniform1f(colorTemperatureFilter.params.temperatureLocation, filterTemperature);
                // redGain and blueGain are not set anywhere in this class, so these two uniforms
                // receive whatever the filter object itself holds.
                GLES20.glUniform1f(colorTemperatureFilter.params.strengthLocation, colorTemperatureFilter.redGain);
                GLES20.glUniform1f(colorTemperatureFilter.params.luminancePreservationLocation, colorTemperatureFilter.blueGain);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, colorTemperatureFilter.vertexCount);
                GLES20.glDisableVertexAttribArray(colorTemperatureFilter.params.positionLocation);
                GLES20.glDisableVertexAttribArray(colorTemperatureFilter.params.textureCoordLocation);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{colorTemperatureFilter.index}, 0);
            }
        }
        float sharpness = readParam("Sharpness");
        if (sharpness != 0.0f) {
            ColorParamHolder colorParamHolder = sharpnessFilter;
            // Halved and not clamped. For example, a sharpness of 1 gives 0.5, and -2 gives -1.
            colorParamHolder.alpha = sharpness / 2.0f;
            int frameWidth = width;
            int frameHeight = height;
            if (!colorParamHolder.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((colorParamHolder.level = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(colorParamHolder.index).append(" mFboId: ").append(colorParamHolder.level);
                colorParamHolder.index = GlQuad.copyFramebufferTexture(colorParamHolder.level, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, colorParamHolder.level);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                colorParamHolder.curve.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorParamHolder.index);
                GLES20.glVertexAttribPointer(colorParamHolder.curve.positionAttrib, 2, GLES20.GL_FLOAT, false, colorParamHolder.vertexStride, colorParamHolder.vertexBuffer);
                GLES20.glEnableVertexAttribArray(colorParamHolder.curve.positionAttrib);
                GLES20.glVertexAttribPointer(colorParamHolder.curve.texCoordAttrib, 2, GLES20.GL_FLOAT, false, colorParamHolder.vertexStride, colorParamHolder.texBuffer);
                GLES20.glEnableVertexAttribArray(colorParamHolder.curve.texCoordAttrib);
                float alpha = colorParamHolder.alpha;
                GLES20.glUniform1f(colorParamHolder.curve.sharpnessLocation, alpha);
                // The reciprocal size is one texel in texture coordinates. For example, a width of
                // 1920 gives about 0.00052.
                GLES20.glUniform1f(colorParamHolder.curve.dxLocation, 1.0f / frameWidth);
                GLES20.glUniform1f(colorParamHolder.curve.dyLocation, 1.0f / frameHeight);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, colorParamHolder.vertexCount);
                GLES20.glDisableVertexAttribArray(colorParamHolder.curve.positionAttrib);
                GLES20.glDisableVertexAttribArray(colorParamHolder.curve.texCoordAttrib);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{colorParamHolder.index}, 0);
            }
        }
        float fade = readParam("fade");
        if (fade != 0.0f) {
            LevelFilter levelFilter = fadeFilter;
            // Clamped to [0, 1]. A negative fade gets past the non-zero check above and is drawn
            // with strength 0 instead of being skipped.
            if (fade < 0.0f) {
                fade = 0.0f;
            } else if (fade > 1.0f) {
                fade = 1.0f;
            }
            levelFilter.strength = fade;
            LevelFilter levelFilter2 = fadeFilter;
            int frameWidth = width;
            int frameHeight = height;
            if (!levelFilter2.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((levelFilter2.size = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(levelFilter2.level).append(" mFboId: ").append(levelFilter2.size);
                levelFilter2.level = GlQuad.copyFramebufferTexture(levelFilter2.size, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, levelFilter2.size);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                levelFilter2.params.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, levelFilter2.level);
                GLES20.glVertexAttribPointer(levelFilter2.params.positionAttr, 2, GLES20.GL_FLOAT, false, levelFilter2.vertexStride, levelFilter2.vertexBuffer);
                GLES20.glEnableVertexAttribArray(levelFilter2.params.positionAttr);
                GLES20.glVertexAttribPointer(levelFilter2.params.texCoordAttr, 2, GLES20.GL_FLOAT, false, levelFilter2.vertexStride, levelFilter2.texBuffer);
                GLES20.glEnableVertexAttribArray(levelFilter2.params.texCoordAttr);
                float strength = levelFilter2.strength;
                GLES20.glUniform1f(levelFilter2.params.intensityUniform, strength);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, levelFilter2.vertexCount);
                GLES20.glDisableVertexAttribArray(levelFilter2.params.positionAttr);
                GLES20.glDisableVertexAttribArray(levelFilter2.params.texCoordAttr);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{levelFilter2.level}, 0);
            }
        }
        float exposure = readParam("exposure");
        if (exposure != 0.0f) {
            ColorParamsFilter colorParamsFilter = exposureFilter;
            if (exposure < -1.0f) {
                exposure = -1.0f;
            } else if (exposure > 1.0f) {
                exposure = 1.0f;
            }
            // Clamped to [-1, 1] and halved, so the uniform stays within ±0.5. For example, 0.8
            // gives 0.4, and -3 is clamped and gives -0.5.
            colorParamsFilter.intensity = exposure / 2.0f;
            ColorParamsFilter colorParamsFilter2 = exposureFilter;
            int frameWidth = width;
            int frameHeight = height;
            if (!colorParamsFilter2.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((colorParamsFilter2.mode = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(colorParamsFilter2.index).append(" mFboId: ").append(colorParamsFilter2.mode);
                colorParamsFilter2.index = GlQuad.copyFramebufferTexture(colorParamsFilter2.mode, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, colorParamsFilter2.mode);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                colorParamsFilter2.params.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorParamsFilter2.index);
                GLES20.glVertexAttribPointer(colorParamsFilter2.params.getPositionLocation(), 2, GLES20.GL_FLOAT, false, colorParamsFilter2.vertexStride, colorParamsFilter2.vertexBuffer);
                GLES20.glEnableVertexAttribArray(colorParamsFilter2.params.getPositionLocation());
                GLES20.glVertexAttribPointer(colorParamsFilter2.params.getTexCoordLocation(), 2, GLES20.GL_FLOAT, false, colorParamsFilter2.vertexStride, colorParamsFilter2.texBuffer);
                GLES20.glEnableVertexAttribArray(colorParamsFilter2.params.getTexCoordLocation());
                float intensity = colorParamsFilter2.intensity;
                // Both program variants set the same uniform.
                switch (colorParamsFilter2.params.mode) {
                    case 0:
                        GLES20.glUniform1f(colorParamsFilter2.params.intensityLocation, intensity);
                        break;
                    default:
                        GLES20.glUniform1f(colorParamsFilter2.params.intensityLocation, intensity);
                        break;
                }
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, colorParamsFilter2.vertexCount);
                GLES20.glDisableVertexAttribArray(colorParamsFilter2.params.getPositionLocation());
                GLES20.glDisableVertexAttribArray(colorParamsFilter2.params.getTexCoordLocation());
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{colorParamsFilter2.index}, 0);
            }
        }
        float grain = readParam("grain");
        if (grain != 0.0f) {
            ExposureEffect exposureEffect = grainFilter;
            // Clamped to [0, 1]. As with fade, a negative grain value still runs the pass, with
            // level 0.
            if (grain < 0.0f) {
                grain = 0.0f;
            } else if (grain > 1.0f) {
                grain = 1.0f;
            }
            exposureEffect.level = grain;
            ExposureEffect exposureEffect2 = grainFilter;
            int frameWidth = width;
            int frameHeight = height;
            if (!exposureEffect2.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((exposureEffect2.handle = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(exposureEffect2.programId).append(" mFboId: ").append(exposureEffect2.handle);
                exposureEffect2.programId = GlQuad.copyFramebufferTexture(exposureEffect2.handle, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, exposureEffect2.handle);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                exposureEffect2.shader.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, exposureEffect2.programId);
                GLES20.glVertexAttribPointer(exposureEffect2.shader.getPositionLocation(), 2, GLES20.GL_FLOAT, false, exposureEffect2.vertexStride, exposureEffect2.vertexBuffer);
                GLES20.glEnableVertexAttribArray(exposureEffect2.shader.getPositionLocation());
                GLES20.glVertexAttribPointer(exposureEffect2.shader.getTextureCoordLocation(), 2, GLES20.GL_FLOAT, false, exposureEffect2.vertexStride, exposureEffect2.texBuffer);
                GLES20.glEnableVertexAttribArray(exposureEffect2.shader.getTextureCoordLocation());
                // Intensity and resolution go through the program's setters, while the two fixed
                // uniforms below are set directly. Each of those is followed by a GL error check.
                exposureEffect2.shader.setIntensity(exposureEffect2.level);
                exposureEffect2.shader.setResolution(frameWidth, frameHeight);
                GrainRotateProgram grainRotateProgram = exposureEffect2.shader;
                GLES20.glUniform1f(grainRotateProgram.sizeLocation, 1.3f);
                GlUtil.checkGlError("glUniform1f");
                GLES20.glUniform1f(grainRotateProgram.lumaLocation, 0.2f);
                GlUtil.checkGlError("glUniform1f");
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, exposureEffect2.vertexCount);
                GLES20.glDisableVertexAttribArray(exposureEffect2.shader.getPositionLocation());
                GLES20.glDisableVertexAttribArray(exposureEffect2.shader.getTextureCoordLocation());
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{exposureEffect2.programId}, 0);
            }
        }
        float highlight = readParam("highlight");
        if (highlight != 0.0f) {
            ChannelState channelState = highlightFilter;
            // Clamped to [-1, 1] and passed on unscaled, so the uniform has the same sign as the
            // stored value.
            if (highlight < -1.0f) {
                highlight = -1.0f;
            } else if (highlight > 1.0f) {
                highlight = 1.0f;
            }
            channelState.phase = highlight;
            ChannelState channelState2 = highlightFilter;
            int frameWidth = width;
            int frameHeight = height;
            if (!channelState2.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((channelState2.size = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(channelState2.index).append(" mFboId: ").append(channelState2.size);
                channelState2.index = GlQuad.copyFramebufferTexture(channelState2.size, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, channelState2.size);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                channelState2.state.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, channelState2.index);
                GLES20.glVertexAttribPointer(channelState2.state.positionHandle, 2, GLES20.GL_FLOAT, false, channelState2.vertexStride, channelState2.vertexBuffer);
                GLES20.glEnableVertexAttribArray(channelState2.state.positionHandle);
                GLES20.glVertexAttribPointer(channelState2.state.texCoordHandle, 2, GLES20.GL_FLOAT, false, channelState2.vertexStride, channelState2.texBuffer);
                GLES20.glEnableVertexAttribArray(channelState2.state.texCoordHandle);
                float phase = channelState2.phase;
                GLES20.glUniform1f(channelState2.state.intensityHandle, phase);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, channelState2.vertexCount);
                GLES20.glDisableVertexAttribArray(channelState2.state.positionHandle);
                GLES20.glDisableVertexAttribArray(channelState2.state.texCoordHandle);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{channelState2.index}, 0);
            }
        }
        float shadows = readParam("shadows");
        if (shadows != 0.0f) {
            ClipGroup clipGroup = shadowsFilter;
            // Clamped to [0, 1] and passed on unscaled. A negative value still runs the pass, with
            // 0.
            if (shadows < 0.0f) {
                shadows = 0.0f;
            } else if (shadows > 1.0f) {
                shadows = 1.0f;
            }
            clipGroup.progress = shadows;
            ClipGroup clipGroup2 = shadowsFilter;
            int frameWidth = width;
            int frameHeight = height;
            if (!clipGroup2.isValidSize(frameWidth, frameHeight)) {
                EditorUtils.logValues(frameWidth, frameHeight, "width and height should not null, but width is :", "\t height is: ");
            } else if ((clipGroup2.id = frameTarget.textureId) != 0) {
                EditorUtils.builder("onDrawFrame@@@@111 mTexId:").append(clipGroup2.index).append(" mFboId: ").append(clipGroup2.id);
                clipGroup2.index = GlQuad.copyFramebufferTexture(clipGroup2.id, frameWidth, frameHeight);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, clipGroup2.id);
                GLES20.glViewport(0, 0, frameWidth, frameHeight);
                clipGroup2.state.use();
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, clipGroup2.index);
                GLES20.glVertexAttribPointer(clipGroup2.state.positionLoc, 2, GLES20.GL_FLOAT, false, clipGroup2.vertexStride, clipGroup2.vertexBuffer);
                GLES20.glEnableVertexAttribArray(clipGroup2.state.positionLoc);
                GLES20.glVertexAttribPointer(clipGroup2.state.texCoordLoc, 2, GLES20.GL_FLOAT, false, clipGroup2.vertexStride, clipGroup2.texBuffer);
                GLES20.glEnableVertexAttribArray(clipGroup2.state.texCoordLoc);
                float progress = clipGroup2.progress;
                GLES20.glUniform1f(clipGroup2.state.intensityLoc, progress);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, clipGroup2.vertexCount);
                GLES20.glDisableVertexAttribArray(clipGroup2.state.positionLoc);
                GLES20.glDisableVertexAttribArray(clipGroup2.state.texCoordLoc);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
                GLES20.glUseProgram(GLES20.GL_NONE);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);
                GLES20.glDeleteTextures(1, new int[]{clipGroup2.index}, 0);
            }
        }
        float vignette = readParam("vignette");
        if (vignette != 0.0f) {
            FrameDrawer frameDrawer = vignetteFilter;
            // Clamped to [0, 1] and halved, so the strength is at most 0.5. For example, 0.6 gives
            // 0.3, and a negative value gives 0 but still draws.
            if (vignette < 0.0f) {
                vignette = 0.0f;
            } else if (vignette > 1.0f) {
                vignette = 1.0f;
            }
            frameDrawer.strength = vignette / 2.0f;
            // Unlike the other passes, the vignette pass does its size check and GL work inside
            // drawFrame and receives the whole frame target. It is the last pass and sees the
            // result of all the earlier ones.
            vignetteFilter.drawFrame(width, height, frameTarget);
        }
    }

    @Override
    public void update(long time, ImageInfo imageInfo) {
        // Interpolation only runs after r() has stored a nonzero framebuffer id and when image
        // info is supplied. Before the first drawn frame, or after a frame with id 0, calls here
        // do nothing.
        if (imageInfo != null && frameBufferId != 0) {
            com.huawei.hms.videoeditor.sdk.keyframe.a_2 holder = G;
            if (holder != null) {
                holder.interpolateAt(time);
            }
        }
    }

    @Override
    public final void onKeyFrameAdded(com.huawei.hms.videoeditor.sdk.keyframe.c_2 keyFrame) {
        // Copies each of the twelve adjustment keys into the new keyframe through N. A keyframe of
        // any other type gets nothing stored and only an info log.
        if (keyFrame instanceof MultiValueKeyFrame) {
            MultiValueKeyFrame multiValueKeyFrame = (MultiValueKeyFrame) keyFrame;
            N(multiValueKeyFrame, "HueAdjust");
            N(multiValueKeyFrame, "Brightness");
            N(multiValueKeyFrame, "Contrast");
            N(multiValueKeyFrame, "Saturation");
            N(multiValueKeyFrame, "Temperature");
            N(multiValueKeyFrame, "Sharpness");
            N(multiValueKeyFrame, "fade");
            N(multiValueKeyFrame, "exposure");
            N(multiValueKeyFrame, "grain");
            N(multiValueKeyFrame, "highlight");
            N(multiValueKeyFrame, "shadows");
            N(multiValueKeyFrame, "vignette");
            return;
        }
        LogUtils.logInfo("saveToKeyFrame error");
    }

    @Override
    public final void onKeyFrameRemoved(com.huawei.hms.videoeditor.sdk.keyframe.c_2 keyFrame, int type) {
        // Only removals reported with type 4 are handled, the same 4 that K and
        // onKeyFrameSequenceChanged pass to a(). Other types, or keyframes that are not
        // MultiValueKeyFrame, are ignored.
        if (type == 4 && (keyFrame instanceof MultiValueKeyFrame)) {
            MultiValueKeyFrame multiValueKeyFrame = (MultiValueKeyFrame) keyFrame;
            O(multiValueKeyFrame, "HueAdjust");
            O(multiValueKeyFrame, "Brightness");
            O(multiValueKeyFrame, "Contrast");
            O(multiValueKeyFrame, "Saturation");
            O(multiValueKeyFrame, "Temperature");
            O(multiValueKeyFrame, "Sharpness");
            O(multiValueKeyFrame, "fade");
            O(multiValueKeyFrame, "exposure");
            O(multiValueKeyFrame, "grain");
            O(multiValueKeyFrame, "highlight");
            O(multiValueKeyFrame, "shadows");
            O(multiValueKeyFrame, "vignette");
        }
    }

    @Override
    public final void onKeyFrameInterpolated(long time, com.huawei.hms.videoeditor.sdk.keyframe.c_2 previous, com.huawei.hms.videoeditor.sdk.keyframe.c_2 next) {
        // A null previous keyframe is allowed through, and so is a null next. Interpolation only
        // goes ahead when both neighbours are either null or MultiValueKeyFrame. A next keyframe
        // of another type falls through both checks and nothing happens.
        if (previous != null && !(previous instanceof MultiValueKeyFrame)) {
            return;
        }
        if (next == null || (next instanceof MultiValueKeyFrame)) {
            // A scratch keyframe that holds the interpolated values for this time. It is created
            // with -1L and is not stored or registered anywhere in this method.
            MultiValueKeyFrame interpolated = new MultiValueKeyFrame(-1L);
            MultiValueKeyFrame previousFrame = (MultiValueKeyFrame) previous;
            MultiValueKeyFrame nextFrame = (MultiValueKeyFrame) next;
            // All twelve keys are interpolated into the scratch frame first, and only then applied
            // through w. Each w call therefore sees a fully filled scratch frame, whatever order
            // the keys are applied in.
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "HueAdjust", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "Brightness", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "Contrast", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "Saturation", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "Temperature", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "Sharpness", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "fade", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "exposure", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "grain", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "highlight", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "shadows", interpolated);
            EditorUtils.interpolateFloatValue(time, previousFrame, nextFrame, "vignette", interpolated);
            w(interpolated, "HueAdjust");
            w(interpolated, "Brightness");
            w(interpolated, "Contrast");
            w(interpolated, "Saturation");
            w(interpolated, "Temperature");
            w(interpolated, "Sharpness");
            w(interpolated, "fade");
            w(interpolated, "exposure");
            w(interpolated, "grain");
            w(interpolated, "highlight");
            w(interpolated, "shadows");
            w(interpolated, "vignette");
        }
    }

    @Override
    public final void onKeyFrameSequenceChanged(com.huawei.hms.videoeditor.sdk.keyframe.a_2 holder) {
        // Attaching a second holder replaces the first and only logs an error; the old holder is
        // not detached or told anything here. A null holder clears G, after which K and update
        // skip every call on it.
        if (G != null) {
            LogUtils.logError("attachKeyFrameHolder replace key frame holder");
        }
        G = holder;
        if (holder != null) {
            // The new holder gets the same a(4) call that K makes for a newly added adjustment
            // key.
            holder.a(4);
        }
    }

    @Override
    public final void t(RenderThread.RenderHandler renderHandler) {
        // With a null handler nothing is released: the filter fields and their GL programs stay as
        // they are, and only an error is logged.
        if (renderHandler == null) {
            LogUtils.logError("render handler is null, can not release ");
        } else {
            // The release work is posted instead of done inline so the GL deletes run on the
            // handler's render thread. Fields are read when the runnable executes, not when t() is
            // called, so a filter created by an r() in between is also released.
            renderHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ContextBoundEffect contextBoundEffect = hueFilter;
                    if (contextBoundEffect != null) {
                        contextBoundEffect.cache.release();
                        // Deletes both lookup textures at once. glDeleteTextures ignores names
                        // that are 0, so a hue filter whose images never loaded is also handled.
                        // The counters are reset so a reused filter would reload them.
                        GLES20.glDeleteTextures(2, new int[]{contextBoundEffect.startFrame, contextBoundEffect.lastFrame}, 0);
                        contextBoundEffect.startFrame = 0;
                        contextBoundEffect.lastFrame = 0;
                        hueFilter = null;
                    }
                    ClipLayer clipLayer = brightnessFilter;
                    if (clipLayer != null) {
                        // Each remaining filter deletes its shader program, drops the reference
                        // and clears its field. The next r() then sees null and builds a new
                        // filter with a new program instead of using a deleted one.
                        clipLayer.state.deleteProgram();
                        clipLayer.state = null;
                        brightnessFilter = null;
                    }
                    FloatParamNode floatParamNode = contrastFilter;
                    if (floatParamNode != null) {
                        floatParamNode.curve.deleteProgram();
                        floatParamNode.curve = null;
                        contrastFilter = null;
                    }
                    EffectParams effectParams = saturationFilter;
                    if (effectParams != null) {
                        effectParams.settings.deleteProgram();
                        effectParams.settings = null;
                        saturationFilter = null;
                    }
                    ColorTemperatureFilter colorTemperatureFilter = temperatureFilter;
                    if (colorTemperatureFilter != null) {
                        colorTemperatureFilter.params.deleteProgram();
                        colorTemperatureFilter.params = null;
                        temperatureFilter = null;
                    }
                    ColorParamHolder colorParamHolder = sharpnessFilter;
                    if (colorParamHolder != null) {
                        colorParamHolder.curve.deleteProgram();
                        colorParamHolder.curve = null;
                        sharpnessFilter = null;
                    }
                    LevelFilter levelFilter = fadeFilter;
                    if (levelFilter != null) {
                        levelFilter.params.deleteProgram();
                        levelFilter.params = null;
                        fadeFilter = null;
                    }
                    ColorParamsFilter colorParamsFilter = exposureFilter;
                    if (colorParamsFilter != null) {
                        colorParamsFilter.params.deleteProgram();
                        colorParamsFilter.params = null;
                        exposureFilter = null;
                    }
                    ExposureEffect exposureEffect = grainFilter;
                    if (exposureEffect != null) {
                        exposureEffect.shader.deleteProgram();
                        exposureEffect.shader = null;
                        grainFilter = null;
                    }
                    ChannelState channelState = highlightFilter;
                    if (channelState != null) {
                        channelState.state.deleteProgram();
                        channelState.state = null;
                        highlightFilter = null;
                    }
                    ClipGroup clipGroup = shadowsFilter;
                    if (clipGroup != null) {
                        clipGroup.state.deleteProgram();
                        clipGroup.state = null;
                        shadowsFilter = null;
                    }
                    FrameDrawer frameDrawer = vignetteFilter;
                    if (frameDrawer != null) {
                        // The vignette filter keeps its program in a field named program rather
                        // than state or params, but it is released the same way as the others.
                        frameDrawer.program.deleteProgram();
                        frameDrawer.program = null;
                        vignetteFilter = null;
                    }
                }
            });
        }
    }
}
