/*
 * Loads pages of cut-content entries for a column and starts downloads of single items, reporting
 * everything to the listener field. fetchPage requests a child-column page, and handleResponse
 * turns each entry into a MaterialItem and passes the list to onLoaded. It reports code 1 for an
 * empty page, while a failed request reports 0. downloadItem wraps an item in an EffectItem and
 * sends it through onItemUpdated when the download ends: status 2 on success, 3 on exception, and
 * 4 with the error code on failure. Both entry points do nothing while the listener is null.
 */
package app.materials.callback;

import bravevel.gateway.ContentId;

import bean.EffectItem;
import bean.MaterialItem;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

import java.util.ArrayList;
import java.util.List;

import app.util6.LogUtils;

import materials.ChildColumnPage;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import materials.CutContentEvent;
import materials.DownloadCallback;
import materials.MaterialsCallback;
import materials.MaterialsRequests;

import analytics.Analytics;

public final class CutContentDownloader {
    public CutContentProgressCallback listener;

    public final void fetchPage(String columnId, Integer pageIndex) {
        if (this.listener == null) {
            return;
        }
        // pageIndex is multiplied by 20 before sending, so page 2 gives 40. A null pageIndex
        // throws when it is unboxed.
        CutContentEvent event = new CutContentEvent(columnId, pageIndex.intValue() * 20);
        MaterialsRequests.getChildColumnById(event, new MaterialsCallback() {
            @Override
            public void onError(MaterialsException materialsException) {
                // The listener is read again when the response arrives, so it has to stay set
                // until then.
                CutContentDownloader.this.listener.onError(0);
                LogUtils.logInfo(materialsException.getMessage());
            }

            @Override
            public void onDataLoaded(Object response) {
                ChildColumnPage childColumnPage = (ChildColumnPage) response;
                CutContentDownloader.handleResponse(CutContentDownloader.this, childColumnPage);
            }

            @Override
            public void onFinish(Object response) {
                ChildColumnPage childColumnPage = (ChildColumnPage) response;
                // onFinish treats the response exactly as onDataLoaded does.
                CutContentDownloader.handleResponse(CutContentDownloader.this, childColumnPage);
            }
        });
    }

    public static void handleResponse(CutContentDownloader downloader, ChildColumnPage page) {
        CutContentProgressCallback callback = downloader.listener;
        if (callback == null) {
            return;
        }
        // hasMore is reported before the list is checked, so onLoadingChanged also fires for an
        // empty page that ends in onError(1).
        callback.onLoadingChanged(page.hasMore);
        final List<MaterialsCutContent> items = page.items;
        if (items.size() > 0) {
            if (downloader.listener == null) {
                return;
            }
            if (items.isEmpty()) {
                return;
            }
            ArrayList<MaterialItem> materials = new ArrayList<>();
            for (int idx = 0; idx < items.size(); idx++) {
                MaterialItem item = new MaterialItem();
                MaterialsCutContent content = items.get(idx);
                String title = MaterialsRequests.parseCutContent(content.w).name;
                // The name is set only when the title stored for the entry's id is non-empty. id,
                // thumbnail and url come from the entry.
                if (!Analytics.isEmpty(title)) {
                    item.name = title;
                }
                item.thumbnail = content.x;
                item.id = content.w;
                item.url = content.A;
                materials.add(item);
            }
            downloader.listener.onLoaded(materials);
        } else {
            // An empty page reports code 1, which is distinct from code 0 for a failed request.
            downloader.listener.onError(1);
        }
    }

    public final void downloadItem(int previousPosition, final int position, final MaterialItem item) {
        if (this.listener == null) {
            return;
        }
        final EffectItem effectItem = new EffectItem();
        // The previous position goes into trackIndex, and the clicked position goes into both
        // startTime and endTime. The item's id serves as both sourceUrl and the id of the content
        // to download.
        effectItem.trackIndex = previousPosition;
        effectItem.startTime = position;
        effectItem.endTime = position;
        String value = item.id;
        effectItem.sourceUrl = value;
        effectItem.material = item;
        ContentId contentId = new ContentId(value);
        MaterialsRequests.downloadMaterialById(contentId, new DownloadCallback() {
            @Override
            public void onException(Exception exception) {
                LogUtils.logInfo(exception.getMessage());
                EffectItem effectItem2 = effectItem;
                // On exception the local path is reset to an empty string with status 3. onFailure
                // below keeps the path and records the code with status 4 instead.
                effectItem2.setLocalPath("");
                effectItem2.status = 3;
                CutContentDownloader.this.listener.onItemUpdated(effectItem2);
            }

            @Override
            public void onSuccess(String path) {
                EffectItem effectItem2 = effectItem;
                effectItem2.setLocalPath(path);
                effectItem2.status = 2;
                CutContentDownloader.this.listener.onItemUpdated(effectItem2);
            }

            @Override
            public void onFailure(int code) {
                EffectItem effectItem2 = effectItem;
                effectItem2.errorCode = code;
                effectItem2.status = 4;
                CutContentDownloader.this.listener.onItemUpdated(effectItem2);
            }
        });
    }
}
