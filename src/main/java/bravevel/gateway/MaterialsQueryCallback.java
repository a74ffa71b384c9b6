/*
 * Callback for a materials query that, on success, asks for a download URL for each returned cut
 * content item. Each answer goes to a DownloadUrlCallback bound to the same item, context and
 * store. The mode field chooses how the two Object fields are read. In mode 1, set by the
 * two-argument constructor, they hold a Context and a MaterialsCutStore. In mode 0, set by the
 * no-argument constructor, toString prints them as a materials id and type.
 */
package bravevel.gateway;

import android.content.Context;

import app.material.MaterialCallback;
import app.material.MaterialDownloader;
import app.materials.MaterialsDownLoadUrlReq;
import app.template.DownloadUrlCallback;
import app.util6.LogUtils;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import material.MaterialsCutContentResp;

import video.storage.MaterialsCutStore;

public final class MaterialsQueryCallback implements MaterialCallback {
    /**
     * Either 0 or 1 and fixed at construction; only toString branches on it, while onFinish always
     * casts the fields to Context and MaterialsCutStore.
     */
    public final int mode;
    public Object context;
    public Object cutContentListener;

    public MaterialsQueryCallback() {
        this.mode = 0;
    }

    @Override
    public final void onFinish(Object result) {
        LogUtils.logWarning("getMaterialsById success");
        MaterialsCutContentResp materialsCutContentResp = (MaterialsCutContentResp) result;
        Context mContext = (Context) this.context;
        MaterialsCutStore cutContentListener = (MaterialsCutStore) this.cutContentListener;
        LogUtils.logWarning("initMaterialsCutContentResp");
        // Each content item gets its own URL request carrying the item's material id, so an empty
        // list starts no requests.
        for (MaterialsCutContent materialsCutContent : materialsCutContentResp.materialsCutContentList) {
            MaterialsDownLoadUrlReq materialsQueryRequest = new MaterialsDownLoadUrlReq();
            materialsQueryRequest.materialId = materialsCutContent.w;
            MaterialDownloader.queryDownloadUrl(materialsQueryRequest, new DownloadUrlCallback(materialsCutContent, mContext, cutContentListener));
        }
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                StringBuilder sb = StringUtils2.newBuilder("MaterialsDownLoadEvent{materialsId='");
                // In mode 0 both fields are cast to String, so they must hold strings or null when
                // this runs.
                sb.append((String) this.context).append('\'').append(", materialType='");
                return sb.append((String) this.cutContentListener).append('\'').append('}').toString();
            default:
                return super.toString();
        }
    }

    public MaterialsQueryCallback(Context context, MaterialsCutStore cutContentListener) {
        this.mode = 1;
        this.context = context;
        this.cutContentListener = cutContentListener;
    }

    @Override
    public final void onError(MaterialsException materialsException) {
        LogUtils.logInfo(materialsException.getMessage());
    }
}
