/*
 * Hair-dyeing effect that blends a stored bitmap over each frame at a strength from 0 to 100. n
 * reads the bitmap path, colour paths and strength from EffectParams and decodes the bitmap; r
 * uploads that bitmap to the TextureBlendFilter when bitmapDirty is set and blends it onto the
 * frame texture. u_4 saves the bitmap under a draft folder and records the same keys that n reads,
 * and v copies the state into a duplicate. Most methods that touch this state are synchronized on
 * the instance, and bitmapDirty tells r to upload a new bitmap again.
 */
package app.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import aicolor.AiColorCallback;
import analytics.AppContextHolder;
import app.util6.LogUtils;
import app.util6.MathUtils;
import app.render3.RenderThread;
import app.render4.FrameTarget;
import render2.TextureBlendFilter;
import render2.ImageInfo;
import time.EditorUtils;
import timeline.model.EffectParams;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * hair dye effect
 */
public final class PeltaRelEffect extends HVEEffect implements AiColorCallback {
    /**
     * Root directory for saved draft bitmaps, built once from the app files directory, the
     * AppContextHolder prefix and "ai/peltaRel".
     */
    public static final String HAIR_DYE_DIR;

    /**
     * Starts true so the first draw uploads the bitmap; set again whenever a new bitmap is
     * assigned.
     */
    public boolean bitmapDirty = true;

    public Bitmap strongestBitmap;

    public String colorMapPath;

    public String colorAssetPath;

    public String strongestPath;

    /**
     * "noId" is the unset marker for projectId and draftId; u_4 builds a draft path only when
     * draftId differs from it.
     */
    public String projectId = "noId";

    public String draftId = "noId";

    /**
     * A percentage; u_4 records it only within 0 to 100 inclusive, and r divides it by 100.
     */
    public int strength;

    /**
     * Created once in the constructor and released on the render handler's thread in t.
     */
    public final TextureBlendFilter renderer;

    static {
        String filesDir = String.valueOf(HVEEditorLibraryApplication.c.getFilesDir());
        String separator = File.separator;
        AppContextHolder.getInstance();
        HAIR_DYE_DIR = filesDir + separator + AppContextHolder.getSubDirectory() + "ai/peltaRel";
    }

    /**
     * PeltaRelEffect
     *
     * @param editor HuaweiVideoEditor
     * @param callback CallbackHandler
     */
    public PeltaRelEffect(WeakReference<HuaweiVideoEditor> editor, HVEEffect.a_2 callback) {
        super(editor, callback, HVEEffect.HVEEffectType.HAIR_DYEING);
        HuaweiVideoEditor curEditor = x.get();
        // When the editor reference is already cleared, projectId stays "noId".
        if (curEditor != null) {
            this.projectId = curEditor.t;
        }

        renderer = new TextureBlendFilter(true);
    }

    @Override
    public final void n(EffectParams params) {
        super.n(params);
        // These keys, including the spelling "coloMapPath", must match the keys u_4 writes or
        // saved drafts will not load.
        String tempPath = (String) params.boolParams.get("strongestBitmap");
        String tempMap = (String) params.boolParams.get("coloMapPath");
        String tempAssets = (String) params.boolParams.get("colorAssetPath");
        Integer tempStrength = (Integer) params.paramMap.get("hairDyeingStrength");

        // Missing bitmap path, colour map or strength leaves every field as it was; colorAssetPath
        // may still be null.
        if (TextUtils.isEmpty(tempPath) || TextUtils.isEmpty(tempMap) || tempStrength == null) {
            return;
        }
        // Decoding runs outside the lock so file reading does not block r; decodeFile returns null
        // on failure, and r then skips drawing.
        Bitmap decoded = BitmapFactory.decodeFile(tempPath);
        // All fields change together under the monitor that r also holds, so a draw never sees a
        // new bitmap with old settings.
        synchronized (this) {
            strongestPath = tempPath;
            strongestBitmap = decoded;
            bitmapDirty = true;
            colorMapPath = tempMap;
            strength = tempStrength;
            colorAssetPath = tempAssets;
        }
    }

    @Override
    public final Object l() {
        return u_4();
    }

    @Override
    public final synchronized void t(RenderThread.RenderHandler mCurrentHandler) {
        LogUtils.logWarning("release");
        if (mCurrentHandler != null) {
            // Release runs on the handler's thread; with a null handler nothing is released.
            mCurrentHandler.post(() -> {
                renderer.release();
            });
        }
    }

    @Override
    public synchronized void update(long timeStamp, ImageInfo imageInfo) {
        // Only logs the time; all drawing happens in r.
        EditorUtils.logDebugLong("update: ", timeStamp);
    }

    @Override
    public final synchronized void r(long timeStamp, FrameTarget frameTarget) {
        EditorUtils.logDebugLong("onDrawFrame: ", timeStamp);
        // Nothing is drawn until a bitmap has been loaded or copied in.
        if (strongestBitmap == null) {
            LogUtils.logInfo("strongestBitmap is null.");
            return;
        }

        if (renderer == null) {
            return;
        }
        if (bitmapDirty) {
            // The upload happens once per new bitmap rather than on every frame.
            renderer.uploadBitmap(strongestBitmap);
            bitmapDirty = false;
        }

        // For example, strength 75 gives an intensity of 0.75.
        renderer.intensity = MathUtils.divideFloat(strength, 100.0F);
        int textureID = frameTarget.textureId;
        int texWidth = frameTarget.getScaledWidth();
        int texHeight = frameTarget.getScaledHeight();
        renderer.renderBlend(textureID, texWidth, texHeight, false);
    }

    @Override
    public final EffectParams u_4() {
        EffectParams params = super.u_4();
        // With a real draftId, strongestPath itself is replaced by a path built from HAIR_DYE_DIR,
        // projectId, draftId and "strongest.bmp".
        if (!draftId.equals("noId")) {
            StringBuilder builder = new StringBuilder().append(HAIR_DYE_DIR);
            String separator = File.separator;
            strongestPath = EditorUtils.appendValue(
                builder.append(separator).append(projectId).append(separator).append(draftId),
                separator, "strongest.bmp");
            EditorUtils.createBuilder("genDraftPathForBitmaps: update path. strongestPath: ")
                .append(strongestPath);
        }

        if (TextUtils.isEmpty(strongestPath)) {
            return params;
        }

        EditorUtils.createBuilder("genDraftPathForBitmaps: strongestPath: ")
            .append(strongestPath);

        File strongestTarget = new File(strongestPath);
        // A path with no parent directory returns params without any bitmap fields.
        if (strongestTarget.getParentFile() == null) {
            return params;
        }
        // mkdirs is tried only when the folder is missing; if it fails, the method logs and
        // returns.
        if (!strongestTarget.getParentFile().exists() && !strongestTarget.getParentFile().mkdirs()) {
            LogUtils.logWarning("mkdir failed.");
            return params;
        }

        // Colour fields and strength are recorded here whenever they pass the checks, even if the
        // bitmap is not saved later.
        if (this.D("AIColorPath") != null
            && !TextUtils.isEmpty(colorMapPath)
            && (strength <= 100
            && strength >= 0) && !TextUtils.isEmpty(
            colorAssetPath)) {
            params.boolParams.put("coloMapPath", colorMapPath);
            params.boolParams.put("colorAssetPath", colorAssetPath);
            params.paramMap.put("hairDyeingStrength", strength);
        }

        // Without a bitmap, or when this call returns false or fails, the bitmap path is left out
        // of params.
        boolean written;
        try {
            written = strongestBitmap != null && com.huawei.hms.videoeditor.sdk.util.k_2.j(
                strongestBitmap, 30, strongestTarget);
        } catch (java.io.IOException e) {
            written = false;
        }
        if (!written) {
            return params;
        }
        // The range check is repeated, so the bitmap path is recorded only together with valid
        // colour paths and strength; strength 101 returns here.
        if (TextUtils.isEmpty(colorMapPath)
            || !(strength <= 100
            && strength >= 0) || TextUtils.isEmpty(
            colorAssetPath)) {
            return params;
        }
        params.boolParams.put("strongestBitmap", strongestPath);
        params.boolParams.put("coloMapPath", colorMapPath);
        params.boolParams.put("colorAssetPath", colorAssetPath);
        params.paramMap.put("hairDyeingStrength", strength);

        return params;
    }

    @Override
    public final synchronized HVEEffect v() {
        // A copy of any other type comes back unchanged.
        HVEEffect effect = super.v();
        if (!(effect instanceof PeltaRelEffect)) {
            return effect;
        }
        PeltaRelEffect peltaRelEffect = (PeltaRelEffect) effect;
        // The copy's monitor is held because its own r is synchronized on that copy and reads the
        // bitmap.
        synchronized (peltaRelEffect) {
            if (strongestBitmap != null) {
                // The copy gets its own mutable ARGB_8888 bitmap and re-uploads it on its first
                // draw.
                peltaRelEffect.strongestBitmap = strongestBitmap.copy(Bitmap.Config.ARGB_8888, true);
                peltaRelEffect.bitmapDirty = true;
            }
        }
        peltaRelEffect.colorMapPath = colorMapPath;
        peltaRelEffect.colorAssetPath = colorAssetPath;
        peltaRelEffect.strength = strength;
        peltaRelEffect.strongestPath = strongestPath;
        // A null draftId is not copied, so the copy keeps the draftId it already has.
        if (draftId != null) {
            peltaRelEffect.draftId = draftId;
        }
        return effect;
    }
}
