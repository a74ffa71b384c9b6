/*
 * Turns a BaseEvent into a BaseResponse through the AbstractSdkHandler, which first converts the
 * event into a CacheRequest. The response is read from the local cache, built without a network
 * call from the stored materials update time, or fetched over HTTP with the REST client. Network
 * fetches build the final URL and form body, send with at most one retry, and convert the text
 * through the handler. Successful cacheable results are then handed to a CacheFileWriter. Timing
 * marks go to the event's TimingTracker through ForwardingLogger wrappers.
 */
package render2;

import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.NetworkException;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;

import app.analytics.core.AbstractSdkHandler;
import http.CacheRequest;
import app.util6.AppPaths;
import app.util6.DateFormatter;
import app.util6.LogUtils;
import app.util6.ParamMap;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import net.rallalin.HttpLogger;
import net.rallalin.NetworkEvent;
import http.ResponseData;
import analytics.Analytics;
import text.encoding.Utf8Text;
import time.EditorUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/**
 * A request retry wrapper
 */

public final class RequestExecutor {
    /**
     * The same instance serves every execute call, so each call on this executor writes its status
     * code and response time into the same info map.
     */
    public final NetworkEvent requestState;
    /**
     * Set to true in the constructor and copied into the HttpLogger's enabled flag for each
     * network request.
     */
    public final boolean connRetry;
    public final AbstractSdkHandler converter;

    public RequestExecutor(AbstractSdkHandler convertor) {
        this.requestState = new NetworkEvent();
        this.connRetry = true;
        this.converter = convertor;
    }

    /**
     * Resolves the materials update time the same way as the 1002 branch of execute: an empty
     * argument or an empty stored value yields the string -1. The resolved string is then parsed
     * with the yyyyMMddHHmmss pattern, and parse failures are caught here.
     */
    public static void checkUpdateTime(String str) {
        String updateTime;
        if (TextUtils.isEmpty(str)) {
            updateTime = String.valueOf(-1L);
        } else {
            updateTime = Analytics.getString("MaterialsUpdateTime", String.valueOf(-1L), null);
            if (TextUtils.isEmpty(updateTime)) {
                updateTime = String.valueOf(-1L);
            }
        }
        if (updateTime != null) {
            try {
                DateFormatter.getDateFormat("yyyyMMddHHmmss", Locale.US).parse(updateTime).getTime();
            } catch (ParseException unused) {
                Pattern compile = LogUtils.charPattern;
            }
        }
    }

    /**
     * Throws IOException for a missing handler, a non-cacheable 1001 request, a cache read
     * failure, bad form setup or a failed send. It throws IllegalArgumentException for a bad URL
     * scheme and NetworkException when the b_2.a() check fails.
     */
    public final BaseResponse execute(final BaseEvent request) throws NetworkException, IOException {
        BaseResponse messageWrapper;
        if (this.converter == null) {
            throw new IOException("No message converter!");
        }
        final TimingTracker tracer = request.traceInfo;
        // Marks made through this wrapper land on the event's trace; a second wrapper is made
        // later from httpClient.traceInfo, which is pointed at the same trace before sending.
        final ForwardingLogger timeRecord = new ForwardingLogger();
        timeRecord.delegate = tracer;
        CacheRequest httpClient = this.converter.openConnection(request);
        timeRecord.recordAccess("fin_req_cnvt_poit");
        final String cacheKey = httpClient.cacheKey;
        // Type 1001 tries the cache first; a null load falls through to the 1002 check and the
        // network path instead of failing.
        if (request.eventType == 1001) {
            checkUpdateTime(cacheKey);
            if (!httpClient.cacheable) {
                throw new IOException("This request is not a cached request! " + request.eventId);
            }
            try {
                messageWrapper = new CachedResponseLoader<>(httpClient, request.traceInfo).loadResponse(this.converter);
            } catch (Exception e10) {
                new StringBuilder("Http-CacheException ").append(request.eventId);
                throw new IOException("read cache exception!");
            }
            // Cache hits are returned with cancelled set to false, while network and code-900007
            // responses set it to true.
            if (messageWrapper != null) {
                messageWrapper.cancelled = false;
                return messageWrapper;
            }
        }
        // Reached only for type 1002 when the cache key maps to an existing file in the request
        // store.
        if (request.eventType == 1002 && cacheKey != null
                && RequestStore.instance.store.getFile(cacheKey).exists()) {
            String updateTime;
            if (TextUtils.isEmpty(cacheKey)) {
                updateTime = String.valueOf(-1L);
            } else {
                updateTime = Analytics.getString("MaterialsUpdateTime", String.valueOf(-1L), null);
                if (TextUtils.isEmpty(updateTime)) {
                    updateTime = String.valueOf(-1L);
                }
            }
            checkUpdateTime(cacheKey);
            long currentTimeMillis = System.currentTimeMillis();
            DateFormat cachedDateFormat = DateFormatter.getDateFormat("yyyyMMddHHmmss", Locale.US);
            String format = cachedDateFormat.format(Long.valueOf(currentTimeMillis));
            // Lexicographic comparison orders 14-digit yyyyMMddHHmmss strings by time. The
            // fallback -1 starts with '-', which sorts before every digit, so a missing update
            // time never takes this branch.
            if (updateTime != null && format != null && updateTime.compareTo(format) > 0) {
                String retCode = String.valueOf(900007);
                timeRecord.recordAccess("recv_resp_poit");
                ParamMap params = new ParamMap();
                params.put("retCode", retCode);
                // The response is converted from a parameter map holding only retCode 900007, with
                // no network request.
                messageWrapper = this.converter.createRequest(params.toString());
                messageWrapper.elapsedTime = 0L;
                timeRecord.recordAccess("fin_msg_cnvt");
                messageWrapper.cancelled = true;
                return messageWrapper;
            }
        }
        // A false result aborts with NetworkException code -4 before the URL or body is built.
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            throw new NetworkException(-4, "No network");
        }
        final NetworkEvent op = this.requestState;
        final ResponseData responseData = op == null ? new ResponseData() : op;
        final Object responseInfo = responseData.info;
        httpClient.traceInfo = request.traceInfo;
        final HttpLogger httpLogger = new HttpLogger(httpClient, responseData);
        httpLogger.enabled = this.connRetry;
        final StringBuilder sb = new StringBuilder("controlRedirects : ");
        sb.append(httpLogger.enabled);
        final Pattern charPattern = LogUtils.charPattern;
        final StreamReader responseProcessor = new StreamReader();
        final NetworkConfig conParams = httpClient.connParams;
        final DownloadRequest queryParams = httpClient.queryParams;
        final String url = httpClient.url;
        String requestUrl = url;
        if (queryParams.hasParams()) {
            final StringBuilder sb2 = new StringBuilder(url);
            if (url == null) {
                throw new IllegalArgumentException("Uneffect http url: " + url);
            }
            // Only http, https and one custom scheme are accepted; anything else throws
            // IllegalArgumentException.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                if (!url.startsWith("hwvplayer://")) {
                    throw new IllegalArgumentException("Uneffect http url : " + url);
                }
            }
            String appendGet = "";
            if (url.indexOf("?") > -1) {
                final String lastChar = String.valueOf(url.charAt(url.length() - 1));
                if (!"&".equals(lastChar) && !"?".equals(lastChar)) {
                    appendGet = "&";
                }
            } else {
                appendGet = "?";
            }
            sb2.append(appendGet).append(queryParams.toString());
            requestUrl = sb2.toString();
        }
        final DownloadRequest formParams = httpClient.formParams;
        final HttpMethod method = httpClient.method;
        // Form parameters become the request body, so they require POST and no body set
        // beforehand; the body is their text as UTF-8.
        if (formParams.hasParams()) {
            if (HttpMethod.POST != method) {
                throw new IOException("Form request but no POST method!");
            }
            if (httpClient.body != null) {
                throw new IOException("Form request but with request body!");
            }
            httpClient.body = new Utf8Text(formParams.toString());
        }
        final long startTime = System.currentTimeMillis();
        final TimingTracker traceInfo2 = httpClient.traceInfo;
        final ForwardingLogger timeRecord2 = new ForwardingLogger();
        timeRecord2.delegate = traceInfo2;
        int attempt = 0;
        ByteArrayInputStream stream = null;
        int statusCode = -1;
        // Each pass is one attempt, and the catch rethrows on the second failure, so at most two
        // attempts are made. The finally block closes the stream and logs the URL, attempt count
        // and status code after every attempt.
        while (true) {
            attempt++;
            String responseText;
            try {
                // A disabled send throws inside the try, so it is caught and tried once more
                // before the second IOException is rethrown.
                if (!httpClient.sendEnabled) {
                    throw new IOException("Request sending is disabled! " + request.eventId);
                }
                NetworkKit.init(StringUtils2.appContext, new NetworkInitCallback());
                timeRecord2.recordAccess("http_begn_conn_poit");
                if (httpClient.body != null) {
                    httpClient.body.toString();
                }
                httpLogger.headersToString();
                LogUtils.logWarning("init, context = " + StringUtils2.appContext);
                // A new REST client is built for each attempt with the request's connect timeout
                // and its readTimeout as the call timeout. It also makes two connection-failure
                // retries of its own on top of this loop's retry.
                final HttpApi api = new RestClient.Builder().baseUrl(requestUrl).httpClient(new HttpClient.Builder()
                        .connectTimeout(conParams.connectTimeout).callTimeout(conParams.readTimeout)
                        .retryTimeOnConnectionFailure(2).build()).build().create(HttpApi.class);
                // The mapping depends on HttpMethod's declaration order: ordinal 0 sends GET, 2
                // sends PUT, and every other ordinal, including 1, sends POST.
                final int ordinal = method.ordinal();
                final Submit submit;
                if (ordinal != 0) {
                    if (ordinal != 2) {
                        httpLogger.headersMap();
                        submit = api.post();
                    } else {
                        httpLogger.headersMap();
                        submit = api.put();
                    }
                } else {
                    httpLogger.headersMap();
                    submit = api.get();
                }
                timeRecord2.recordAccess("http_end_conn_poit");
                final Response response = submit.execute();
                timeRecord2.recordAccess("http_end_send_poit");
                // An error status does not throw; the error body is read instead, so it still
                // reaches the handler as response text.
                if (response.isSuccessful()) {
                    stream = new ByteArrayInputStream(((String) response.getBody()).getBytes(StandardCharsets.UTF_8));
                } else {
                    stream = new ByteArrayInputStream(response.getErrorBody().bytes());
                }
                // Stored before the body is read, so the status is recorded even if readStream
                // throws.
                statusCode = response.getCode();
                ((Map) responseInfo).put("HTTP Status-Code", statusCode);
                responseText = responseProcessor.readStream(responseData, stream, httpLogger.decodeBody(response));
            } catch (IOException e) {
                // only the first attempt is retried, and never for host, connect or SSL failures
                if (attempt > 1 || responseData.isAborted() || e instanceof UnknownHostException
                        || e instanceof ConnectException || e instanceof SSLException) {
                    ((Map) responseInfo).put("HTTP-Response-Time", SystemClock.uptimeMillis());
                    throw e;
                }
                // Any other IOException on the first attempt restarts the loop with the same URL
                // and body.
                continue;
            } finally {
                // statusCode keeps the value from the last attempt that got a response, or -1 if
                // none did.
                com.google.gson.internal.c_2.h(stream);
                final StringBuilder sb3 = new StringBuilder(500);
                httpLogger.appendLine(sb3, url);
                httpLogger.appendSummary(sb3, responseProcessor, startTime, attempt, statusCode);
                httpLogger.logLongMessage(sb3);
            }
            ((Map) responseData.info).put("HTTP-Response-Time", SystemClock.uptimeMillis());
            timeRecord.recordAccess("recv_resp_poit");
            // The raw text is converted by the handler, then process receives both the original
            // event and the converted response.
            messageWrapper = this.converter.createRequest(responseText);
            this.converter.process(request, messageWrapper);
            // Holds the response length in characters, e.g. 1200 for a 1200-character body, or 0
            // when the text is null.
            messageWrapper.elapsedTime = responseText == null ? 0L : responseText.length();
            final int byteCount = EditorUtils.toUtf8Bytes(responseText).length;
            messageWrapper.cancelled = true;
            timeRecord.recordAccess("fin_msg_cnvt");
            try {
                if (httpClient.cacheable) {
                    if (messageWrapper.isSuccess()) {
                        final String cachedKey = httpClient.cacheKey;
                        if (cachedKey != null) {
                            final File file = RequestStore.instance.store.getFile(cachedKey);
                            final int length = responseText.length();
                            // Bodies of 5,242,880 characters (5 MiB) or more are not cached. A
                            // shorter one needs more free space than its length plus 1,024 plus
                            // 20,971,520 bytes, e.g. a 1,000,000-character body needs over
                            // 21,972,544 free bytes.
                            if (length < 5242880) {
                                final long required = length + 1024 + 20971520L;
                                boolean hasSpace = true;
                                try {
                                    final StatFs statFs = new StatFs(AppPaths.filesDirPath);
                                    // Block size and block count are multiplied as longs so that
                                    // large volumes do not overflow int.
                                    if (required >= (long) statFs.getBlockSize() * (long) statFs.getAvailableBlocks()) {
                                        hasSpace = false;
                                    }
                                    final long sizeMb = (length + 1024L) / 1024L / 1024L;
                                } catch (Exception ex) {
                                    LogUtils.logThrowable("error in get storage size .", ex);
                                    // If free space cannot be read, caching is skipped and the
                                    // converted response is still returned.
                                    hasSpace = false;
                                }
                                if (hasSpace) {
                                    // The write goes through a CacheFileWriter that carries the
                                    // request's encrypted flag, and the key and text are also
                                    // passed to c_2.e.
                                    com.huawei.hms.videoeditor.sdk.thread.g_2.b(
                                            new CacheFileWriter(responseText, file, httpClient.encrypted));
                                    com.google.gson.internal.c_2.e(cachedKey, responseText);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
                // caching failures never affect the response
            }
            return messageWrapper;
        }
    }
}
