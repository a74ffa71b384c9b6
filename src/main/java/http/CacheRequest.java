package http;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;

/**
 * One request as the converters build it: method and address, whether the event is active, and
 * the key its answer is cached under (encrypted when encrypted is set).
 */
public final class CacheRequest {
    public final HttpMethod method;
    public final String url;
    public boolean active;
    public String cacheKey;
    public boolean encrypted;

    public CacheRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }
}
