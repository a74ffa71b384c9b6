/*
 * Sends a CancelInstrumentRequest's instrument id and decodes the reply into SeparationAudioResp.
 * The base URL and user agent come from Analytics with the application context.
 */
package audio.divide;

import analytics.Analytics;
import app.context.AppContext;
import com.alibaba.fastjson.util.m_2;
import app.net.request2.RequestEvent;
import bravevel.gateway.CancelInstrumentRequest;
import request.Response2;
import log.LogUtil;
import response.ResponseParser;
import json.JsonParser;
import app.util6.ParamMap;

public final class SeparationAudioResultCodec extends ResponseParser {
    @Override
    public final Response2 parseResponse(String resultStr) {
        // A null or unparsable reply yields an empty SeparationAudioResp, never null.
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
        CancelInstrumentRequest req = (CancelInstrumentRequest) request;
        ParamMap params = new ParamMap();
        // The instrument id is sent under the key taskId, and only when m_2.A accepts it;
        // otherwise the map is empty.
        if (m_2.A(req.instrumentId)) {
            params.put("taskId", req.instrumentId);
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
