/*
 * For each ContentRequest, makes a request builder whose answer is read into a new
 * ContentResponse. contentIds is sent twice: joined with commas into one query parameter on top of
 * the base builder's query, and as the list itself in the body map. getTag returns this queue's
 * fixed tag.
 */
package app.request.content;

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
 * Sends material detail requests and hands their answers to the listener.
 */
public final class ContentRequestQueue extends NetworkListenerBase<ContentRequest, ContentResponse> {
    public ContentRequestQueue(EventListener listener) {
        super(listener);
    }

    @Override
    public AbstractSdkHandler createRequest(ContentRequest event) {
        return new RequestHeaderBuilder<ContentRequest, ContentResponse>() {
            @Override
            public BaseResponse getOptions() {
                // A new response per call, so answers never share an object.
                return new ContentResponse();
            }

            @Override
            public CacheRequest buildRequest(ContentRequest sent) throws IOException {
                // Built on the base query, with contentIds put in last so it replaces any
                // same-named entry. Two ids "x" and "y" give "x,y"; a null or empty list gives "".
                CacheRequest request = super.buildRequest(sent);
                // The REST client sends no body, so the ids go in the query string too.
                String ids = sent.contentIds == null ? "" : String.join(",", sent.contentIds);
                ((Map<String, NameValue>) request.queryParams.params).put("contentIds", new NameValue("contentIds", ids));
                return request;
            }

            @Override
            public ParamMap buildBody(ContentRequest sent) {
                ParamMap params = new ParamMap();
                // Unlike the query, the body holds the list unjoined, and null when contentIds is
                // null.
                params.put("contentIds", sent.contentIds);
                return params;
            }
        };
    }

    @Override
    public String getTag() {
        return "ContentReq";
    }
}
