/*
 * Encodes the status query for a separation task and decodes the reply into DivideQueryTaskResp,
 * with its statusCode, statusMsg and divideResult map. The base URL and user agent come from
 * Analytics.
 */
package audio.divide;

import analytics.Analytics;
import app.context.AppContext;
import com.alibaba.fastjson.util.m_2;
import app.net.request2.RequestEvent;
import bravevel.gateway.InstrumentStatusRequest;
import request.Response2;
import log.LogUtil;
import response.ResponseParser;
import json.JsonParser;
import app.util6.ParamMap;

public final class DivideInstrumentQueryCodec extends ResponseParser {
    @Override
    public final Response2 parseResponse(String resultStr) {
        // A null or unparsable reply becomes an empty DivideQueryTaskResp, so its fields are null
        // while the response itself is not.
        if (resultStr == null) {
            LogUtil.logInfo("resp is null");
            return new DivideQueryTaskResp();
        }
        DivideQueryTaskResp resultResp = JsonParser.fromJson(DivideQueryTaskResp.class, resultStr);
        if (resultResp == null) {
            return new DivideQueryTaskResp();
        }
        return resultResp;
    }

    @Override
    public final ParamMap buildParams(RequestEvent request) {
        InstrumentStatusRequest req = (InstrumentStatusRequest) request;
        ParamMap params = new ParamMap();
        // When m_2.A rejects the task id, the map is sent empty, with no taskId key.
        if (m_2.A(req.taskId)) {
            params.put("taskId", req.taskId);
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
