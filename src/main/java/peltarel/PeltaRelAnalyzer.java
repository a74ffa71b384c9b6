/*
 * Runs frame detection through the process-wide PeltaRelProcessor. create resolves the model file
 * path into the static modelPath, caches one analyzer per key and initializes the processor.
 * analyseFrame and asyncAnalyseFrame then build options parcels from the shared config and convert
 * the processor's parcels into BitmapKey lists, and stop clears the cache and releases the
 * processor. analyseFrame refuses to run until create has set modelPath.
 */
package peltarel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelFrameParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelOptionsParcel;
import com.huawei.hms.videoeditor.ai.hairdyeing.common.PeltaRelParcel;

import analyzer.CacheKey;
import analytics.AppContextHolder;
import analyzer.BaseAnalyzer;
import analyzer.BitmapInput;
import pelrodex.PeltaRelDelegateLoader;
import pelrodex.PeltaRelProcessor;
import logging.Logger2;
import ai.model.LocalModelManager;
import app.task2.Tasks;
import app.tasks.TaskImpl;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Analyzers are shared per AnalyzerKey, but every instance drives the one PeltaRelProcessor
 * singleton and reads the static modelPath.
 */
public final class PeltaRelAnalyzer extends BaseAnalyzer<BitmapKey> {

    /**
     * Replaced with a new key on every create call.
     */
    public static ModelKey modelKey;

    /**
     * Empty until create resolves it. Each create overwrites it, so the latest call's path is used
     * by every instance.
     */
    public static String modelPath;

    /**
     * Raw map from AnalyzerKey to PeltaRelAnalyzer. stop() on any instance empties all of it.
     */
    public static final HashMap analyzerCache;

    public final AppContextHolder appContextHolder;

    public final PeltaRelConfig config;

    static {
        modelPath = "";
        analyzerCache = new HashMap();
    }

    public PeltaRelAnalyzer(AppContextHolder appContextHolder, PeltaRelConfig peltaRelConfig) {
        this.appContextHolder = appContextHolder;
        this.config = peltaRelConfig;
    }

    public static PeltaRelFrameParcel toFrameParcel(BitmapInput bitmapInput) {
        BitmapInput.FrameInfo sharedObject = bitmapInput.frameInfo;
        PeltaRelFrameParcel peltaRelFrameParcel = new PeltaRelFrameParcel();
        // Copies frame metadata field by field; points are always left null.
        peltaRelFrameParcel.width = sharedObject.width;
        peltaRelFrameParcel.height = sharedObject.height;
        peltaRelFrameParcel.format = sharedObject.format;
        peltaRelFrameParcel.rotation = sharedObject.rotation;
        ByteBuffer byteBuffer = bitmapInput.buffer;
        if (byteBuffer != null) {
            // array() needs an accessible backing array, so a direct or read-only buffer throws
            // here. A null buffer leaves imageData unset.
            peltaRelFrameParcel.imageData = byteBuffer.array();
        }
        Bitmap bitmap = bitmapInput.bitmap;
        if (bitmap == null) {
            peltaRelFrameParcel.bitmap = null;
        } else {
            peltaRelFrameParcel.bitmap = bitmap;
        }
        peltaRelFrameParcel.points = null;
        return peltaRelFrameParcel;
    }

    // Analyzers are cached per model name and options.
    public static synchronized PeltaRelAnalyzer create(AppContextHolder appContextHolder, PeltaRelConfig options) {
        PeltaRelAnalyzer peltaRelAnalyzer;
        // static synchronized already holds the class lock; the inner block takes the same lock
        // again, which Java allows.
        synchronized (PeltaRelAnalyzer.class) {
            Logger2.debug("create|Enter!");
            // The cache key is built from the app id and the options.
            String modelName = appContextHolder.getAppId();
            CacheKey analyzerKey = new CacheKey(modelName, options);
            HashMap map = analyzerCache;
            PeltaRelAnalyzer cachedAnalyzer = (PeltaRelAnalyzer) map.get(analyzerKey);
            modelKey = new ModelKey("peltarel-app");
            LocalModelManager modelManager = LocalModelManager.getInstance();
            try {
                // An AIException or IOException here becomes IllegalArgumentException. Because
                // caching comes after this call, a failure adds nothing to the cache.
                modelPath = modelManager.getRecentModelFile(modelKey).getCanonicalPath();
                Logger2.debug("mFolderPath= " + modelPath);
                if (cachedAnalyzer == null) {
                    cachedAnalyzer = new PeltaRelAnalyzer(appContextHolder, options);
                    map.put(analyzerKey, cachedAnalyzer);
                }
                // Runs on cache hits too, so every create re-initializes the shared processor with
                // these options.
                PeltaRelProcessor peltaRelProcessor = PeltaRelProcessor.Holder.INSTANCE;
                Context context = appContextHolder.context;
                synchronized (peltaRelProcessor) {
                    PeltaRelDelegateLoader.LoaderHolder.INSTANCE.init(context);
                }
                Bundle createBundle = appContextHolder.createBundle();
                createBundle.putString("com.huawei.hms.client.service.name:video-editor-ai", String.valueOf((Object) "video-editor-ai-Hairdyeing:1.9.0.300"));
                // A negative initialize result is only logged; the analyzer is still returned.
                if (peltaRelProcessor.initialize(new PeltaRelOptionsParcel(createBundle, options.quality, options.bitmap, options.mode, options.flag, modelPath)) < 0) {
                    Logger2.warn("create|Initial failed.");
                }
                peltaRelAnalyzer = cachedAnalyzer;
            } catch (AIException | IOException e) {
                Logger2.warn(StringUtils2.newBuilder("create AIPeltaRelAnalyzer error: ").append(e.getMessage()).toString());
                throw new IllegalArgumentException("Missing model.");
            }
        }
        return peltaRelAnalyzer;
    }

    /**
     * Synchronous variant. It writes bitmap, mode 1 and flag into the shared config before
     * building the parcel. The loader hands every analyzer the same static config, so the writes
     * and the parcel build happen under a lock on that config.
     */
    public final SparseArray analyseFrame(BitmapInput frame, Bitmap bitmapInput, Boolean isAsync) {
        // Before any successful create, modelPath is the empty string from the static initializer,
        // so this path throws.
        if (TextUtils.isEmpty(modelPath)) {
            Logger2.warn("asyncAnalyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }
        frame.getBitmap();
        frame.getFrameMetadata();
        SparseArray sparseArray = new SparseArray<>();
        Bundle createBundle = this.appContextHolder.createBundle();
        createBundle.putString("com.huawei.hms.client.service.name:video-editor-ai", String.valueOf((Object) "video-editor-ai-Hairdyeing:1.9.0.300"));
        PeltaRelConfig peltaRelConfig = this.config;
        PeltaRelOptionsParcel peltaRelOptionsParcel;
        synchronized (peltaRelConfig) {
            peltaRelConfig.bitmap = bitmapInput;
            peltaRelConfig.mode = 1;
            peltaRelConfig.flag = isAsync;
            peltaRelOptionsParcel = new PeltaRelOptionsParcel(createBundle, peltaRelConfig.quality, peltaRelConfig.bitmap, peltaRelConfig.mode, peltaRelConfig.flag, modelPath);
        }
        // Runs detection on the calling thread; asyncAnalyseFrame runs the same steps, with mode
        // 0, through an AnalyseTask.
        ArrayList resultList = toResultList(PeltaRelProcessor.Holder.INSTANCE.detectFromRemote(toFrameParcel(frame), peltaRelOptionsParcel));
        if (resultList.isEmpty()) {
            Logger2.warn("analyseFrame|results is empty!");
        }
        // Results keep list order under keys 0 to n-1: three results fill keys 0, 1 and 2.
        for (int i = 0; i < resultList.size(); i++) {
            sparseArray.put(i, resultList.get(i));
        }
        return sparseArray;
    }

    public final void stop() {
        Logger2.debug("stop|Enter!");
        // Clearing the cache means the next create builds a fresh analyzer.
        analyzerCache.clear();
        PeltaRelProcessor peltaRelProcessor = PeltaRelProcessor.Holder.INSTANCE;
        Context context = this.appContextHolder.context;
        synchronized (peltaRelProcessor) {
            Logger2.debug("release|Enter!");
            // The initialized flag makes a second stop skip destroy7 until the processor is
            // initialized again.
            if (peltaRelProcessor.initialized) {
                peltaRelProcessor.destroy7();
                peltaRelProcessor.initialized = false;
            }
            Logger2.debug("release|Enter!");
        }
    }

    /**
     * A null list becomes an empty list. Every element must be a PeltaRelParcel, or the cast
     * throws.
     */
    public static final ArrayList toResultList(List list) {
        ArrayList arrayList = new ArrayList();
        if (list == null) {
            Logger2.error("convert|result is null!");
            return new ArrayList();
        }
        for (int i = 0; i < list.size(); i++) {
            PeltaRelParcel peltaRelParcel = (PeltaRelParcel) list.get(i);
            // Only each parcel's bitmap is kept, in the processor's order.
            arrayList.add(new BitmapKey(peltaRelParcel.bitmap));
        }
        return arrayList;
    }

    public final TaskImpl asyncAnalyseFrame(BitmapInput frame, Bitmap bitmapInput, Boolean isAsync) {
        frame.getBitmap();
        frame.getFrameMetadata();
        // Returns at once with a task whose result is the list AnalyseTask produces.
        return Tasks.callInBackground(new AnalyseTask(this, bitmapInput, isAsync, frame));
    }
}
