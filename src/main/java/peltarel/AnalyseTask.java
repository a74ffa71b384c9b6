/*
 * Background half of PeltaRelAnalyzer.asyncAnalyseFrame. call builds options from the analyzer's
 * shared config with mode fixed at 0, runs detection on the processor singleton over the frame,
 * and returns the results as a list of BitmapKey. An empty result is logged but still returned.
 */
package peltarel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelOptionsParcel;

import analyzer.BitmapInput;
import pelrodex.PeltaRelProcessor;
import logging.Logger2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class AnalyseTask implements Callable {

    public final PeltaRelAnalyzer analyzer;

    public final int mode;

    public final Bitmap bitmap;

    public final BitmapInput frame;

    public final Boolean flag;

    public AnalyseTask(PeltaRelAnalyzer analyzer, Bitmap bitmap, Boolean flag, BitmapInput bitmapInput) {
        this.analyzer = analyzer;
        this.bitmap = bitmap;
        // Always 0 here, where the synchronous analyseFrame uses 1.
        this.mode = 0;
        this.flag = flag;
        this.frame = bitmapInput;
    }

    @Override
    public final Object call() {
        PeltaRelAnalyzer peltaRelAnalyzer = this.analyzer;
        Bundle createBundle = peltaRelAnalyzer.appContextHolder.createBundle();
        // Tags the request with the client service name, as create and analyseFrame do.
        createBundle.putString("com.huawei.hms.client.service.name:video-editor-ai", String.valueOf((Object) "video-editor-ai-Hairdyeing:1.9.0.300"));
        Bitmap bitmap = this.bitmap;
        PeltaRelConfig peltaRelConfig = peltaRelAnalyzer.config;
        PeltaRelOptionsParcel peltaRelOptionsParcel;
        // Mutates the analyzer's shared config on the worker thread, under the same lock as
        // analyseFrame.
        synchronized (peltaRelConfig) {
            peltaRelConfig.bitmap = bitmap;
            peltaRelConfig.mode = this.mode;
            peltaRelConfig.flag = this.flag;
            // The parcel is built inside the lock from this task's own bitmap, mode and flag, even
            // if another caller writes the config right after.
            peltaRelOptionsParcel = new PeltaRelOptionsParcel(createBundle, peltaRelConfig.quality, peltaRelConfig.bitmap, peltaRelConfig.mode, peltaRelConfig.flag, PeltaRelAnalyzer.modelPath);
        }
        PeltaRelProcessor peltaRelProcessor = PeltaRelProcessor.Holder.INSTANCE;
        Context context = peltaRelAnalyzer.appContextHolder.context;
        // Same detection and conversion as analyseFrame; the converted list becomes the task's
        // result.
        ArrayList resultList = PeltaRelAnalyzer.toResultList(peltaRelProcessor.detectFromRemote(PeltaRelAnalyzer.toFrameParcel(this.frame), peltaRelOptionsParcel));
        if (resultList.isEmpty()) {
            Logger2.warn("asyncAnalyseFrame|results is empty!");
        }
        return resultList;
    }
}
