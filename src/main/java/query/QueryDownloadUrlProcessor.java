/*
 * Each event gets its own request builder. The builder supplies a fresh response object, the
 * request with an extra query value and the body's parameters, all from that one event.
 */
package query;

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
 * Sends a download address query and hands its answer to the listener.
 */
public final class QueryDownloadUrlProcessor extends NetworkListenerBase<QueryDownloadUrlEvent, QueryDownloadUrlResponse> {
    public QueryDownloadUrlProcessor(EventListener listener) {
        super(listener);
    }

    @Override
    public AbstractSdkHandler createRequest(QueryDownloadUrlEvent event) {
        return new RequestHeaderBuilder<QueryDownloadUrlEvent, QueryDownloadUrlResponse>() {
            @Override
            public BaseResponse getOptions() {
                // A new response object for each request, so answers never share state.
                return new QueryDownloadUrlResponse();
            }

            @Override
            public CacheRequest buildRequest(QueryDownloadUrlEvent sent) throws IOException {
                CacheRequest request = super.buildRequest(sent);
                // The REST client sends no body, so the material id goes in the query string too.
                ((Map<String, NameValue>) request.queryParams.params).put("materialId",
                        new NameValue("materialId", sent.materialId));
                // put replaces any materialId the base request already set, so the event's value
                // wins.
                return request;
            }

            @Override
            public ParamMap buildBody(QueryDownloadUrlEvent sent) {
                ParamMap params = new ParamMap();
                // materialId goes in both the query and the body; region goes only in the body.
                params.put("materialId", sent.materialId);
                params.put("region", sent.region);
                return params;
            }
        };
    }

    @Override
    public String getTag() {
        return "QueryDownloadUrlReq";
    }
}
