/*
 * Transition effect that lets its LuaEffect parent render a frame at the given position, then
 * deletes the two GL textures held in fromTexture and toTexture, so new texture names must be
 * stored before each r call.
 */
package app.effect;

import android.opengl.GLES20;

import app.render.LuaEffect;
import app.render3.RenderThread;
import app.render4.FrameTarget;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.lang.ref.WeakReference;

import time.EditorUtils;

public final class TransitionEffect extends LuaEffect {

    /**
     * These texture names are owned by this effect once they are assigned, because r deletes both
     * right after the parent's rendering.
     */
    public int fromTexture;
    public int toTexture;

    public TransitionEffect(WeakReference<HuaweiVideoEditor> weakReference, HVEEffect.a_2 callback) {
        super(weakReference, callback, HVEEffect.HVEEffectType.TRANSITION);
    }

    @Override
    public final void r(long positionUs, FrameTarget target) {
        super.r(positionUs, target);
        int[] textures = {fromTexture};
        EditorUtils.createBuilder("from: ").append(fromTexture);
        GLES20.glDeleteTextures(1, textures, 0);
        textures[0] = toTexture;
        EditorUtils.createBuilder("to: ").append(toTexture);
        GLES20.glDeleteTextures(1, textures, 0);
    }

    @Override
    public final void t(RenderThread.RenderHandler handler) {
        super.t(handler);
    }

}
