/*
 * create() resolves the model folder, initialises the delegate provider and the engine, and
 * returns an analyzer. analyseFrame() then packs a BitmapInput and optional points into frame and
 * option parcels, runs detection on the delegate, and returns the results as ByteArrayKey values
 * keyed by position. stop() tears the engine down. Since the engine and its initialized flag are
 * static singletons, analyseFrame and stop lock the engine instance, and a stop from one analyzer
 * affects every other.
 */
package prinolia.analyzer;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.IInterface;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.prinolia.common.PrinoLiaFrameParcel;
import com.huawei.hms.videoeditor.ai.prinolia.common.PrinoLiaOptionsParcel;
import com.huawei.hms.videoeditor.ai.prinolia.common.PrinoLiaParcel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import analytics.AppContextHolder;
import analyzer.BitmapInput;
import logging.Logger2;
import ai.model.LocalModelManager;
import ai.prinolia.PrinoLiaDelegateProvider;
import ai.prinolia.PrinoLiaEngine;
import imagesegremote.IRemotePrinoLiaDelegate;

/**
 * Runs image segmentation through the shared PrinoLiaEngine. The static modelKey and
 * modelFolderPath are set by create() and shared by all instances.
 */
public final class PrinoLiaAnalyzer extends analyzer.BaseAnalyzer<ByteArrayKey> {
    /**
     * Replaced with a new "prinolia-kit" key by every create() call. Nothing in this class reads
     * it afterwards.
     */
    public static ModelKey modelKey;
    public final AnalyzerOptions options;
    /**
     * Holds the points from the most recent analyseFrame call. They are copied into the frame
     * parcel, or left null when none were given.
     */
    public List<Point> points;
    /**
     * Starts as the empty string, so analyseFrame throws until a create() call has stored the
     * model file's canonical path.
     */
    public static String modelFolderPath = "";
    public final AppContextHolder config;

    public PrinoLiaAnalyzer(AppContextHolder contextHolder, AnalyzerOptions options) {
        this.config = contextHolder;
        this.options = options;
    }

    /**
     * The result is never null. It is an empty SparseArray when there is no initialised engine or
     * no delegate, when the delegate is of another type, when detection throws, or when the result
     * list is null or empty. Otherwise result i sits under key i. For example, two delegate
     * results give keys 0 and 1, each holding that result's image bytes.
     */
    public final SparseArray analyseFrame(BitmapInput frame, ArrayList points) {
        if (TextUtils.isEmpty(modelFolderPath)) {
            Logger2.error("mFolderPath is null!");
            throw new IllegalArgumentException("Missing mFolderPath.");
        }
        frame.getBitmap();
        frame.getFrameMetadata();
        SparseArray sparseArray = new SparseArray();
        // A fresh bundle from the context holder carries the client service name entry, and the
        // options parcel takes it along with the options fields and the folder path.
        Bundle bundle = this.config.createBundle();
        bundle.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-PrinoLia:1.7.0.300");
        PrinoLiaOptionsParcel prinoLiaOptionsParcel = new PrinoLiaOptionsParcel(bundle, this.options.analysisMode, this.options.detectType, this.options.scaleFactor, this.options.maxResults, modelFolderPath);
        this.points = points;
        PrinoLiaEngine prinoLiaEngine = PrinoLiaEngine.InstanceHolder.INSTANCE;
        Context context = this.config.context;
        BitmapInput.FrameInfo inputFrame = frame.frameInfo;
        PrinoLiaFrameParcel prinoLiaFrameParcel = new PrinoLiaFrameParcel();
        prinoLiaFrameParcel.frameType = inputFrame.format;
        prinoLiaFrameParcel.frameWidth = inputFrame.width;
        prinoLiaFrameParcel.frameRotation = inputFrame.rotation;
        prinoLiaFrameParcel.frameHeight = inputFrame.height;
        // imageBytes is filled only when the frame has a backing buffer. The bitmap travels
        // separately in maskBitmap.
        if (frame.buffer != null) {
            prinoLiaFrameParcel.imageBytes = frame.buffer.array();
        }
        if (frame.bitmap == null) {
            prinoLiaFrameParcel.maskBitmap = null;
        } else {
            prinoLiaFrameParcel.maskBitmap = frame.bitmap;
        }
        if (this.points == null) {
            prinoLiaFrameParcel.points = null;
        } else {
            prinoLiaFrameParcel.points = this.points;
        }
        List list;
        // Initialisation and detection run under one lock on the engine, so stop() cannot destroy
        // the engine between the flag check and the detect call.
        synchronized (prinoLiaEngine) {
            // The engine is initialised lazily on the first frame if create() did not succeed.
            if (!prinoLiaEngine.initialized && prinoLiaEngine.initialize(prinoLiaOptionsParcel) >= 0) {
                prinoLiaEngine.initialized = true;
            }
            if (!prinoLiaEngine.initialized) {
                Logger2.error("detectFromRemote|is not initialed, return!");
                list = new ArrayList();
            } else {
                // The delegate is used only when it is a IRemotePrinoLiaDelegate; any other type
                // yields an empty result.
                IInterface delegate = PrinoLiaDelegateProvider.InstanceHolder.INSTANCE.getDelegate();
                if (delegate == null) {
                    Logger2.error("detectFromRemote|delegate is null, return!");
                    list = new ArrayList();
                } else {
                    try {
                        if (delegate instanceof IRemotePrinoLiaDelegate) {
                            list = ((IRemotePrinoLiaDelegate) delegate).detect(prinoLiaFrameParcel, prinoLiaOptionsParcel);
                        } else {
                            list = new ArrayList();
                        }
                    } catch (Exception e) {
                        Logger2.error("detectFromRemote|has exception: " + e);
                        list = new ArrayList();
                    }
                }
            }
        }
        ArrayList<ByteArrayKey> arrayListA = new ArrayList<>();
        if (list == null) {
            Logger2.warn("convert|result is null!");
            arrayListA = new ArrayList<>();
        } else {
            for (int index = 0; index < list.size(); index++) {
                // Only each result's image bytes are kept, in the order the delegate returned them.
                arrayListA.add(new ByteArrayKey(((PrinoLiaParcel) list.get(index)).imageBytes));
            }
        }
        if (arrayListA.isEmpty()) {
            Logger2.error("analyseFrame|results is empty!");
            return sparseArray;
        }
        for (int index = 0; index < arrayListA.size(); index++) {
            sparseArray.put(index, arrayListA.get(index));
        }
        return sparseArray;
    }

    /**
     * Destroys the engine only when it is initialised, then clears the flag so that the next
     * analyseFrame initialises it again. A second stop finds the flag cleared and does nothing.
     * Exceptions are logged and not rethrown.
     */
    public final void stop() {
        Logger2.info("stop|Enter!");
        try {
            PrinoLiaEngine prinoLiaEngine = PrinoLiaEngine.InstanceHolder.INSTANCE;
            Context context = this.config.context;
            synchronized (prinoLiaEngine) {
                Logger2.info("release|Enter!");
                if (prinoLiaEngine.initialized) {
                    prinoLiaEngine.destroy();
                    prinoLiaEngine.initialized = false;
                }
                Logger2.info("release|Enter!");
            }
        } catch (Exception e) {
            Logger2.error("exception:" + e);
        }
    }

    /**
     * Static and synchronized on the class, so concurrent create() calls do not interleave their
     * writes to modelKey and modelFolderPath. An AIException or IOException anywhere in the try
     * block is rethrown as IllegalArgumentException, and no analyzer is returned.
     */
    public static synchronized PrinoLiaAnalyzer create(AppContextHolder contextHolder, AnalyzerOptions options) {
        Logger2.info("create|Enter!");
        PrinoLiaAnalyzer prinoLiaAnalyzer = new PrinoLiaAnalyzer(contextHolder, options);
        modelKey = new ModelKey("prinolia-kit");
        LocalModelManager iModelManager = LocalModelManager.getInstance();
        try {
            modelFolderPath = iModelManager.getRecentModelFile(modelKey).getCanonicalPath();
            PrinoLiaEngine prinoLiaEngine = PrinoLiaEngine.InstanceHolder.INSTANCE;
            Context context = contextHolder.context;
            synchronized (prinoLiaEngine) {
                PrinoLiaDelegateProvider.InstanceHolder.INSTANCE.init(context);
            }
            Bundle bundle = contextHolder.createBundle();
            bundle.putString("com.huawei.hms.client.service.name:video-editor-ai", "video-editor-ai-PrinoLia:1.7.0.300");
            // This call runs outside the engine lock, and a negative result is only logged, so the
            // analyzer is still returned. It does not set the initialized flag. That flag is set
            // only by analyseFrame after its own successful initialize.
            if (prinoLiaEngine.initialize(new PrinoLiaOptionsParcel(bundle, options.analysisMode, options.detectType, options.scaleFactor, options.maxResults, modelFolderPath)) < 0) {
                Logger2.error("create|Initial failed.");
            }
            return prinoLiaAnalyzer;
        } catch (AIException | IOException e) {
            StringBuilder sb = new StringBuilder("create AIPrinoLiaAnalyzer error: ");
            sb.append(e.getMessage());
            Logger2.error(sb.toString());
            throw new IllegalArgumentException("Missing model.");
        }
    }
}
