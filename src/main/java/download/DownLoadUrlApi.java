/*
 * Describes a GET call for one material. buildParams turns a DownLoadUrlEvent into request
 * parameters, and the call goes to the server URL derived from the library's application context.
 * parseResponse maps the JSON body onto DownLoadUrlResponse.
 */
package download;

import com.alibaba.fastjson.util.m_2;
import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;
import analytics.Analytics;
import json.JsonParser;
import app.util6.ParamMap;
import request.Response2;
import app.net.request2.RequestEvent;
import response.ResponseParser;

public final class DownLoadUrlApi extends ResponseParser {
    @Override
    public final ParamMap buildParams(RequestEvent requestEvent) {
        // The cast requires a DownLoadUrlEvent. materialId is added only when m_2.z(materialId) is
        // false; otherwise the map is returned empty.
        DownLoadUrlEvent downLoadUrlEvent = (DownLoadUrlEvent) requestEvent;
        ParamMap paramMap = new ParamMap();
        if (!m_2.z(downLoadUrlEvent.materialId)) {
            paramMap.put("materialId", downLoadUrlEvent.materialId);
        }
        return paramMap;
    }

    @Override
    public final Response2 parseResponse(String str) {
        DownLoadUrlResponse downLoadUrlResponse = JsonParser.fromJson(DownLoadUrlResponse.class, str);
        // A null parse result is replaced by an empty DownLoadUrlResponse, so this method never
        // returns null.
        return downLoadUrlResponse == null ? new DownLoadUrlResponse() : downLoadUrlResponse;
    }

    @Override
    public final String getBaseUrl() {
        return Analytics.getServerUrl(HAEEditorLibraryApplication.getContext());
    }

    @Override
    public final HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }
}
