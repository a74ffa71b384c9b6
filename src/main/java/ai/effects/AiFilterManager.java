/*
 * Builds, stores and applies AI image filters through one static ImageEditAnalyzer that every
 * instance shares. initEngine starts an asynchronous download of the "imageedit" model, and
 * AnalyzerCallback stores the analyzer that comes back and notifies the caller's FilterCallback.
 * generateFilter and imitateFilter set the ImageEditClient singleton's settings frame, run the
 * analyzer on a bitmap and hand the returned bytes to storageFilterFile. storageFilterFile writes
 * those bytes and a JPEG under a new random id. applyFilter later reads the bytes back by that id
 * and sends them to the client's remote detection with the caller's indices and intensity, so the
 * analyzer must be loaded before any of these run.
 */
package ai.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.ai.imageedit.common.ImageEditOptionsParcel;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import imageedit.AnalyzerCallbackAdapter;
import imageedit.AnalyzerOptions;
import imageedit.DownloadFailureHandler;
import imageedit.DownloadSuccessHandler;
import imageedit.ImageEditAnalyzer;
import imageedit.ImageEditResult;
import imageedit.ImageFrame;
import imageedit.ModelKey;
import imageedit.ModelLoader;
import imageedit.bridge.ImageEditClient;

import analytics.AppContextHolder;
import analyzer.BitmapInput;

import ai.model.CountryConstants;
import ai.model.LocalModelManager;

import app.tasks.TaskImpl;

import app.util6.LogUtils;

import logging.Logger2;

import time.EditorUtils;

import java.io.File;
import java.io.IOException;

public final class AiFilterManager {
    /**
     * Static, so one analyzer serves every instance; only AnalyzerCallback.onLoaded writes it, and
     * each instance method copies it into a local once before using it.
     */
    public static ImageEditAnalyzer analyzer;

    /**
     * Taken from HVEEditorLibraryApplication.c when the instance is built; the file paths in
     * applyFilter and storageFilterFile are built from its files directory.
     */
    public final Context context = HVEEditorLibraryApplication.c;

    /**
     * 初始化滤镜
     */
    public static void initEngine(final FilterCallback callback, boolean forceRecreate) {
        // A second call with an analyzer already loaded does nothing, and the callback is not
        // invoked at all; passing forceRecreate as true starts a fresh download and load.
        if (analyzer != null && !forceRecreate) {
            return;
        }
        AnalyzerOptions analyzerOptions = new AnalyzerOptions();
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        ModelLoader faceLoader = new ModelLoader(appContextHolder);
        AnalyzerCallback loadCallback = new AnalyzerCallback(callback);
        // These are static ModelLoader fields, so each initEngine call overwrites the key and file
        // manager for every loader before the download starts.
        ModelLoader.modelKey = new ModelKey("imageedit");
        ModelLoader.fileManager = LocalModelManager.getInstance();
        CountryConstants downloadStrategy = new CountryConstants();
        AnalyzerCallbackAdapter callbackAdapter = new AnalyzerCallbackAdapter(loadCallback);
        // The download result arrives later through the two listeners below; both get the same
        // callback, loader and options, and initEngine itself returns at once.
        TaskImpl task = ModelLoader.fileManager.downloadModel(ModelLoader.modelKey, downloadStrategy, callbackAdapter);
        task.addOnSuccessListener(new DownloadSuccessHandler(loadCallback, faceLoader, analyzerOptions));
        task.addOnFailureListener(new DownloadFailureHandler(loadCallback, faceLoader, analyzerOptions));
    }

    /**
     * 生成滤镜，返回滤镜id
     *
     * @return id
     */
    public String generateFilter(Bitmap bitmap) {
        LogUtils.logWarning("generateFilter start");
        // Reading the static field once keeps the same analyzer for the whole call, even if
        // initEngine replaces it meanwhile.
        ImageEditAnalyzer currentAnalyzer = analyzer;
        // An empty frame here; imitateFilter instead wraps the target bitmap so the analysis has a
        // reference image.
        ImageFrame frame = new ImageFrame();
        ImageEditClient client = ImageEditClient.InstanceHolder.INSTANCE;
        // The client uses this frame for the following analysis.
        synchronized (client) {
            client.settings = frame;
        }
        // Only the first result's data is kept; it becomes the filter content and is stored beside
        // a JPEG of the same bitmap that was analysed.
        byte[] filterBytes = currentAnalyzer.analyseFrame(new BitmapInput(bitmap)).get(0).data;
        LogUtils.logWarning("generateFilter success");
        return storageFilterFile(bitmap, filterBytes);
    }

    /**
     * 以图仿图，生成滤镜,返回滤镜id
     *
     * @param srcBitmap
     * @param dstBitmap
     * @return filterId 滤镜id
     */
    public String imitateFilter(Bitmap srcBitmap, Bitmap dstBitmap) {
        ImageEditAnalyzer currentAnalyzer = analyzer;
        BitmapInput inputBitmapCurrent = new BitmapInput(srcBitmap);
        // The source bitmap is analysed while the destination bitmap goes to the client as the
        // frame, and the stored JPEG preview is made from dstBitmap.
        ImageFrame inputVideoFrame = new ImageFrame(dstBitmap);
        ImageEditClient client = ImageEditClient.InstanceHolder.INSTANCE;
        // The client uses this frame for the following analysis.
        synchronized (client) {
            client.settings = inputVideoFrame;
        }
        // Despite its name this holds the filter bytes, not a path.
        byte[] filePath = currentAnalyzer.analyseFrame(inputBitmapCurrent).get(0).data;
        LogUtils.logWarning("imitateFilter success");
        return storageFilterFile(dstBitmap, filePath);
    }

    /**
     * 应用已保存的滤镜
     *
     * @param fileName 滤镜id
     * @return 结果提示
     */
    public Boolean applyFilter(String fileName, int attentionIndex,
            int preserveIndex, int expertNoEncryptIndex, float intensity) {
        LogUtils.logWarning("enter applyFilter");
        byte[] filterBytes = null;
        try {
            // Same layout storageFilterFile writes: files dir, then /content/aifilter/<id>/<id>.
            // On an IOException filterBytes stays null and the size check below rejects it.
            filterBytes = k_2.q(context.getFilesDir() + "/content/aifilter/" + fileName + "/" + fileName);
            LogUtils.logWarning("read filterBytes success");
        } catch (IOException e) {
            EditorUtils.appendIoErrorLog(e, EditorUtils.createBuilder(""));
        }

        ImageEditAnalyzer currentAnalyzer = analyzer;
        // With no analyzer loaded the method returns FALSE before building any request.
        if (currentAnalyzer == null) {
            LogUtils.logWarning("sAnalyzer is null");
            return Boolean.FALSE;
        }
        boolean result = false;
        // Accepts at most 500000 bytes: a 500000-byte filter passes and a 500001-byte one is
        // logged and yields false, as does a missing file.
        if (filterBytes == null || filterBytes.length > 500000) {
            Logger2.log("filterBytes are null or out of index.");
        } else if (TextUtils.isEmpty(ImageEditAnalyzer.folderPath)) {
            Logger2.log("applyTextIdFilter|model is null!");
        } else {
            AppContextHolder contextHolder = currentAnalyzer.config;
            Bundle bundle = contextHolder.createBundle();
            // The bundle from the analyzer's config carries the service name and version entry for
            // the remote request.
            bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision",
                    "ml-computer-vision-ImageEdit:1.3.0.300");
            ImageEditOptionsParcel parcel = new ImageEditOptionsParcel(currentAnalyzer.options.type,
                    ImageEditAnalyzer.folderPath, bundle);
            // optionOne is always 7; the remaining options come straight from the caller's
            // arguments and the stored filter bytes.
            parcel.optionOne = 7;
            parcel.optionTwo = attentionIndex;
            parcel.optionBytes = filterBytes;
            parcel.optionThree = preserveIndex;
            parcel.optionFour = expertNoEncryptIndex;
            parcel.optionScale = intensity;
            // Only the first converted result is read, and its valid flag becomes the return
            // value.
            result = ((ImageEditResult) ImageEditAnalyzer.convertResults(
                    ImageEditClient.InstanceHolder.INSTANCE.detectFromRemote(contextHolder.context, null, parcel)).get(0)).valid;
        }
        EditorUtils.logBooleanResult(result, "applyFilter result ");
        return result;
    }

    /**
     * 存储滤镜数据
     *
     * @param srcBitmap     保存为JPEG的图片
     * @param filterContent 滤镜内容
     * @return 滤镜id
     */
    public String storageFilterFile(Bitmap srcBitmap, byte[] filterContent) {
        final Context context = this.context;
        LogUtils.logWarning("enter storageFilterFile");
        // The random id serves as the folder name and the file name, and it is what callers later
        // pass to applyFilter.
        String filterId = EditorUtils.randomUuid();
        try {
            // Both files go in the same /content/aifilter/<id> folder: the filter bytes named <id>
            // and the preview named <id>.JPEG.
            File dstFile = k_2.b(context, "/content/aifilter/" + filterId, filterId);
            File jpgFile = k_2.b(context, "/content/aifilter/" + filterId, filterId + ".JPEG");
            k_2.i(filterContent, dstFile);
            k_2.j(srcBitmap, 30, jpgFile);
        } catch (k_2.c_2 | k_2.b_2 | IOException e) {
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder(""));
        }
        LogUtils.logWarning("storageFilterFile success");
        return filterId;
    }

    /**
     * Receives the loaded analyzer. It is published only when a callback was passed; with a null
     * callback the loaded analyzer is dropped and the field is set to null.
     */
    public static final class AnalyzerCallback implements ModelLoader.LoadCallback {
        public final FilterCallback callback;

        public AnalyzerCallback(FilterCallback callback) {
            this.callback = callback;
        }

        /**
         * On success the field is set before onReady and onDownloaded run, in that order, so both
         * callbacks can already use the analyzer.
         */
        public void onLoaded(ImageEditAnalyzer loadedAnalyzer) {
            if (callback != null && loadedAnalyzer != null) {
                analyzer = loadedAnalyzer;
                callback.onReady();
                callback.onDownloaded();
            } else {
                analyzer = null;
                if (callback != null) {
                    callback.onError("create face privacy engine failed");
                }
            }
        }
    }

    /**
     * Implemented by callers of initEngine and notified only from AnalyzerCallback.onLoaded.
     */
    public interface FilterCallback {
        /**
         * 加载成功
         */
        void onReady();

        /**
         * 下载成功
         */
        void onDownloaded();

        /**
         * 失败回调
         *
         * @param errMsg 错误信息
         */
        void onError(String errMsg);
    }
}
