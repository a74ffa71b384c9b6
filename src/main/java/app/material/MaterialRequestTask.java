/*
 * Runnable that, for a download not marked as an update, sends a dot event (type 0) for the
 * content id through DotInfoRequestFactory. PotResultHandler passes the answer to a new Analytics
 * callback. An empty content id fails with code 5, a false b_2.a() with code 20, and missing
 * network permission gives code 9. Update requests do nothing here.
 */
package app.material;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

import analytics2.ErrorEvent;
import app.welmerio.DotInfoEvent;
import app.welmerio.DotInfoRequestFactory;
import app.materials.MaterialsDownloadResourceEvent;
import analytics.AppContextHolder;
import app.util6.LogUtils;
import app.util6.PrefsStore;
import app.net.request.NetworkListenerBase;
import analytics.Analytics;

public final class MaterialRequestTask implements Runnable {
    public final MaterialsDownloadResourceEvent request;

    public MaterialRequestTask(MaterialsDownloadResourceEvent materialsDownloadResourceEvent) {
        this.request = materialsDownloadResourceEvent;
    }

    @Override
    public final void run() {
        MaterialsDownloadResourceEvent materialsDownloadResourceEvent = this.request;
        String contentId = materialsDownloadResourceEvent.contentId;
        AppContextHolder holder = AppContextHolder.getInstance();
        String str;
        // extraInfo is read under AppContextHolder.TOKEN_LOCK, and null or empty becomes "", so
        // the dot event never carries null.
        synchronized (AppContextHolder.TOKEN_LOCK) {
            str = TextUtils.isEmpty(holder.extraInfo) ? "" : holder.extraInfo;
        }
        // Downloads marked isUpdate, such as those MaterialFinishHandler starts, skip the whole
        // block.
        if (!materialsDownloadResourceEvent.isUpdate) {
            Analytics analytics = new Analytics();
            PrefsStore prefsStore = MaterialDownloader.materialsUpdateTimeKey;
            if (TextUtils.isEmpty(contentId)) {
                LogUtils.logInfo("material id is null");
                analytics.onError(new MaterialsException("material id is null", 5L));
                ErrorEvent.reportError(String.valueOf(5));
            } else {
                DotInfoEvent dotInfoEvent = new DotInfoEvent();
                dotInfoEvent.contentId = contentId;
                dotInfoEvent.dotType = 0;
                dotInfoEvent.extraInfo = str;
                dotInfoEvent.eventType = 1003;
                if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
                    ErrorEvent.reportError(String.valueOf(20));
                    analytics.onError(new MaterialsException("no internet", 20L));
                    return;
                }
                DotInfoRequestFactory dotInfoRequestFactory = new DotInfoRequestFactory(new PotResultHandler(analytics));
                // The ^ true negation gives 9 without permission and 0 with it; only 0 sends, and
                // the code always goes to notifyPermissionOrInnerError.
                int hasNetworkPermissions = NetworkListenerBase.hasNetworkPermissions() ^ true ? 9 : 0;
                if (hasNetworkPermissions == 0) {
                    dotInfoRequestFactory.send(dotInfoEvent);
                }
                MaterialDownloader.notifyPermissionOrInnerError(hasNetworkPermissions, analytics);
            }
        }
    }
}
