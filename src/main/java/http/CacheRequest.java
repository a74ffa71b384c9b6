/*
 * A mutable request record: method and URL are fixed at construction and everything else is filled
 * in afterwards. The query and form parameter sets are both built with the connection config's
 * charset. refresh and sendEnabled start true; the other flags start false.
 */
package http;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;

import render2.DownloadRequest;
import render2.NameValue;
import render2.NetworkConfig;
import render2.TimingTracker;
import text.encoding.Utf8Text;

import java.util.ArrayList;

/**
 * One request as the converters build it: method and address, whether the event is active, and
 * the key its answer is cached under (encrypted when encrypted is set), its headers, query and form
 * parameters, body and timeouts.
 */
public final class CacheRequest {
    public final HttpMethod method;
    public final String url;
    public boolean active;
    public String cacheKey;
    public boolean encrypted;
    public boolean cacheable;
    public boolean refresh = true;
    public boolean sendEnabled = true;
    public final ArrayList<NameValue> headers = new ArrayList<>();
    public final NetworkConfig connParams = new NetworkConfig();
    /**
     * Field order matters here: connParams is initialized above, so its charset is already set
     * when these two sets are built.
     */
    public final DownloadRequest queryParams = new DownloadRequest(connParams.charset);
    public final DownloadRequest formParams = new DownloadRequest(connParams.charset);
    public Utf8Text body;
    public TimingTracker traceInfo;

    public CacheRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public void addHeader(String name, String value) {
        // Headers are kept in a list, so adding the same name twice keeps both entries.
        headers.add(new NameValue(name, value));
    }
}
