/*
 * Builds and caches beauty analyzers and prepares the shared native beauty processor they rely on.
 * getOrCreate looks up an analyzer by app id and model versions. On every call, hit or miss, it
 * then resolves the newest local model directory, initializes the processor singleton with it and
 * records the kit and model path in static fields. buildFrameParcel turns BeautyParams into a
 * frame parcel whose only non-default fields come from mode and intensity.
 */
package app.beauty;

import android.content.Context;
import android.os.Bundle;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyFrameParcel;
import com.huawei.hms.videoeditor.ai.beauty.common.BeautyOptionsParcel;
import com.huawei.hms.videoeditor.ai.common.AIException;

import ai.model.LocalModelManager;
import analyzer.BaseAnalyzer;
import analytics.AppContextHolder;
import analyzer.CacheKey;
import app.util6.ModelVersions;
import beauty.BeautyDelegateLoader;
import beauty.BeautyProcessor;
import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class BeautyAnalyzerFactory extends BaseAnalyzer<BeautyParams> {

    /**
     * getOrCreate reads and writes this map under the class lock; code touching it elsewhere needs
     * the same lock to stay consistent.
     */
    public static final HashMap<CacheKey, BeautyAnalyzerFactory> analyzerCache = new HashMap();
    public final AppContextHolder config;

    /**
     * Canonical path of the model directory from the most recent call that resolved a model; empty
     * until then.
     */
    public static String modelPath = "";
    public static BeautyKit kit;


    public static synchronized BeautyAnalyzerFactory getOrCreate(final AppContextHolder config,
                                                                 final ModelVersions modelVersions) {
        Logger2.debug("create" + " Enter!");
        CacheKey cacheKey = new CacheKey(config.getAppId(), modelVersions);
        BeautyAnalyzerFactory instance = analyzerCache.get(cacheKey);
        if (instance == null) {
            instance = new BeautyAnalyzerFactory(config);
            analyzerCache.put(cacheKey, instance);
        }
        // Replaced on every call, cache hit or not, so the model lookup and processor setup below
        // run each time.
        kit = new BeautyKit("beauty-kit");
        LocalModelManager manager = LocalModelManager.getInstance();
        //Get the local model.
        try {
            File modelDir = manager.getRecentModelFile(kit);
            modelPath = modelDir.getCanonicalPath();

            BeautyProcessor mBeautyProcessor = BeautyProcessor.Holder.INSTANCE;
            Context applicationContext = config.context;
            // The loader init runs while holding the processor's monitor, which serializes it with
            // other code that locks the same singleton.
            synchronized (mBeautyProcessor) {
                BeautyDelegateLoader.LoaderHolder.INSTANCE.init(applicationContext);
            }
            Bundle serviceNames = config.createBundle();
            serviceNames.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-Beauty:1.8.0.300");
            BeautyOptionsParcel optionsParcel = new BeautyOptionsParcel(serviceNames, modelPath);
            int result = mBeautyProcessor.initialize(optionsParcel);
            // A negative result is only logged; the analyzer is still returned.
            if (result < 0) {
                Logger2.warn("create" + "|" + "Initial failed.");
            }
        } catch (AIException | IOException e) {
            Logger2.warn(StringUtils2.newBuilder("create AIFenreNexAnalyzer error: ").append(e.getMessage()).toString());
            throw new IllegalArgumentException("Missing model.");
        }


        return instance;
    }

    public BeautyAnalyzerFactory(final AppContextHolder config) {
        this.config = config;
    }


    /**
     * Copies mode into width and intensity into height; every other field is zero or null.
     */
    public static BeautyFrameParcel buildFrameParcel(final BeautyParams beautyParams) {
        BeautyFrameParcel result = new BeautyFrameParcel();
        result.version = 0;
        result.width = beautyParams.mode;
        result.height = beautyParams.intensity;
        result.smoothness = 0.0F;
        result.whitening = 0.0F;
        result.sharpness = 0.0F;
        result.saturation = 0.0F;
        result.eyeEnlarge = 0.0F;
        result.faceSlim = 0.0F;
        result.flags = 0;
        result.frameData = null;
        result.skinTone = 0.0F;
        result.contrast = 0.0F;
        result.mode = 0;
        result.extraMode = 0;
        return result;
    }
}
