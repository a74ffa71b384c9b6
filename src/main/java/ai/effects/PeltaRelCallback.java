/*
 * Handles the result of a frame analysis and turns its first bitmap into a hair-dyeing effect on
 * an asset. The listener is used as an AiColorCallback, whose weak asset reference, asset name,
 * color fields and AnalyzeListener drive every later step. The new effect gets its own copy of the
 * bitmap and the color settings. It then replaces an existing effect of the same type on the
 * asset, or is appended, after which the asset is refreshed and success is reported. Every
 * non-null result list, whether or not it succeeds, ends with timing reports measured from
 * startTime.
 */
package ai.effects;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import app.effect.PeltaRelEffect;
import app.filter.AnalyzeListener;
import app.task2.OnSuccessListener;
import app.util6.LogUtils;
import app.util6.MediaUtils;
import peltarel.BitmapKey;
import render2.AiColorCallback;
import time.EditorUtils;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

public final class PeltaRelCallback implements OnSuccessListener {
    public final long startTime;
    /**
     * Declared as PeltaRelListener but filled only by a constructor that takes an AiColorCallback,
     * so the casts below hold.
     */
    public final PeltaRelProcessor.PeltaRelListener listener;

    public PeltaRelCallback(long startTime, AiColorCallback listener) {
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        // A null list is only logged: the listener hears nothing and no timing is reported.
        if (list == null) {
            LogUtils.logInfo("null List.");
        } else {
            ArrayList arrayList = new ArrayList(list);
            PeltaRelProcessor.PeltaRelListener peltaRelListener = this.listener;
            if (arrayList.size() > 0) {
                // Only the first element's bitmap is used; any further results are ignored.
                Bitmap bitmap = ((BitmapKey) arrayList.get(0)).bitmap;
                LogUtils.logWarning("asyncAnalyseFrame: success");
                AiColorCallback imagePeltaRelCallback = (AiColorCallback) peltaRelListener;
                imagePeltaRelCallback.getClass();
                // A mutable ARGB_8888 copy; Bitmap.copy returns null when it cannot make one,
                // which is handled just below.
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                AnalyzeListener analyzeListener = imagePeltaRelCallback.callback;
                if (copy == null) {
                    String message = "addHairDyeingEffect: firstResult is null.";
                    LogUtils.logInfo(message);
                    analyzeListener.onError(20101, message);
                } else {
                    Reference weakAsset = imagePeltaRelCallback.assetRef;
                    // The asset is held weakly and may already be gone, which is reported as error
                    // 20101.
                    HVEAsset effectAsset = (com.huawei.hms.videoeditor.sdk.asset.d_2) weakAsset.get();
                    if (effectAsset == null) {
                        String message = "addHairDyeingEffect: weakVisibleAsset.get() is null.";
                        analyzeListener.onError(20101, message);
                    } else {
                        HVEEffect createEffect = EditorUtils.createEffect(effectAsset.editorRef, new HVEEffect.a_2("hairDyeing", "", ""));
                        if (createEffect == null) {
                            String message = "addHairDyeingEffect: create effect failed";
                            LogUtils.logInfo(message);
                            analyzeListener.onError(20101, message);
                        } else if (createEffect instanceof PeltaRelEffect) {
                            // The draft id becomes the hash of the asset file and keeps its prior
                            // value when the hash is null.
                            String fileSha256 = MediaUtils.getFileSha256(new File(imagePeltaRelCallback.assetName), true);
                            PeltaRelEffect peltaRelEffect = (PeltaRelEffect) createEffect;
                            if (fileSha256 != null) {
                                peltaRelEffect.draftId = fileSha256;
                            }
                            // Setting the bitmap and the dirty flag under the effect's monitor
                            // lets code that locks the effect see both together.
                            synchronized (peltaRelEffect) {
                                // A second copy, so the effect owns a bitmap separate from the one
                                // checked above.
                                peltaRelEffect.strongestBitmap = copy.copy(Bitmap.Config.ARGB_8888, true);
                                peltaRelEffect.bitmapDirty = true;
                            }
                            peltaRelEffect.colorMapPath = imagePeltaRelCallback.colorStyle;
                            peltaRelEffect.colorAssetPath = imagePeltaRelCallback.colorName;
                            peltaRelEffect.strength = imagePeltaRelCallback.colorMode;
                            // The weak reference is read again because the asset may have been
                            // collected after the first read.
                            HVEAsset effectAsset2 = (com.huawei.hms.videoeditor.sdk.asset.d_2) weakAsset.get();
                            if (effectAsset2 != null) {
                                // Replace an effect of the same kind, otherwise append the new one
                                boolean replaced = false;
                                int i = 0;
                                while (true) {
                                    if (i >= effectAsset2.effects.size()) {
                                        break;
                                    } else if (effectAsset2.effects.get(i).y == createEffect.y) {
                                        HVEEffect existingEffect = effectAsset2.effects.get(i);
                                        // The effect being replaced gets t called with the editor
                                        // controller before it is dropped from the list.
                                        if (existingEffect instanceof PeltaRelEffect) {
                                            ((PeltaRelEffect) existingEffect).t(MediaUtils.getEditorController(effectAsset2.editorRef));
                                        }
                                        effectAsset2.effects.set(i, createEffect);
                                        replaced = true;
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                                if (!replaced) {
                                    effectAsset2.effects.add(createEffect);
                                }
                                // H runs after the list change and before success is reported.
                                effectAsset2.H();
                                analyzeListener.onSuccess();
                            } else {
                                String message = "addHairDyeingEffect: weakVisibleAsset.get() is null.";
                                analyzeListener.onError(20101, message);
                            }
                        }
                    }
                }
            } else {
                ((AiColorCallback) peltaRelListener).reportError(20101, "AI_ERROR_UNKNOWN");
            }
            long startTime = this.startTime;
            // Reported as true with the elapsed time even when the list was empty or an error was
            // sent above.
            AiModelDownloadEvent.report(true, "AiHair_Hair", 0.0d, "", 1.0d, System.currentTimeMillis() - startTime);
            EffectCallEvent.report("AiHair_Hair", startTime, true);
        }
    }
}
