/*
 * Creates and runs image-edit analyzers through a remote client. create keeps one analyzer per app
 * id and options pair, resolves the newest local model folder into the static folderPath, prepares
 * the remote module with an application context, then initializes the client with an options
 * parcel. analyseFrame requires folderPath to be non-empty, so a create call must have succeeded
 * first. It then sends the bitmap input and a fresh options parcel to the client and turns the
 * returned parcels into ImageEditResult values keyed from 0 upward. folderPath and modelKey are
 * static, so every instance shares them.
 */
package imageedit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditParcel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import analytics.AppContextHolder;
import analyzer.BaseAnalyzer;
import analyzer.BitmapInput;
import analyzer.CacheKey;
import imageedit.bridge.ImageEditClient;
import imageedit.bridge.ImageEditRemoteHolder;
import logging.Logger2;
import ai.model.LocalModelManager;
import ai.features.DynamicModuleLoader;
import remoteapk.RemoteApkManager;

public final class ImageEditAnalyzer extends BaseAnalyzer<ImageEditResult> {
    public final AppContextHolder config;
    public final AnalyzerOptions options;
    public static String folderPath = "";
    public static ModelKey modelKey;
    public static final HashMap analyzerCache = new HashMap();
    
    /**
     * Being static and synchronized, the cache lookup and insert and the writes to folderPath and
     * modelKey happen as one step across threads.
     */
    public static synchronized ImageEditAnalyzer create(AppContextHolder appContextHolder, AnalyzerOptions options) {
        Logger2.debug("create|Enter!");
        String modelName = appContextHolder.getAppId();
        CacheKey<String, AnalyzerOptions> configKey = new CacheKey<>(modelName, options);
        // The cache lookup runs before the model path is resolved, but a new analyzer is stored
        // only after the path resolves, so a missing model never leaves an entry in the cache.
        ImageEditAnalyzer analyzer = (ImageEditAnalyzer) analyzerCache.get(configKey);
        modelKey = new ModelKey("imageedit");
        LocalModelManager modelManager = LocalModelManager.getInstance();
        
        Exception ex;
        try {
            folderPath = modelManager.getRecentModelFile(modelKey).getCanonicalPath();
            Logger2.info("mFolderPath= " + folderPath);
            if (analyzer == null) {
                analyzer = new ImageEditAnalyzer(appContextHolder, options);
                analyzerCache.put(configKey, analyzer);
            }
            ImageEditClient client = ImageEditClient.InstanceHolder.INSTANCE;
            Context context = appContextHolder.context;
            synchronized (client) {
                int defaultLevel = ImageEditRemoteHolder.DEFAULT_LEVEL;
                DynamicModuleLoader remoteConfig = ImageEditRemoteHolder.InstanceHolder.INSTANCE;
                // This exception is not one the catch below handles, so it reaches the caller with
                // its own message, even though the analyzer is already cached at this point.
                if (context == null) {
                    throw new IllegalArgumentException("applicationContext can't be null");
                }
                
                Context applicationContext = context.getApplicationContext();
                // Prefers the application context and falls back to the given context when
                // getApplicationContext returns null.
                remoteConfig.context = (applicationContext == null) ? context : applicationContext;
                RemoteApkManager.Holder.INSTANCE.prepare(context, remoteConfig);
            }
            
            Bundle bundle = appContextHolder.createBundle();
            bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                    "ml-computer-vision-ImageEdit:1.3.0.300");
            int tag = options.type;
            ImageEditOptionsParcel optionsParcel = new ImageEditOptionsParcel(tag, folderPath, bundle);
            int initResult = client.initialize(optionsParcel);
            // A negative initialization result is only logged; the analyzer is still returned.
            if (initResult < 0) {
                StringBuilder result = new StringBuilder();
                result.append("create|");
                result.append("Initial failed.");
                Logger2.info(result.toString());
            }
            return analyzer;
        } catch (AIException | IOException e) {
            ex = e;
        }
        
        // Reached only from the catch: any AIException or IOException becomes
        // IllegalArgumentException("Missing model."), and the original message is only logged.
        StringBuilder log = new StringBuilder();
        log.append("create AIImageEditAnalyzer error: ");
        log.append(ex.getMessage());
        Logger2.info(log.toString());
        throw new IllegalArgumentException("Missing model.");
    }
    
    public final SparseArray<ImageEditResult> analyseFrame(BitmapInput bitmapInput) {
        // folderPath starts as "" and is only set by create, so this check fails until a create
        // call has resolved a model folder.
        if (TextUtils.isEmpty(folderPath)) {
            Logger2.info("analyseFrame|model is null!");
            throw new IllegalArgumentException("Missing model.");
        }
        
        bitmapInput.getBitmap();
        bitmapInput.getFrameMetadata();
        SparseArray sparseArray = new SparseArray();
        
        AppContextHolder contextHolder = config;
        Bundle optionsBundle = contextHolder.createBundle();
        optionsBundle.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                "ml-computer-vision-ImageEdit:1.3.0.300");
        
        ImageEditOptionsParcel optionsParcel = new ImageEditOptionsParcel(options.type, folderPath, optionsBundle);
        List parcelList = ImageEditClient.InstanceHolder.INSTANCE.detectFromRemote(contextHolder.context, bitmapInput, optionsParcel);
        ArrayList result = convertResults(parcelList);
        
        if (result.isEmpty()) {
            Logger2.info("analyseFrame|results is empty!");
        }
        
        // Example: three converted results are stored under keys 0, 1 and 2, in the order the
        // client returned them.
        for (int k = 0; k < result.size(); k++) {
            sparseArray.put(k, result.get(k));
        }
        
        return sparseArray;
    }
    
    public static final ArrayList convertResults(List list) {
        ArrayList resultList = new ArrayList();
        // A null list yields an empty list, so analyseFrame logs "results is empty" and returns an
        // empty SparseArray instead of failing.
        if (list == null) {
            Logger2.warn("convert|result is null!");
            return new ArrayList();
        }
        
        int resultSize = list.size();
        for (int index = 0; index < resultSize; index++) {
            // Every element must be an ImageEditParcel; any other type throws ClassCastException
            // here.
            ImageEditResult result = new ImageEditResult(((ImageEditParcel) list.get(index)).bitmap,
                    ((ImageEditParcel) list.get(index)).imageBytes, ((ImageEditParcel) list.get(index)).flag);
            resultList.add(result);
        }
        
        return resultList;
    }
    
    public ImageEditAnalyzer(AppContextHolder appContextHolder, AnalyzerOptions options) {
        config = appContextHolder;
        this.options = options;
    }
}
