// Stand-in for the HMS Network Kit's HttpClient: a builder of timeouts and TLS settings over an
// OkHttpClient, which does the calls.
package com.huawei.hms.network.httpclient;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClient {
    final OkHttpClient client;

    HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    public Submit newSubmit(Request request) {
        return new Submit(client.newCall(request.toOkHttp()));
    }

    public static class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** Timeouts are in milliseconds. */
        public Builder connectTimeout(int millis) {
            builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder readTimeout(int millis) {
            builder.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder writeTimeout(int millis) {
            builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder callTimeout(int millis) {
            builder.callTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        /** Any retry count above zero lets the client retry a failed connection. */
        public Builder retryTimeOnConnectionFailure(int times) {
            // The count reaches OkHttp only as on or off, so in this stub it sets no limit on
            // retries, unlike the Network Kit, which takes it as the number of retries.
            builder.retryOnConnectionFailure(times > 0);
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
            builder.sslSocketFactory(factory, trustManager);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            builder.hostnameVerifier(verifier);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
