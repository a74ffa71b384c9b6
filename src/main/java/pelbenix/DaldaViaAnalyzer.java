/*
 * Creates and caches analyzers, and converts between frame input and detector parcels. create
 * resolves the newest local model folder, initializes the shared module loader and detector, and
 * returns either the cached analyzer or a new one. buildFrameParcel copies frame metadata, raw
 * bytes, bitmap and points into a parcel for the detector. convertResults turns the detector's
 * result parcels into BoundingFrame values. The static folder path and model key are rewritten on
 * each create call, so they always hold the values from the most recent call.
 */
package pelbenix;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import ai.model.LocalModelManager;
import analytics.AppContextHolder;
import analyzer.BaseAnalyzer;
import analyzer.BitmapInput;
import analyzer.CacheKey;
import daldavia.DaldaViaDetector;
import daldavia.DaldaViaModuleLoader;
import logging.Logger2;

import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaFrameParcel;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaOptionsParcel;
import com.huawei.hms.videoeditor.ai.daldavia.common.DaldaViaParcel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DaldaViaAnalyzer extends BaseAnalyzer<BoundingFrame> {
    /**
     * Keyed by app id plus a StatelessKey. Every StatelessKey is equal to every other, so this
     * holds at most one analyzer per app id. create mutates it under the class lock.
     */
    public static final HashMap instances = new HashMap<>();
    public static String mFolderPath = "";
    public static ModelKey mModelKey;
    public final AppContextHolder config;

    public DaldaViaAnalyzer(AppContextHolder appContextHolder) {
        this.config = appContextHolder;
    }

    public static DaldaViaFrameParcel buildFrameParcel(BitmapInput bitmapInput, List list) {
        BitmapInput.FrameInfo frameInfo = bitmapInput.frameInfo;
        DaldaViaFrameParcel daldaViaFrameParcel = new DaldaViaFrameParcel();
        daldaViaFrameParcel.width = frameInfo.width;
        daldaViaFrameParcel.height = frameInfo.height;
        daldaViaFrameParcel.format = frameInfo.format;
        daldaViaFrameParcel.rotation = frameInfo.rotation;
        ByteBuffer byteBuffer = bitmapInput.buffer;
        if (byteBuffer != null) {
            // array() needs a heap buffer that has an accessible backing array. It shares the
            // whole array, ignoring the buffer's position and limit.
            daldaViaFrameParcel.imageData = byteBuffer.array();
        }
        Bitmap bitmap = bitmapInput.bitmap;
        if (bitmap == null) {
            daldaViaFrameParcel.bitmap = null;
        } else {
            daldaViaFrameParcel.bitmap = bitmap;
        }
        if (list == null) {
            daldaViaFrameParcel.points = null;
        } else {
            daldaViaFrameParcel.points = list;
        }
        return daldaViaFrameParcel;
    }

    /**
     * The method is synchronized on the class, so cache lookup, insertion and the writes to the
     * static fields cannot interleave across threads.
     */
    public static synchronized DaldaViaAnalyzer create(AppContextHolder appContextHolder, StatelessKey statelessKey) {
        Logger2.debug("create|Enter!");
        CacheKey cacheKey = new CacheKey<>(appContextHolder.getAppId(), statelessKey);
        HashMap hashMap = instances;
        // The lookup happens before the model path is resolved, but a new analyzer is stored only
        // after the path resolves. A failed model lookup therefore caches nothing.
        DaldaViaAnalyzer daldaViaAnalyzer = (DaldaViaAnalyzer) hashMap.get(cacheKey);
        mModelKey = new ModelKey("pelbenix-app");
        LocalModelManager modelManager = LocalModelManager.getInstance();
        try {
            // getCanonicalPath can throw IOException, which the catch below turns into
            // IllegalArgumentException.
            mFolderPath = modelManager.getRecentModelFile(mModelKey).getCanonicalPath();
            Logger2.debug("mFolderPath= " + mFolderPath);
            if (daldaViaAnalyzer == null) {
                daldaViaAnalyzer = new DaldaViaAnalyzer(appContextHolder);
                hashMap.put(cacheKey, daldaViaAnalyzer);
            }
            DaldaViaDetector detectorHolder = DaldaViaDetector.DetectorHolder.INSTANCE;
            Context context = appContextHolder.appContext;
            // The loader is initialized while holding the detector's monitor, so concurrent
            // initializations through this detector run one at a time.
            synchronized (detectorHolder) {
                DaldaViaModuleLoader.LoaderHolder.INSTANCE.init(context);
            }
            Bundle bundle = appContextHolder.createBundle();
            bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                    "video-editor-ai-DaldaVia:1.7.0.300");
            int initialize = detectorHolder.initialize(new DaldaViaOptionsParcel(bundle, mFolderPath));
            // A negative result is only logged, and the analyzer is still returned to the caller.
            if (initialize < 0) {
                Logger2.error("create|Initial failed.");
            }
            return daldaViaAnalyzer;
        } catch (AIException | IOException e) {
            Logger2.error(new StringBuilder("create AIFenreNexAnalyzer error: ").append(e.getMessage()).toString());
            throw new IllegalArgumentException("Missing model.");
        }
    }

    /**
     * Maps parcels in order: each parcel's bitmap, left, top, right and bottom.
     * Null input yields an empty list.
     */
    public static final ArrayList convertResults(List list) {
        ArrayList arrayList = new ArrayList();
        if (list == null) {
            Logger2.warn("convert|result is null!");
            return new ArrayList();
        }
        // Each element must be a DaldaViaParcel, or the cast throws ClassCastException. For
        // example, a parcel with left 1, top 2, right 3 and bottom 4 becomes BoundingFrame(bitmap,
        // 1, 2, 3, 4).
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(new BoundingFrame(((DaldaViaParcel) list.get(i)).bitmap, ((DaldaViaParcel) list.get(i)).left, ((DaldaViaParcel) list.get(i)).top, ((DaldaViaParcel) list.get(i)).right, ((DaldaViaParcel) list.get(i)).bottom));
        }
        return arrayList;
    }
}
