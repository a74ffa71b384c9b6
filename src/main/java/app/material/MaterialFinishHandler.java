/*
 * Final step of refreshing a changed material. Given a download-URL answer, it writes the URL,
 * key, checksum and update time into the record it was built with. It then builds a
 * MaterialsDownloadResourceEvent marked as an update and starts the download with an
 * EffectMaterialLoader, which saves the record to the same store when a status arrives. Errors are
 * only logged.
 */
package app.material;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import app.materials.MaterialsDownloadResourceEvent;
import app.util6.PrefsStore;
import material.MaterialsDownLoadUrlResp;
import time.EditorUtils;
import video.storage.MaterialsCutStore;

public final class MaterialFinishHandler implements MaterialCallback {
    public final MaterialsCutContent content;
    public final MaterialsCutStore downloader;

    public MaterialFinishHandler(MaterialsCutContent materialsCutContent, MaterialsCutStore materialsCutStore) {
        this.content = materialsCutContent;
        this.downloader = materialsCutStore;
    }

    @Override
    public final void onError(MaterialsException materialsException) {
        EditorUtils.logErrorString(materialsException.getMessage(), "Exception : Download Failed ");
    }

    @Override
    public final void onFinish(Object result) {
        // Any other result type is ignored.
        if (result instanceof MaterialsDownLoadUrlResp) {
            MaterialsDownLoadUrlResp materialsDownLoadUrlResp = (MaterialsDownLoadUrlResp) result;
            PrefsStore prefsStore = MaterialDownloader.materialsUpdateTimeKey;
            MaterialsCutContent materialsCutContent = this.content;
            materialsCutContent.A = materialsDownLoadUrlResp.downloadUrl;
            materialsCutContent.L = materialsDownLoadUrlResp.encryptionKey;
            // Checksum and update time are overwritten only when the answer has a non-empty value,
            // so an empty field keeps the record's previous one; the URL and key are always
            // overwritten.
            if (!TextUtils.isEmpty(materialsDownLoadUrlResp.checksum)) {
                materialsCutContent.G = materialsDownLoadUrlResp.checksum;
            }
            if (!TextUtils.isEmpty(materialsDownLoadUrlResp.updateTime)) {
                materialsCutContent.E = materialsDownLoadUrlResp.updateTime;
            }
            MaterialsDownloadResourceEvent materialsDownloadResourceEvent = new MaterialsDownloadResourceEvent();
            materialsDownloadResourceEvent.contentType = materialsCutContent.getType();
            materialsDownloadResourceEvent.context = HVEEditorLibraryApplication.c;
            materialsDownloadResourceEvent.url = materialsCutContent.A;
            materialsDownloadResourceEvent.contentId = materialsCutContent.w;
            materialsDownloadResourceEvent.categoryId = materialsCutContent.H;
            materialsDownloadResourceEvent.categoryName = materialsCutContent.I;
            materialsDownloadResourceEvent.contentName = materialsCutContent.u;
            materialsDownloadResourceEvent.checksum = materialsCutContent.G;
            materialsDownloadResourceEvent.encryptionKey = materialsCutContent.L;
            // MaterialRequestTask.run does nothing for events with isUpdate set.
            materialsDownloadResourceEvent.isUpdate = true;
            // The loader gets the updated record, so the saved copy carries the new update time
            // that MaterialQueryHandler compares on the next query.
            MaterialDownloader.downloadMaterial(materialsDownloadResourceEvent, new EffectMaterialLoader(materialsCutContent, this.downloader));
        }
    }
}
