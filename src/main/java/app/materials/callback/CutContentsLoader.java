/*
 * Fetches the top column for one content id and passes its child columns to the listener.
 * loadMaterials wraps the id in a single-element list for the request. dispatchResult reports code
 * 1 when no column comes back; otherwise it delivers only the first column's children through
 * onLoaded. A failed request reports code 0, and with no listener set loadMaterials sends nothing.
 */
package app.materials.callback;

import app.ui.click.ThumbnailHandler;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util6.LogUtils;

import materials.ColumnNode;
import materials.MaterialsCallback;
import materials.MaterialsRequests;
import materials.TopColumns;

public final class CutContentsLoader {
    public CutContentsCallback listener;

    public final void loadMaterials(String contentId) {
        if (this.listener == null) {
            return;
        }
        ArrayList<String> contentIds = new ArrayList<>();
        contentIds.add(contentId);
        ThumbnailHandler componentHolder = new ThumbnailHandler(contentIds);
        MaterialsRequests.getTopColumnById(componentHolder, new MaterialsCallback() {
            @Override
            public void onError(MaterialsException materialsException) {
                // The listener is read without a check when the response arrives, so it must stay
                // set until then.
                CutContentsLoader.this.listener.onError(0);
            }

            @Override
            public void onDataLoaded(Object response) {
                TopColumns topColumns = (TopColumns) response;
                CutContentsLoader.dispatchResult(CutContentsLoader.this, topColumns, contentId);
            }

            @Override
            public void onFinish(Object response) {
                TopColumns topColumns = (TopColumns) response;
                // Both the data and finish deliveries end in dispatchResult with the same content
                // id.
                CutContentsLoader.dispatchResult(CutContentsLoader.this, topColumns, contentId);
            }
        });
    }

    public static void dispatchResult(CutContentsLoader loader, TopColumns topColumns, String contentId) {
        if (loader.listener == null) {
            return;
        }
        List columns = topColumns.columns;
        if (columns.isEmpty()) {
            // The logged size is always 0 in this branch, and it is logged before error code 1 is
            // reported.
            LogUtils.logWarning("materialsCutContents:" + columns.size());
            loader.listener.onError(1);
            return;
        }
        Iterator iterator = columns.iterator();
        if (iterator.hasNext()) {
            // Any columns after the first are ignored, and the children are copied into a new
            // ArrayList before being passed on.
            ColumnNode columnNode = (ColumnNode) iterator.next();
            // The first column returned hands its child columns to the listener.
            loader.listener.onLoaded(new ArrayList(columnNode.getChildren()));
        }
    }
}
