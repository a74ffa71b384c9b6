/*
 * Reports one analytics event per material found in an editor's assets, each carrying start and
 * end times, a 1/0 result and content details looked up from the materials store. The static
 * report walks the paths, builds an event for each and sends it through
 * AnalyticsReporter.instance; getCustomParams then turns the fields into ordered string params.
 */
package analytics2;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;
import app.util6.MediaUtils;
import material.MaterialColumnNames;
import video.storage.MaterialsCutStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 定义素材使用事件：开始时间、结束时间、成功/失败、素材id/素材名字、分类名字、素材类型名字
 *
 */
public final class MaterialUseEvent extends BaseEventData {
    public long startTime;
    public long endTime;
    public int result;
    public String contentId = "local";
    public String contentName = "local";
    public String categoryName;
    public String typeName;

    /**
     * 为编辑器中用到的每个素材上报一条使用事件
     */
    public static void report(HuaweiVideoEditor editor, long startTime, boolean isSuccess) {
        // One event is sent per path from MediaUtils.collectAssetPaths, so an empty list sends
        // nothing.
        ArrayList<String> paths = MediaUtils.collectAssetPaths(editor.r());
        for (String path : paths) {
            MaterialUseEvent event = new MaterialUseEvent();
            MaterialsCutContent mContent = new MaterialsCutStore().fetchMaterialsCutContent(path);
            event.startTime = startTime;
            // endTime is read on each pass, so later events in the loop get later end times while
            // all share the same startTime.
            event.endTime = System.currentTimeMillis();
            int result = (isSuccess) ? 1 : 0;
            event.result = result;
            // Only when mContent.w is non-empty are contentName and contentId taken from u and w;
            // otherwise both keep their "local" defaults.
            if (!StringUtils2.isEmpty(mContent.w)) {
                event.contentName = mContent.u;
                event.contentId = mContent.w;
            }
            event.categoryName = mContent.I;
            event.typeName = MaterialColumnNames.getColumnName(mContent.getType());
            AnalyticsReporter.instance.report(event);
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public final String getEventId() {
        return "11002";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("result", String.valueOf(result));
        params.put("contentId", contentId);
        params.put("typeName", typeName);
        params.put("contentName", contentName);
        params.put("categoryName", categoryName);
        return params;
    }
}
