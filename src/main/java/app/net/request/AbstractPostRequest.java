/*
 * Turns an HttpRequestEvent into a POST CacheRequest whose URL joins a domain with the event's
 * tag. The domain comes from the event's url, or from the subclass's getBaseUrl when that is
 * empty. Any failure to form a URL surfaces as an IOException rather than a null request.
 */
package app.net.request;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;

import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;

import http.CacheRequest;

import java.io.IOException;

import app.analytics.core.AbstractSdkHandler;

import app.util6.LogUtils;

import time.EditorUtils;

/**
 * Builds a POST request from a {@link HttpRequestEvent}.
 *
 * @param <E> Event
 * @param <R> Response
 */
public abstract class AbstractPostRequest<E extends HttpRequestEvent, R extends BaseResponse> extends AbstractSdkHandler {

    @Override
    public CacheRequest openConnection(BaseEvent event) throws IOException {
        // The cast is checked only against HttpRequestEvent, the erasure of E, so any other
        // BaseEvent throws ClassCastException here.
        return buildRequest((E) event);
    }

    public CacheRequest buildRequest(E event) throws IOException {
        String domain = event.url;

        String tag = event.getTag();
        if (StringUtils2.isEmpty(domain)) {
            domain = getBaseUrl();
        }

        CacheRequest request = null;
        if (StringUtils2.isEmpty(domain)) {
            EditorUtils.logErrorString(tag, " HttpRequest Url domain is empty");
        } else {
            String path = event.getTag();
            if (StringUtils2.isEmpty(path)) {
                LogUtils.logInfo("HttpRequest Url path is empty");
            } else {
                // Writing the resolved domain back means a later call with this event reuses it
                // without calling getBaseUrl. The tag serves as the path, so domain D and tag T go
                // to appendPath(D, T).
                event.url = domain;
                String url = EditorUtils.appendPath(domain, path);
                request = new CacheRequest(HttpMethod.POST, url);
                request.active = event.active;
            }
        }
        if (request == null) {
            throw new IOException("HttpRequest url error");
        }
        return request;
    }

    public abstract String getBaseUrl();
}
