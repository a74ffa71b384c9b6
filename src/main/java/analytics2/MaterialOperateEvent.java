/*
 * Describes one material operation as an analytics event with a fixed event id; the caller fills
 * the public fields and getCustomParams turns them into ordered string params.
 */
package analytics2;

import analytics.BaseEventData;

import java.util.LinkedHashMap;

/**
 * 定义对素材操作事件：素材id/素材名字、分类名字、操作类型、调用结果(0:失败,1:成功)
 *
 */
public final class MaterialOperateEvent extends BaseEventData {
    /**
     * contentId and contentName start as "local" and are sent that way unless the caller
     * overwrites them.
     */
    public String contentId = "local";
    public String contentName = "local";
    public String categoryName;
    public int result;
    public String typeName;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public final String getEventId() {
        return "11003";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("contentId", contentId);
        params.put("typeName", typeName);
        params.put("contentName", contentName);
        params.put("categoryName", categoryName);
        params.put("result", String.valueOf(result));
        // operateType is always reported as "0"; no field sets it.
        params.put("operateType", String.valueOf(0));
        return params;
    }
}
