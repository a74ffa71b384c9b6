/*
 * Runs face detection and face-template queries through a remote engine delegate and turns the
 * returned parcels into FaceResult objects. create resolves the newest fenrenex model file into
 * the static modelPath, caches one analyzer per cache key, binds the engine's module loader to the
 * application context and initializes the engine. analyseFrame, getAllFaceTemplates and
 * getBackAddFaces each lock the shared FenreNexEngine singleton while they call the delegate, fall
 * back to an empty result when a piece is missing or a call throws, and convert results after
 * releasing the lock.
 */
package nornemex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.fenrenex.common.FenreNexFrameParcel;
import com.huawei.hms.videoeditor.ai.fenrenex.common.FenreNexOptionsParcel;
import com.huawei.hms.videoeditor.ai.fenrenex.common.FenreNexParcel;
import fenrenex.FenreNexCreator;
import fenrenex.FenreNexEngine;
import ai.model.LocalModelManager;
import analytics.AppContextHolder;
import analyzer.BaseAnalyzer;
import analyzer.CacheKey;
import logging.Logger2;
import remoteapk.RemoteApkManager;
import ai.features.DynamicModuleLoader;
import remote.fenrenex.FenreNexDelegate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FenreNexAnalyzer extends BaseAnalyzer<FaceResult> {
    /**
     * Keyed by the app id plus an EmptyKey; since every EmptyKey is equal, this holds at most one
     * analyzer per app id.
     */
    public static final HashMap<CacheKey, FenreNexAnalyzer> analyzerCache = new HashMap();
    /**
     * Replaced with a fresh fenrenex key on every create call.
     */
    public static ModelKey modelKey;
    /**
     * Set by create to the canonical path of the newest fenrenex model. analyseFrame throws
     * while it is empty.
     */
    public static String modelPath = "";
    public final AppContextHolder config;

    public FenreNexAnalyzer(AppContextHolder config) {
        this.config = config;
    }

    /**
     * Maps each parcel field by field: count becomes the id, and the box and faces list carry
     * over. For example, a parcel with count 5 and left 10 yields a FaceResult with id 5 and left
     * 10. A null input gives an empty list, never null.
     */
    public static final ArrayList<FaceResult> convertResult(List<FenreNexParcel> faceResults) {
        long start = System.currentTimeMillis();
        ArrayList<FaceResult> fenreNexParcels = new ArrayList<>();
        if (faceResults == null) {
            Logger2.warning("convert|result is null!");
            return new ArrayList<>();
        }

        for (int i = 0; i < faceResults.size(); ++i) {
            int id = faceResults.get(i).count;
            float left = faceResults.get(i).left;
            float top = faceResults.get(i).top;
            float right = faceResults.get(i).right;
            float bottom = faceResults.get(i).bottom;
            ArrayList faces = faceResults.get(i).faces;
            FaceResult result = new FaceResult(id, left, top, right, bottom, faces);
            fenreNexParcels.add(result);
        }

        Logger2.debug("convertResult timeCost: " + (System.currentTimeMillis() - start) + "ms");
        return fenreNexParcels;
    }

    /**
     * Synchronized on the class, so the cache and the static modelPath and modelKey are updated by
     * one caller at a time.
     */
    public static synchronized FenreNexAnalyzer create(AppContextHolder config, EmptyKey emptyKey) {
        Logger2.debug("create|Enter!");
        String path = config.getAppId();
        CacheKey key = new CacheKey(path, emptyKey);
        // The cache is looked up first, but even a cached analyzer goes through path resolution
        // and engine setup again below.
        FenreNexAnalyzer analyzer = analyzerCache.get(key);
        modelKey = new ModelKey("fenrenex");
        LocalModelManager manager = LocalModelManager.getInstance();

        try {
            // This throws IOException when the model file is missing or cannot be resolved, which
            // is reported as "Missing model."; a new analyzer is cached only after this succeeds.
            modelPath = manager.getRecentModelFile(modelKey).getCanonicalPath();
            if (analyzer == null) {
                analyzer = new FenreNexAnalyzer(config);
                analyzerCache.put(key, analyzer);
            }

            FenreNexEngine engine = FenreNexEngine.Holder.INSTANCE;
            Context context = config.context;
            // The engine singleton is the lock that every other engine call in this class also
            // uses.
            synchronized (engine) {
                DynamicModuleLoader remoteConfig = FenreNexCreator.Holder.INSTANCE;
                // This IllegalArgumentException is not caught by the catch below, so it reaches
                // the caller directly.
                if (context == null) {
                    throw new IllegalArgumentException("applicationContext can't be null");
                }
                // Prefer the application context when one is available
                Context applicationContext = context.getApplicationContext();
                // The application context is kept when present so the loader does not hold a
                // shorter-lived context.
                remoteConfig.context = applicationContext == null ? context : applicationContext;
                RemoteApkManager.Holder.INSTANCE.prepare(context, remoteConfig);
            }
            // The option bundle is built the same way as in analyseFrame: the app config bundle
            // plus a service-name entry carrying the fixed version string.
            Bundle options = config.createBundle();
            String version = "1.3.0.300";
            options.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-" + "FenreNex" + ":" + version);
            FenreNexOptionsParcel optionsParcel = new FenreNexOptionsParcel(options, modelPath);
            // The result is only logged; engine.initialized is left as it was, so analyseFrame
            // calls initialize again while that flag is false, and the analyzer is returned even
            // after a failed initialize.
            int result = engine.initialize(optionsParcel);
            if (result < 0) {
                Logger2.error("create|Initial failed.");
            }

            return analyzer;
        } catch (AIException | IOException e) {
            Logger2.error("create AIFenreNexAnalyzer error: " + e.getMessage());
            throw new IllegalArgumentException("Missing model.");
        }
    }

    /**
     * Returns all face templates known to the delegate as FaceResults. A null delegate, a delegate
     * of another type or an exception all give an empty list.
     */
    public static ArrayList getAllFaceTemplates() {
        ArrayList results;
        synchronized (FenreNexEngine.Holder.INSTANCE) {
            IInterface delegate = FenreNexCreator.Holder.INSTANCE.getDelegate();
            // Leaves the block as soon as the delegate has answered
            query:
            {
                if (delegate == null) {
                    Logger2.error("getAllFaceTemplates|delegate is null, return!");
                    results = new ArrayList<>();
                } else {
                    try {
                        if (delegate instanceof FenreNexDelegate) {
                            results = ((FenreNexDelegate) delegate).getFaces();
                            // Leaving the labelled block skips the empty-list fallback below, so
                            // the delegate's answer is kept.
                            break query;
                        }
                    } catch (Exception e) {
                        Logger2.error("getAllFaceTemplates|has exception: " + e);
                    }
                    results = new ArrayList<>();
                }
            }
        }
        return convertResult(results);
    }

    /**
     * Returns the delegate's map from key to parcel list, with each list converted to FaceResults.
     * It falls back to an empty map in the same cases as getAllFaceTemplates.
     */
    public static HashMap getBackAddFaces() {
        HashMap faceResults = new HashMap();
        Map<String, List<FenreNexParcel>> results;
        synchronized (FenreNexEngine.Holder.INSTANCE) {
            IInterface delegate = FenreNexCreator.Holder.INSTANCE.getDelegate();
            // Leaves the block as soon as the delegate has answered
            query:
            {
                if (delegate == null) {
                    Logger2.error("getBackAddFaces|delegate is null, return!");
                    results = new HashMap<>();
                } else {
                    try {
                        if (delegate instanceof FenreNexDelegate) {
                            results = ((FenreNexDelegate) delegate).getConfig();
                            break query;
                        }
                    } catch (Exception e) {
                        Logger2.error("getBackAddFaces|has exception: " + e);
                    }
                    results = new HashMap<>();
                }
            }
        }
        // A null list under a key becomes an empty list through convertResult.
        for (String key : results.keySet()) {
            faceResults.put(key, convertResult(results.get(key)));
        }

        return faceResults;
    }

    /**
     * Detects faces in one bitmap. It needs create to have set modelPath, then checks in order
     * that the remote APK is available, the engine is initialized and the delegate is usable. The
     * first check that fails gives an empty list.
     */
    public final ArrayList analyseFrame(long timeStamp, Bitmap bitmap) {
        if (TextUtils.isEmpty(modelPath)) {
            Logger2.error("analyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        } else {
            // The options are rebuilt on every call because a lazy initialize below may need them.
            Bundle options = this.config.createBundle();
            String version = "1.3.0.300";
            options.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-" + "FenreNex" + ":" + version);
            FenreNexOptionsParcel optionsParcel = new FenreNexOptionsParcel(options, modelPath);
            FenreNexEngine engine = FenreNexEngine.Holder.INSTANCE;
            Context context = this.config.context;
            FenreNexFrameParcel frame = new FenreNexFrameParcel();
            frame.bitmap = bitmap;
            frame.timestamp = timeStamp;
            ArrayList results;
            synchronized (engine) {
                RemoteApkManager apkChecker = RemoteApkManager.Holder.INSTANCE;
                FenreNexCreator creator = FenreNexCreator.Holder.INSTANCE;
                // Leaves the block as soon as the delegate has answered
                detect:
                {
                    if (!apkChecker.isAvailable(context, creator)) {
                        Logger2.error("detectFromRemote|APK is not available, return!");
                        results = new ArrayList<>();
                    } else {
                        // Lazy initialization sets the flag only on a non-negative result; after a
                        // failure the flag stays false and the next frame tries again.
                        if (!engine.initialized && engine.initialize(optionsParcel) >= 0) {
                            engine.initialized = true;
                        }
                        if (!engine.initialized) {
                            Logger2.error("detectFromRemote|is not initialed, return!");
                            results = new ArrayList<>();
                        } else {
                            IInterface delegate = creator.getDelegate();
                            if (delegate == null) {
                                Logger2.error("detectFromRemote|delegate is null, return!");
                                results = new ArrayList<>();
                            } else {
                                try {
                                    if (delegate instanceof FenreNexDelegate) {
                                        // The frame carries the bitmap and the caller's timestamp
                                        // unchanged to the remote detector.
                                        results = ((FenreNexDelegate) delegate).detectFaces(frame, optionsParcel);
                                        break detect;
                                    }
                                } catch (Exception e) {
                                    Logger2.error("detectFromRemote|has exception: " + e);
                                }
                                results = new ArrayList<>();
                            }
                        }
                    }
                }
            }
            // Conversion happens after the engine lock is released; for example, two parcels with
            // counts 3 and 7 become FaceResults with ids 3 and 7.
            ArrayList<FaceResult> faceResults = convertResult(results);
            // An empty result is logged but still returned, so callers cannot tell "no faces" from
            // a failed step.
            if (faceResults.isEmpty()) {
                Logger2.error("analyseFrame|results is empty!");
            }

            return faceResults;
        }
    }
}
