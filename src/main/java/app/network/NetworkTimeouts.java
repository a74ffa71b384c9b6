/*
 * Timeout constants for the HMS HTTP client (15 s connect, 20 s read and 20 s write), plus an
 * interceptor that passes each request on unchanged.
 */
package app.network;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class NetworkTimeouts {
    public final static int connectTimeoutMs = (int) TimeUnit.SECONDS.toMillis(15);
    public final static int readTimeoutMs = (int) TimeUnit.SECONDS.toMillis(20);
    public final static int writeTimeoutMs = (int) TimeUnit.SECONDS.toMillis(20);
    public static final class IoExceptionInterceptor extends Interceptor {

        @Override
        public final Response<ResponseBody> intercept(Chain chain) throws IOException {

            Request request = chain.request();

            try {
                return chain.proceed(request);

            } catch (Throwable e) {
                // Every throwable from the rest of the chain, runtime errors included, leaves as
                // an IOException, so callers handle chain failures through one exception type.
                throw new IOException(e);
            }
        }
    }
}
