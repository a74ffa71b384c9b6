/*
 * Runs frame analysis through a shared engine and a remote delegate, and turns the parcels that
 * come back into FrameResult entries. create resolves the newest local model file, caches one
 * analyzer per app id and params pair, and initialises the bridge and engine. analyseFrame needs
 * the model path that create stored; it builds an options parcel with the call's point lists and
 * asks the delegate to generate frames. stop tears the engine down. The engine is a single holder
 * instance and all three methods lock on it, so engine calls from different analyzers run one at a
 * time.
 */
package app.timelapse;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorFrameParcel;
import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorOptionsParcel;
import com.huawei.hms.videoeditor.ai.alvelor.common.AlveLorParcel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ai.model.LocalModelManager;
import analyzer.CacheKey;
import analytics.AppContextHolder;
import analyzer.BaseAnalyzer;
import analyzer.BitmapInput;
import alvelor.AlveLorBridge;
import alvelor.AlveLorEngine;
import logging.Logger2;
import timelapse.AlveLorDelegate;

public final class AlveLorAnalyzer extends BaseAnalyzer<FrameResult> {

    /**
     * Raw map from a CacheKey built from the app id and params to an analyzer; only create reads
     * or writes it, and it does so under the class lock.
     */
    public static final HashMap instances = new HashMap();

    public final AppContextHolder options;
    public final DetectParams config;

    /**
     * Static and shared by every analyzer: it is empty until a create call resolves the model
     * file, and analyseFrame throws IllegalArgumentException while it is still empty.
     */
    public static String modelPath = "";

    public static TimeLapseModelKey modelKey;

    /**
     * The model file is resolved before a new analyzer is put in the cache, so a lookup that
     * throws IOException or AIException leaves the cache unchanged and surfaces as
     * IllegalArgumentException. A cached analyzer is reused, but the model path and the engine
     * initialisation are redone on every call. A negative initialise result is only logged, not
     * thrown.
     */
    public static synchronized AlveLorAnalyzer create(AppContextHolder appContext, DetectParams params) {
        AlveLorAnalyzer instance;

        Logger2.debug("create|Enter!");

        CacheKey cacheKey = new CacheKey<>(appContext.getAppId(), params);
        instance = (AlveLorAnalyzer) instances.get(cacheKey);
        modelKey = new TimeLapseModelKey("alvelor-kit");
        LocalModelManager modelManager = LocalModelManager.getInstance();

        try {
            File modelFile = modelManager.getRecentModelFile(modelKey);
            modelPath = modelFile.getCanonicalPath();

            if (instance == null) {
                instance = new AlveLorAnalyzer(appContext, params);
                instances.put(cacheKey, instance);
            }

            AlveLorEngine engine = AlveLorEngine.EngineHolder.instance;
            Context context = appContext.context;

            synchronized (engine) {
                AlveLorBridge.InstanceHolder.instance.init(context);
            }

            Bundle bundle = appContext.createBundle();
            bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                    "video-editor-ai-AlveLor:1.9.0.300");
            // The two point lists are null here; analyseFrame builds its own parcel for each frame
            // with the lists it is given.
            int ret = engine.initialize(new AlveLorOptionsParcel(bundle, params.firstOption, params.secondOption,
                    params.thirdOption, params.fourthOption, params.fifthOption, params.sixthOption, null, null, modelPath));
            if (ret < 0) {
                Logger2.error("create|Initial failed.");
            }
        } catch (AIException | IOException e) {
            Logger2.error(new StringBuilder("create AIAlveLorAnalyzer error: ").append(e.getMessage()).toString());
            throw new IllegalArgumentException("Missing model.");
        }
        return instance;
    }

    public final SparseArray analyseFrame(BitmapInput bitmapInput, ArrayList<float[]> firstPoints, ArrayList<float[]> secondPoints, Boolean frameFlag) {
        Logger2.debug("analyseFrame|Enter!");

        if (TextUtils.isEmpty(modelPath)) {
            Logger2.error("asyncAnalyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }

        bitmapInput.getBitmap();
        bitmapInput.getFrameMetadata();

        Bundle bundle = options.createBundle();
        bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                "video-editor-ai-AlveLor:1.9.0.300");
        AlveLorOptionsParcel optionsParcel = new AlveLorOptionsParcel(bundle, config.firstOption,
                config.secondOption, config.thirdOption, config.fourthOption, config.fifthOption, config.sixthOption,
                firstPoints, secondPoints, modelPath);
        AlveLorEngine engine = AlveLorEngine.EngineHolder.instance;
        Context context = options.context;
        AlveLorFrameParcel frameParcel = new AlveLorFrameParcel();
        Bitmap bitmap = bitmapInput.bitmap;
        // The enabled flag is set only when there is a bitmap; with a null bitmap the parcel keeps
        // its default flag.
        if (bitmap == null) {
            frameParcel.bitmap = null;
        } else {
            frameParcel.bitmap = bitmap;
            frameParcel.enabled = frameFlag;
        }

        List<AlveLorParcel> tmp;
        // The state checks and the delegate call run under the engine's lock, the same lock that
        // create and stop take, so initialisation, generation and destroy never interleave.
        synchronized (engine) {
            // initialise lazily on the first frame if create() could not
            if (!engine.initialized && engine.initialize(optionsParcel) >= 0) {
                engine.initialized = true;
            }
            if (!engine.initialized) {
                Logger2.error("detectFromRemote|is not initialed, return!");
                tmp = new ArrayList<>();
            } else {
                IInterface delegate = AlveLorBridge.InstanceHolder.instance.getDelegate();
                if (delegate == null) {
                    Logger2.error("detectFromRemote|delegate is null, return!");
                    tmp = new ArrayList<>();
                } else {
                    // Any path that cannot reach a usable delegate leaves an empty list: not
                    // initialised, a null delegate, a delegate of another type, or an exception
                    // from generateFrames. The caller sees this as an empty SparseArray, not as an
                    // error.
                    tmp = new ArrayList<>();
                    try {
                        if (delegate instanceof AlveLorDelegate) {
                            tmp = ((AlveLorDelegate) delegate).generateFrames(frameParcel, optionsParcel);
                        }
                    } catch (Exception e) {
                        Logger2.error("detectFromRemote|has exception: " + e);
                        tmp = new ArrayList<>();
                    }
                }
            }
        }

        List<FrameResult> frames;
        if (tmp == null) {
            Logger2.warn("convert|result is null!");
            frames = new ArrayList<>();
        } else {
            frames = new ArrayList<>();

            for (int i = 0; i < tmp.size(); i++) {
                AlveLorParcel parcel = tmp.get(i);

                FrameResult frame = new FrameResult(parcel.width, parcel.height, parcel.frameCount, parcel.startIndex, parcel.endIndex, parcel.firstFrame, parcel.secondFrame, parcel.resultFrame, (ArrayList<float[]>) parcel.motionVectors);

                frames.add(frame);
            }
        }

        if (frames.isEmpty()) {
            Logger2.error("analyseFrame|results is empty!");
        }

        // Keys follow list order from 0, so three parcels give keys 0, 1 and 2.
        SparseArray<FrameResult> results = new SparseArray<>();
        for (int i = 0; i < frames.size(); i++) {
            results.put(i, frames.get(i));
        }
        return results;
    }

    /**
     * The engine is a single shared instance, so stopping one analyzer destroys the engine for all
     * of them. The cleared flag makes the next analyseFrame initialise it again. Exceptions are
     * logged and not rethrown.
     */
    public final void stop() {
        Logger2.debug("stop|Enter!");
        try {
            AlveLorEngine engine = AlveLorEngine.EngineHolder.instance;
            Context context = options.context;
            synchronized (engine) {
                Logger2.debug("release|Enter!");
                if (engine.initialized) {
                    engine.destroy();
                    engine.initialized = false;
                }
                Logger2.debug("release|Enter!");
            }
        } catch (Exception e) {
            Logger2.error("exception:" + e);
        }
    }

    public AlveLorAnalyzer(AppContextHolder options, DetectParams config) {
        this.options = options;
        this.config = config;
    }
}
