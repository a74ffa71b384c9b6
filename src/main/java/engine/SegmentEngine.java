/*
 * The static create is the only way in. It resolves the stored model file for the task to a
 * canonical path, starts the module with the app context, then initializes the engine with a
 * bundle from the holder and that path. The instance keeps only the path. create is synchronized,
 * so concurrent callers start the module and the engine one at a time.
 */
package engine;

import android.os.Bundle;

import com.huawei.hms.videoeditor.ai.velrira.common.VelriRaOptionsParcel;

import ai.model.LocalModelManager;
import aimodel.ModelTask;
import analytics.AppContextHolder;
import logging.Logger2;
import velrira.VelriRaEngine;
import velrira.VelriRaModule;

/**
 * The interactive segmentation's engine on the app side: the VelriRa engine of the dynamic
 * module, started on the stored model.
 */
public final class SegmentEngine {
    public final String modelPath;

    public SegmentEngine(String modelPath) {
        this.modelPath = modelPath;
    }

    /**
     * Finds the stored model and starts the engine on it; a missing model throws
     * IllegalArgumentException("Missing model."). A failed start is only logged.
     */
    public static synchronized SegmentEngine create(AppContextHolder appContextHolder, ModelTask modelKey) {
        String modelPath;
        try {
            modelPath = LocalModelManager.getInstance().getRecentModelFile(modelKey).getCanonicalPath();
        } catch (Exception e) {
            Logger2.error("create SegmentEngine error: " + e.getMessage());
            // The cause is only logged here; the thrown exception does not carry it.
            throw new IllegalArgumentException("Missing model.");
        }
        VelriRaModule.VelriRaModuleHolder.instance.init(appContextHolder.context);
        Bundle bundle = appContextHolder.createBundle();
        if (VelriRaEngine.VelriRaEngineHolder.instance.initialize(new VelriRaOptionsParcel(bundle, modelPath)) < 0) {
            Logger2.warn("create|Initial failed.");
        }
        return new SegmentEngine(modelPath);
    }
}
