/*
 * Creates and stops the video selection session. Create looks up or caches an analyzer, resolves
 * the newest local model file into sessionPath and initializes the delegate provider under the
 * shared client's lock. It then starts selection with a bundle naming the service and the model
 * path. Stop takes the same lock and destroys the client only while it is marked initialized, a
 * flag that DetectFromRemoteTask sets.
 */
package videoselection;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.videoeditor.ai.videoselection.common.VideoSelectionOptionsParcel;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import ai.model.LocalModelManager;
import analytics.AppContextHolder;
import analyzer.CacheKey;
import com.google.common.math.f_2;
import grs.GrsState;
import logging.Logger2;
import selectionclient.DelegateProvider;
import selectionclient.VideoSelectionClient;

/**
 * One analyzer is cached per CacheKey. The static instance and sessionPath are overwritten on
 * every create.
 */
public final class VideoSelectionAnalyzer {

    public static final HashMap<CacheKey, VideoSelectionAnalyzer> instances = new HashMap();
    public static ModelKey instance = null;
    public static String sessionPath = "";


    public final AppContextHolder config;

    public static synchronized VideoSelectionAnalyzer create(AppContextHolder appContextHolder,
                                                             f_2 hmsApi) {
        Logger2.debug("create|Enter!");
        // 以名称和配置为键缓存分析器实例
        CacheKey contextKey = new CacheKey(appContextHolder.getAppId(), hmsApi);
        HashMap<CacheKey, VideoSelectionAnalyzer> instances = VideoSelectionAnalyzer.instances;
        VideoSelectionAnalyzer analyzer = instances.get(contextKey);
        instance = new ModelKey("videoselection-kit");
        LocalModelManager modelManager = LocalModelManager.getInstance();
        try {
            File modelFile = modelManager.getRecentModelFile(instance);
            sessionPath = modelFile.getCanonicalPath();
            // The analyzer is cached only after the model file resolves, so a missing model leaves
            // the cache unchanged.
            if (analyzer == null) {
                analyzer = new VideoSelectionAnalyzer(appContextHolder);
                instances.put(contextKey, analyzer);
            }
            VideoSelectionClient client = VideoSelectionClient.Holder.INSTANCE;
            Context context = appContextHolder.appContext;
            // 在客户端锁内初始化远程委托
            synchronized (client) {
                DelegateProvider.Holder.INSTANCE.init(context);
            }
            Bundle bundle = appContextHolder.createBundle();
            bundle.putString("com.huawei.hms.client.service.name:video-editor-ai",
                    "video-editor-ai-VideoSelection:1.9.0.300");
            int errorCode = client.startSelection(
                    new VideoSelectionOptionsParcel(bundle, sessionPath));
            // A negative code only logs a warning. The analyzer is still returned, so callers
            // cannot tell a failed start from a successful one.
            if (errorCode < 0) {
                Logger2.warn("create|Initial failed.");
            }
            return analyzer;
        } catch (AIException | IOException e) {
            Logger2.warn(GrsState.newBuilder("create AIFenreNexAnalyzer error: ").append(
                    e.getMessage()).toString());
            throw new IllegalArgumentException("Missing model.");
        }
    }

    public VideoSelectionAnalyzer(AppContextHolder appContextHolder) {
        config = appContextHolder;
    }

    public final void stop() {
        Logger2.debug("stop|Enter!");
        // Any exception during release is logged and swallowed, so stop never throws.
        try {
            // 停止
            VideoSelectionClient videoSelectionClient = VideoSelectionClient.Holder.INSTANCE;
            Context context = config.appContext;
            synchronized (videoSelectionClient) {
                Logger2.debug("release|Enter!");
                // Because of the flag, repeated stop calls destroy the client once, until a
                // detection task sets the flag again.
                if (videoSelectionClient.initialized) {
                    videoSelectionClient.destroy();
                    videoSelectionClient.initialized = false;
                }
                Logger2.debug("release|Enter!");
            }
        } catch (Exception e) {
            Logger2.error("exception:" + e);
        }
    }

    /**
     * Receives a long result, where the failure listener delivers 0 and the success listener
     * delivers the unboxed value.
     */
    public interface LongResultCallback {
        void onResult(long value);
    }
}
