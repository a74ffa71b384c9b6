/*
 * Builds a GET request carrying a single alsName parameter and decodes the reply into AlsNameResp.
 * The base URL and user agent come from Analytics with the application context. parseResponse
 * never returns null.
 */
package audio.divide;

import analytics.Analytics;
import app.context.AppContext;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;
import app.net.request2.RequestEvent;
import bravevel.gateway.InstrumentServiceInfoRequest;
import request.Response2;
import log.LogUtil;
import response.ResponseParser;
import json.JsonParser;
import app.util6.ParamMap;

public final class AudioAlsNameCodec extends ResponseParser {
    @Override
    public final Response2 parseResponse(String resultStr) {
        // A null body, or one JsonParser cannot turn into an object, yields an empty AlsNameResp,
        // so callers need no null check.
        if (resultStr == null) {
            LogUtil.logInfo("resp is null");
            return new AlsNameResp();
        }
        AlsNameResp resultResp = JsonParser.fromJson(AlsNameResp.class, resultStr);
        if (resultResp == null) {
            return new AlsNameResp();
        }
        return resultResp;
    }

    @Override
    public final ParamMap buildParams(RequestEvent request) {
        InstrumentServiceInfoRequest req = (InstrumentServiceInfoRequest) request;
        ParamMap params = new ParamMap();
        // getType() is sent with no check, so its value is passed on as returned.
        params.put("alsName", req.getType());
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

    @Override
    public final HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }
}
