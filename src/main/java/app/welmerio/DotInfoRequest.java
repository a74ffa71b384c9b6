/*
 * Builds the request body from a DotInfoEvent and supplies an empty DotInfoResponse as the result
 * object.
 */
package app.welmerio;

import app.net.request.HttpRequestEvent;

import com.welsalia.common.StringUtils2;

import app.util6.LogUtils;
import app.util6.ParamMap;

import net.rentarex.RequestHeaderBuilder;
import net.rallalin.BaseResponse;

public final class DotInfoRequest extends RequestHeaderBuilder {
    @Override
    public final BaseResponse getOptions() {
        LogUtils.logInfo("resp is null");
        return new DotInfoResponse();
    }

    @Override
    public final ParamMap buildBody(HttpRequestEvent requestEvent) {
        // The cast requires the event to be a DotInfoEvent.
        DotInfoEvent welmerioEvent = (DotInfoEvent) requestEvent;

        ParamMap params = new ParamMap();

        // contentId and targetId are left out when empty, but dotType is always sent; it is 0 if
        // it was never set.
        if (!StringUtils2.isEmpty(welmerioEvent.contentId)) {
            params.put("contentId", welmerioEvent.contentId);
        }

        params.put("dotType", welmerioEvent.dotType);

        if (!StringUtils2.isEmpty(welmerioEvent.targetId)) {
            params.put("targetId", welmerioEvent.targetId);
        }

        return params;
    }
}
