/*
 * Encodes an upload-information request from a FileUploadInfoRequest and decodes the reply into
 * SeparationAudioResp, with its headers, method, url and file id. The base URL and user agent come
 * from Analytics, and the HTTP method is left to the base class.
 */
package audio.divide;

import analytics.Analytics;
import app.context.AppContext;
import com.alibaba.fastjson.util.m_2;
import app.net.request2.RequestEvent;
import bravevel.gateway.FileUploadInfoRequest;
import request.Response2;
import log.LogUtil;
import response.ResponseParser;
import json.JsonParser;
import app.util6.ParamMap;

public final class AudioUploadCodec extends ResponseParser {
    @Override
    public final Response2 parseResponse(String resultStr) {
        // A null or unparsable reply gives an empty SeparationAudioResp rather than null.
        if (resultStr == null) {
            LogUtil.logInfo("resp is null");
            return new SeparationAudioResp();
        }
        SeparationAudioResp resultResp = JsonParser.fromJson(SeparationAudioResp.class, resultStr);
        if (resultResp == null) {
            return new SeparationAudioResp();
        }
        return resultResp;
    }

    @Override
    public final ParamMap buildParams(RequestEvent request) {
        FileUploadInfoRequest req = (FileUploadInfoRequest) request;
        ParamMap params = new ParamMap();
        // Each field is sent only when present: the id as sha256 when m_2.A accepts it, the size
        // as resourceSize unless it is 0, and the name as fileType. For example, a size of 0 with
        // rejected strings yields an empty map.
        if (m_2.A(req.fileId)) {
            params.put("sha256", req.fileId);
        }
        if (req.fileSize != 0) {
            params.put("resourceSize", req.fileSize);
        }
        if (m_2.A(req.fileName)) {
            params.put("fileType", req.fileName);
        }
        return params;
    }

    @Override
    public final String getBaseUrl() {
        return Analytics.getServerUrl(AppContext.getContext());
    }

    @Override
    public final String getUserAgent() {
        return Analytics.getUserAgent(AppContext.getContext());
    }
}
