/*
 * Bundles a request, a closeable body, a tag and an integer kind. When the body is an HTTP
 * Response, its headers are copied into a map keyed by lower-cased name, so lookups can ignore
 * case.
 */
package download2;

import com.huawei.hms.network.httpclient.Response;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ResponseHolder<R extends com.huawei.hms.network.file.api.a_2, C, T extends Closeable> {
    public final T body;
    public final int kind;
    /**
     * This stays null unless the body is a Response, and it is an empty map for a Response that
     * has no headers.
     */
    public HashMap lowerCaseHeaders;
    public final R request;
    public final C tag;
    public final HashMap extras = new HashMap();

    public ResponseHolder(int kind, com.huawei.hms.network.file.api.a_2 request, Closeable body, Object tag) {
        this.kind = kind;
        this.request = (R) request;
        this.body = (T) body;
        this.tag = (C) tag;
        if (body != null && (body instanceof Response)) {
            Map headers = ((Response) body).getHeaders();
            this.lowerCaseHeaders = new HashMap();
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    // Locale.ROOT keeps the lower-casing the same on every device locale. Names
                    // that differ only by case collapse into one entry, and the entry iterated
                    // last wins.
                    this.lowerCaseHeaders.put(((String) entry.getKey()).toLowerCase(Locale.ROOT), entry.getValue());
                }
            }
        }
    }
}
