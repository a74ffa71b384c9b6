/*
 * Finishes a hair-dyeing video job once encoding ends. When encoding succeeded and the processor
 * applied AI to at least one frame, it copies the file at inputPath to outputPath and deletes the
 * input. It then records a PeltaRelEffect carrying the colour settings and paths on the asset held
 * by the AiColorCallback and points the editor's lane at the new file. Every other outcome reports
 * error 20101 through the same callback. Each path ends with analytics events whose duration is
 * measured from startTime.
 */
package ai.effects;

import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;

import app.effect.PeltaRelEffect;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.d_2;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.c_2;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import app.util6.LogUtils;
import app.util6.MediaUtils;

import media.pipeline.SkyWaterDetector;

import render2.AiColorCallback;

import time.EditorUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * PeltaRel video codecCallback
 *
 */
public final class PeltaRelEncodeCallback implements SkyWaterDetector.Callback {

    /**
     * Milliseconds from System.currentTimeMillis; every analytics duration is now minus this
     * value.
     */
    public final long startTime;

    /**
     * Typed as PeltaRelListener, but the constructor stores an AiColorCallback and every use casts
     * it back to that type.
     */
    public final PeltaRelProcessor.PeltaRelListener callback;

    public final PeltaRelProcessor processor;

    public final String inputPath;

    public final String outputPath;

    /**
     * codecCallback constructor
     *
     * @param processor PeltaRelProcessor
     * @param callback AiColorCallback
     * @param inputPath 音视频地址
     * @param outputPath 输出路径
     * @param startTime 开始时间
     */
    public PeltaRelEncodeCallback(PeltaRelProcessor processor, AiColorCallback callback,
        String inputPath, String outputPath, long startTime) {
        this.processor = processor;
        this.callback = callback;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.startTime = startTime;
    }

    @Override
    public void onFinished(boolean success, String msg) {
        int resultProgress = 100;

        LogUtils.logWarning("videoEncoder onFinished :" + success + " msg:" + msg);
        // All three must hold: a callback to report to, a successful encode, and
        // processor.aiApplied, which processFrames sets once any frame gets an analysis result.
        if (callback != null && success && processor.aiApplied) {
            LogUtils.logWarning("videoEncoder success");
            File file = new File(inputPath);
            File file1 = new File(outputPath);
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            boolean copied = false;
            try {
                inputStream = k_2.l(file);
                outputStream = k_2.c(file1);
                int read;
                // Copies in 2048-byte chunks; the loop ends when read returns 0 or -1 at end of
                // file.
                byte[] buffer = new byte[2048];
                while ((read = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }
                // Set only after the whole loop finishes, so an exception partway through leaves
                // it false.
                copied = true;
            } catch (IOException e) {
                LogUtils.logThrowable("error occur while copy", e);
            } catch (NullPointerException e2) {
                LogUtils.logThrowable("error occur while copy", e2);
            } finally {
                // Both streams are closed in finally, output first; close failures are logged and
                // not rethrown.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException exception) {
                        EditorUtils.appendIoErrorLog(exception, EditorUtils.createBuilder("copy Error :"));
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException exception) {
                        EditorUtils.appendIoErrorLog(exception, EditorUtils.createBuilder("copy Error :"));
                    }
                }
            }
            // A failed copy reports failure analytics and returns early, so the closing analytics
            // below are not sent a second time.
            if (!copied) {
                ((AiColorCallback) callback).reportError(20101, "AI_ERROR_UNKNOWN");
                AiModelDownloadEvent.report(
                    false,
                    "AiHair_Hair",
                    0.0,
                    "20712",
                    1.0,
                    System.currentTimeMillis() - startTime);
                EffectCallEvent.report("AiHair_Hair", startTime, false);
                return;
            }
            // The file at inputPath is deleted once the copy has succeeded.
            File f = new File(inputPath);
            // A failed delete is only logged and the effect is still installed.
            if (!f.delete()) {
                LogUtils.logInfo("delete back file failed");
            }
            AiColorCallback colorCallback = (AiColorCallback) callback;
            // Progress 100 is sent before the effect is installed.
            colorCallback.callback.onProgress(resultProgress);
            EditorUtils.logDebugString("path: ", outputPath);
            HVEEffect.HVEEffectType hveEffectType;
            // The asset and editor are held through weak references; if either is gone the
            // installation is skipped silently, onSuccess is never called, and only the analytics
            // below still run.
            d_2 effectAsset = colorCallback.assetRef.get();
            if (effectAsset != null) {
                WeakReference<HuaweiVideoEditor> editorRef = effectAsset.editorRef;
                if (editorRef != null) {
                    HuaweiVideoEditor editor = editorRef.get();
                    if (editor != null) {
                        PeltaRelEffect peltaRelEffect = new PeltaRelEffect(
                            editorRef, new HVEEffect.a_2("hairDyeing", "", ""));
                        hveEffectType = HVEEffect.HVEEffectType.HAIR_DYEING;
                        String originPath = effectAsset.z;
                        // The origin path starts as effectAsset.z, but if the asset already has a
                        // HAIR_DYEING effect, the path that effect stored is reused instead.
                        ArrayList oldList = effectAsset.z(hveEffectType);
                        if (!oldList.isEmpty()) {
                            originPath = ((PeltaRelEffect) oldList.get(0)).D("AIColorOriginPath");
                        }
                        // draftId is the SHA-256 of the file named by assetName and stays unset
                        // when the hash comes back null.
                        String uuid = MediaUtils.getFileSha256(new File(colorCallback.assetName), true);
                        if (uuid != null) {
                            peltaRelEffect.draftId = uuid;
                        }
                        // The field names differ between the two types: colorStyle goes to
                        // colorMapPath, colorName to colorAssetPath and colorMode to strength.
                        peltaRelEffect.colorMapPath = colorCallback.colorStyle;
                        peltaRelEffect.colorAssetPath = colorCallback.colorName;
                        peltaRelEffect.strength = colorCallback.colorMode;
                        peltaRelEffect.M("AIColorOriginPath", originPath);
                        peltaRelEffect.M("AIColorPath", outputPath);
                        // onSuccess is reached only after every following editor and lane call
                        // returns without throwing.
                        effectAsset.o0(peltaRelEffect, hveEffectType);
                        c_2 lane = editor.r().u(effectAsset.x);
                        lane.T(effectAsset.w, outputPath, false);
                        d_2 replaceAsset = (d_2) lane.m(effectAsset.w);
                        replaceAsset.Q();
                        colorCallback.callback.onSuccess();
                    }
                }
            }

        } else {
            ((AiColorCallback) callback).reportError(20101, "AI_ERROR_UNKNOWN");
        }
        // Reports the encoder's own success flag with the elapsed time; a job started at 1000 ms
        // and ending at 4500 ms reports 3500.
        AiModelDownloadEvent.report(
            success,
            "AiHair_Hair",
            0.0,
            "20712",
            1.0,
            System.currentTimeMillis() - startTime);
        EffectCallEvent.report("AiHair_Hair", startTime, success);
    }

    /**
     * Intentionally ignored; processFrames reports video progress itself.
     */
    @Override
    public void onProgress(long progress) {
    }

}
