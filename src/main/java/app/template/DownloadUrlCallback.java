/*
 * Handles the reply to a download-URL request for one material. It copies the returned URL and
 * encryption key, plus the update time and checksum when they are present, into the
 * MaterialsCutContent. It then builds a MaterialsDownloadResourceEvent from that content and
 * starts MaterialDownloader with an EffectMaterialLoader for the same content and store. Request
 * errors are only logged.
 */
package app.template;

import android.content.Context;
import android.text.TextUtils;

import app.material.MaterialCallback;
import app.material.MaterialDownloader;
import app.materials.MaterialsDownloadResourceEvent;
import app.util6.LogUtils;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import app.material.EffectMaterialLoader;
import material.MaterialsDownLoadUrlResp;
import time.EditorUtils;
import video.storage.MaterialsCutStore;

public final class DownloadUrlCallback implements MaterialCallback {
    public final MaterialsCutContent content;

    public final Context context;

    public final MaterialsCutStore store;

    public DownloadUrlCallback(MaterialsCutContent content, Context context, MaterialsCutStore store) {
        this.content = content;
        this.context = context;
        this.store = store;
    }

    @Override
    public final void onError(MaterialsException materialsException) {
        EditorUtils.logErrorString(materialsException.getMessage(), "Exception : Download Failed ");
    }

    @Override
    public final void onFinish(Object object) {
        // The result must be a MaterialsDownLoadUrlResp, or the cast throws ClassCastException.
        MaterialsDownLoadUrlResp materialsDownLoadUrlResp = (MaterialsDownLoadUrlResp) object;
        LogUtils.logWarning("getDownLoadUrlById onFinish");
        // Must run before the event is built, because the event copies content fields that this
        // step has just overwritten.
        initMaterialsDownLoadUrlResp(materialsDownLoadUrlResp);
        MaterialsDownloadResourceEvent event = new MaterialsDownloadResourceEvent();

        event.contentType = content.getType();
        event.context = context;
        event.url = content.A;
        event.contentId = content.w;
        event.categoryId = content.H;
        event.contentName = content.u;
        event.categoryName = content.I;
        event.checksum = content.G;
        event.encryptionKey = content.L;
        MaterialDownloader.downloadMaterial(event, new EffectMaterialLoader(content, store));
    }

    private void initMaterialsDownLoadUrlResp(MaterialsDownLoadUrlResp materialsDownLoadUrlResp) {
        LogUtils.logWarning("initMaterialsDownLoadUrlResp");
        content.A = materialsDownLoadUrlResp.downloadUrl;
        content.L = materialsDownLoadUrlResp.encryptionKey;

        // An empty update time or checksum in the reply keeps the value already on the content,
        // while the URL and key are overwritten on every call.
        if (!TextUtils.isEmpty(materialsDownLoadUrlResp.updateTime)) {
            content.E = materialsDownLoadUrlResp.updateTime;
        }

        if (!TextUtils.isEmpty(materialsDownLoadUrlResp.checksum)) {
            content.G = materialsDownLoadUrlResp.checksum;
        }

    }
}
