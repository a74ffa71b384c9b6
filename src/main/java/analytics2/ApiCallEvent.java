/*
 * Holds one API call record and turns it into an ordered string map for the analytics reporter,
 * under a fixed event id and service name; the caller sets the public fields and getCustomParams
 * reads them.
 */
package analytics2;

import analytics.BaseEventData;

import java.util.LinkedHashMap;

/**
 * CP应用调用API事件：API name,API 调用耗时,CP应用Version,API调用时,CP应用Rom Version,API调用结果(0:Fail,1:Success),CP应用手机机型
 *
 */
public final class ApiCallEvent extends BaseEventData {
    public String apiName;

    public String cpAppVersion;
    public long callTime;
    public String romVersion;
    public int result;
    public String model;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public final String getEventId() {
        return "60000";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        // A LinkedHashMap keeps keys in insertion order, so params go out in the order of the put
        // calls; a null String field is stored as a null value.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("apiName", apiName);
        params.put("costTime", String.valueOf(0));// 耗时固定上报 0
        params.put("cpAppVersion", cpAppVersion);
        params.put("callTime", String.valueOf(callTime));
        params.put("romVersion", romVersion);
        params.put("result", String.valueOf(result));
        params.put("model", model);
        return params;
    }
}
