/*
 * For each ColumnListRequest, makes a request builder whose answer is read into a new
 * ColumnListResponse. The ids are sent twice: joined into one query parameter added on top of the
 * base builder's query, and as a list in the body map. getTag returns this queue's fixed tag.
 */
package app.request.column;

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
 * Sends column list requests and hands their answers to the listener.
 */
public final class RequestQueue extends NetworkListenerBase<ColumnListRequest, ColumnListResponse> {
    public RequestQueue(EventListener listener) {
        super(listener);
    }

    @Override
    public AbstractSdkHandler createRequest(ColumnListRequest event) {
        return new RequestHeaderBuilder<ColumnListRequest, ColumnListResponse>() {
            @Override
            public BaseResponse getOptions() {
                // Each call gives a fresh response, so no answer object is shared between
                // requests.
                return new ColumnListResponse();
            }

            @Override
            public CacheRequest buildRequest(ColumnListRequest sent) throws IOException {
                // The base query comes first, then columnIds is put into it, replacing any entry
                // of that key. The ids "a", "b", "c" become "a,b,c"; a null list and an empty list
                // both become "".
                CacheRequest request = super.buildRequest(sent);
                // The REST client sends no body, so the ids go in the query string too.
                String ids = sent.columnIds == null ? "" : String.join(",", sent.columnIds);
                ((Map<String, NameValue>) request.queryParams.params).put("columnIds", new NameValue("columnIds", ids));
                return request;
            }

            @Override
            public ParamMap buildBody(ColumnListRequest sent) {
                ParamMap params = new ParamMap();
                // The body carries the list itself, null included, not the joined string.
                params.put("columnIds", sent.columnIds);
                return params;
            }
        };
    }

    @Override
    public String getTag() {
        return "ColumnListReq";
    }
}
