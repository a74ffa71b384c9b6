/*
 * For each ChildColumnRequest, makes a request builder whose answer is read into a new
 * ChildColumnResponse. The page values columnId, offset and count are written twice: into the
 * query parameters, on top of what the base builder makes, and into a body map. getTag returns
 * this queue's fixed tag.
 */
package app.request.child;

import app.analytics.core.AbstractSdkHandler;
import app.net.request.NetworkListenerBase;
import app.util6.ParamMap;

import http.CacheRequest;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;
import net.rentarex.RequestHeaderBuilder;
import render2.NameValue;

import java.io.IOException;
import java.util.Map;

/**
 * Sends column page requests and hands their answers to the listener.
 */
public final class ChildColumnRequestQueue extends NetworkListenerBase<ChildColumnRequest, ChildColumnResponse> {
    public ChildColumnRequestQueue(EventListener listener) {
        super(listener);
    }

    @Override
    public AbstractSdkHandler createRequest(ChildColumnRequest event) {
        return new RequestHeaderBuilder<ChildColumnRequest, ChildColumnResponse>() {
            @Override
            public BaseResponse getOptions() {
                // A new response object on each call, so no response instance is shared between
                // requests.
                return new ChildColumnResponse();
            }

            @Override
            public CacheRequest buildRequest(ChildColumnRequest sent) throws IOException {
                // The base builder runs first, so the puts below add to its query map and replace
                // any entry with the same key.
                CacheRequest request = super.buildRequest(sent);
                // The REST client sends no body, so the page's values go in the query string too.
                Map<String, NameValue> query = (Map<String, NameValue>) request.queryParams.params;
                query.put("columnId", new NameValue("columnId", sent.columnId));
                // Numbers go in as decimal strings, so offset 40 and count 20 become "40" and
                // "20"; columnId is passed as it is, null included.
                query.put("offset", new NameValue("offset", String.valueOf(sent.offset)));
                query.put("count", new NameValue("count", String.valueOf(sent.count)));
                return request;
            }

            @Override
            public ParamMap buildBody(ChildColumnRequest sent) {
                // The body keeps offset and count as ints, while the query holds them as strings.
                ParamMap params = new ParamMap();
                params.put("columnId", sent.columnId);
                params.put("offset", sent.offset);
                params.put("count", sent.count);
                return params;
            }
        };
    }

    @Override
    public String getTag() {
        return "ChildColumnReq";
    }
}
