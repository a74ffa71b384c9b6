/*
 * Serves one of two roles, chosen by the constructor, with both roles held in the Object fields
 * owner and rootDir. Built from a Context and AppUtils, rootDir is the canonical path of the
 * no-backup files directory, and buildModelPath places model files under it. Built from a
 * DownloadTaskHolder and MaterialsCutContent, it is the MaterialCallback for a download-URL
 * request. onError forwards the failure, and onFinish copies the returned URLs onto the content
 * and starts the actual download. Calling a method of the other role fails with a
 * ClassCastException.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.connect.DownloadTaskHolder;
import app.material.MaterialCallback;
import app.material.MaterialDownloader;
import app.util3.AppUtils;
import app.util6.LogUtils;
import ai.effects2.MediaExtractorWrapper;
import callbacks.ContentDownloadCallback;
import download.MaterialDownloadRequest;
import log.LogUtil;
import material.MaterialsDownLoadUrlResp;
import model.ModelTask;
import modelpath.ModelPaths;
import modelversion.ModelVersions;
import stats.DownloadStats;
import time.EditorUtils;

public final class ModelDownloadCallback implements MaterialCallback {
    public final Object owner;
    public final Object rootDir;

    public ModelDownloadCallback(WeakReference<Context> context, AppUtils appUtils) {
        this.owner = appUtils;
        // Stays empty when the context has been collected or the canonical path cannot be
        // resolved, so model paths would then begin with the separator.
        String rootDir = "";
        Context contextNullable = context.get();
        if (contextNullable != null) {
            try {
                File filesDir = contextNullable.getNoBackupFilesDir();
                rootDir = filesDir.getCanonicalPath();

            } catch (IOException e) {
                LogUtil.logInfo("getModelRootPath failed");
            }
        }
        this.rootDir = rootDir;
    }

    public ModelDownloadCallback(DownloadTaskHolder callback, MaterialsCutContent materialsInfo) {
        this.rootDir = callback;
        this.owner = materialsInfo;
    }

    public final String buildModelPath(ModelTask modelTask, HashMap<String, String> engineVersionMap) {
        AppUtils appUtils = (AppUtils) owner;
        modelTask.getModelInfo();
        String modelTypePath = ModelPaths.getTypePath(modelTask);
        String filePath = (String) rootDir + File.separator + "com.huawei.hms.bravevel.ai.download." + modelTypePath;
        // Example: for model name denoise, a stored version 1 and an engine map entry 2, the name
        // is audioeditorkit-denoise-1-2. A missing map entry shows up as the text null.
        String modelName = "audioeditorkit-" + modelTask.getModelName()
                + "-" + ModelVersions.get(modelTask.getModelName())
                + "-" + engineVersionMap.get(modelTask.getModelName() + "-model-version");
        if (modelName != null && !modelName.isEmpty()) {
            filePath = filePath + File.separator + modelName;
        }
        return filePath;
    }
    @Override
    public final void onError(MaterialsException e) {
        EditorUtils.logErrorString(e.getMessage(), "Exception : Download Failed ");
        // The holder's listener must be a MediaExtractorWrapper; it receives the error after it is
        // logged.
        MediaExtractorWrapper wrapper = (MediaExtractorWrapper) ((DownloadTaskHolder) rootDir).listener;
        wrapper.onError(e);
    }

    @Override
    public final void onFinish(Object resp) {
        MaterialsDownLoadUrlResp urlResponse = (MaterialsDownLoadUrlResp) resp;
        LogUtils.logWarning("getDownLoadUrlById success");
        MediaExtractorWrapper extractor = (MediaExtractorWrapper) ((DownloadTaskHolder) rootDir).listener;
        MaterialsCutContent unitMode = (MaterialsCutContent) owner;
        LogUtils.logWarning("onFinish");
        // Records in the download statistics for this content when the URL arrived.
        DownloadStats.get(unitMode.w).urlFetchedTime = System.currentTimeMillis();
        unitMode.A = urlResponse.downloadUrl;
        unitMode.L = urlResponse.checksum;
        // Icon and preview URLs are replaced only when the response supplies them, so earlier
        // values survive an empty field.
        if (!TextUtils.isEmpty(urlResponse.iconUrl)) {
            unitMode.G = urlResponse.iconUrl;
        }
        if (!TextUtils.isEmpty(urlResponse.previewUrl)) {
            unitMode.E = urlResponse.previewUrl;
        }
        // The request is filled from the content after the update above, so it carries the URL and
        // checksum just received. needUnzip is set, and ContentDownloadCallback is given the
        // extractor, content and request.
        MaterialDownloadRequest request = new MaterialDownloadRequest();
        request.type = unitMode.getType();
        request.context = HVEEditorLibraryApplication.c;
        request.url = unitMode.A;
        request.contentId = unitMode.w;
        request.fileName = unitMode.H;
        request.fileVersion = unitMode.I;
        request.savePath = unitMode.u;
        request.iconUrl = unitMode.G;
        request.checksum = unitMode.L;
        request.needUnzip = true;
        MaterialDownloader.download(request, new ContentDownloadCallback(extractor, unitMode, request));
    }
}
