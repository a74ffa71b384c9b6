/*
 * Builds log text for one HTTP exchange held as a request and response pair. It produces header
 * maps from the request, a one-line summary of timing, retries, trace id, body size and status,
 * and the charset name for decoding a body. logLongMessage walks a built message in 1024-character
 * chunks and emits a header line per chunk. It is synchronized, so calls on one logger don't
 * interleave.
 */
package net.rallalin;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.network.httpclient.Response;

import http.CacheRequest;
import http.ResponseData;
import render2.NameValue;
import render2.StreamReader;
import time.EditorUtils;
import app.util6.AppVersion;
import app.util6.LocaleUtils;
import app.util6.LogUtils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpLogger {

    public final CacheRequest request;

    public final ResponseData response;

    public boolean enabled = true;

    public HttpLogger(CacheRequest request, ResponseData response) {
        this.request = request;
        this.response = response;
    }

    public final String headersToString() {
        HashMap headersMap = new HashMap();
        // Headers collapse by name: for a repeated name only the last value survives.
        for (NameValue optionBase : request.headers) {
            headersMap.put(optionBase.name, optionBase.value);
        }
        return headersMap.toString();
    }

    public final HashMap headersMap() {
        HashMap headersMap = new HashMap();
        for (NameValue optionBase : request.headers) {
            headersMap.put(optionBase.name, optionBase.value);
        }
        return headersMap;
    }

    public final synchronized void logLongMessage(StringBuilder sb) {
        String sb2 = sb.toString();
        // Runs length/1024 + 1 passes. For example, 2500 characters gives 3 passes, covering
        // 0-1024, 1024-2048 and 2048-2500, and an empty string still gives one pass.
        int length = sb2.length() / 1024;
        int chunkEnd = 0;
        for (int chunk = 0; chunk <= length; chunk++) {
            String substring = "";
            int chunkStart = chunk * 1024;
            chunkEnd += 1024;
            if (chunkEnd > sb2.length()) {
                chunkEnd = sb2.length();
            }
            if (StringUtils2.isEmpty(sb2)) {
                LogUtils.logWarning("httpClient header : X_LANGUAGE:" + LocaleUtils.getLocaleTag() + ";X-SDK-Version:1.9.0.300;X_APP_VERSION:" + AppVersion.getVersionCode());
            } else {
                try {
                    substring = sb2.substring(chunkStart, chunkEnd);
                } catch (IndexOutOfBoundsException unused) {
                }
                LogUtils.logWarning("httpClient header : X_LANGUAGE:" + LocaleUtils.getLocaleTag() + ";X-SDK-Version:1.9.0.300;X_APP_VERSION:" + AppVersion.getVersionCode());
            }
        }
    }

    public final <T> void appendSummary(StringBuilder sb, StreamReader reader, long currentTimeMillis, int i, int statusCode) {
        // i is the attempt count, so retries are reported as i - 1: a third attempt logs "retried
        // 2 times".
        if (i > 1) {
            sb.append("HttpClient: ");
            sb.append("retried ");
            sb.append(i - 1);
            sb.append(" times,");
        }
        // currentTimeMillis is the request start time, so the difference is the elapsed wall time.
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        sb.append("HttpClient: ");
        sb.append("and spent ");
        sb.append(currentTimeMillis2);
        sb.append(" ms,");
        sb.append(" id: ");
        // Each summary takes a fresh value from the shared TimingTracker counter, so building one
        // has a side effect.
        sb.append(render2.TimingTracker.nextId.incrementAndGet());
        sb.append(",");
        sb.append(" x-traceId: ");
        String traceId = EditorUtils.castOrNull(String.class, ((Map) this.response.headers).get("x-traceId"));
        sb.append(traceId != null ? traceId : "");
        String text = reader.text;
        sb.append("\uff0c response body size: ");
        // Size is the character count of the decoded text, or 0 when there is none.
        sb.append(text == null ? 0L : text.length());
        sb.append(",");
        sb.append("Httpcode: ");
        sb.append(statusCode);
        sb.append(".");
    }

    public final void appendLine(StringBuilder builder, String s) {
        builder.append(request.method);
        builder.append(" ");
        builder.append(s);
        builder.append(lineSeparator);
    }

    /**
     * Returns a charset name, not decoded text. It takes the value after "charset=" in the first
     * Content-Type entry if the JVM supports it, otherwise the request's configured charset.
     */
    public final String decodeBody(final Response<String> response) {
        String str;
        String charset = null;
        final List<String> list = response.getHeaders().get("Content-Type");
        if (list != null && list.size() > 0 && !StringUtils2.isEmpty(list.get(0))) {
            // Example: in "application/json; charset=utf-8" the marker sits at 18, so the cut
            // starts at 26 and yields "utf-8". Without the marker indexOf is -1, so the cut starts
            // at 7, and the leftover ("ml" from "text/html") fails the support check.
            final int length = "charset=".length() + list.get(0).indexOf("charset=");
            str = list.get(0);
            if (!StringUtils2.isEmpty(str)) {
                try {
                    str = str.substring(length);
                } catch (final IndexOutOfBoundsException unused) {
                }
            }
        } else {
            str = null;
        }
        if (str != null) {
            try {
                // Illegal names make isSupported throw, and the catch sends them to the fallback.
                // Trailing parameters such as "utf-8; q=1" take the same route.
                if (Charset.isSupported(str)) {
                    charset = str;
                    return charset;
                }
            } catch (final Exception unused2) {
            }
        }
        charset = this.request.connParams.charset;
        return charset;
    }

    public static final String lineSeparator = System.getProperty("line.separator");

}
