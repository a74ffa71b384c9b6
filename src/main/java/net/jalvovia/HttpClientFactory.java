/*
 * Builds an HttpClient with an SSL socket factory and trust manager made from the given Context, a
 * shared hostname verifier and fixed timeouts.
 */
package net.jalvovia;

import android.content.Context;

import com.huawei.hms.network.httpclient.HttpClient;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLSocketFactory;

import logging.Logger2;
import ssl.ContextTrustManager;
import ssl.SslSupport;

public final class HttpClientFactory {

    public static HttpClient createHttpClient(Context context) {
        HttpClient.Builder builder = new HttpClient.Builder();
        try {
            SSLSocketFactory sslSocketFactory = SslSupport.createSocketFactory(context);
            builder.sslSocketFactory(sslSocketFactory, new ContextTrustManager(context));
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException | KeyManagementException e) {
            // An SSL setup failure is logged rather than thrown, and the builder carries on
            // without the custom socket factory, so a client is still returned.
            Logger2.error(e.getMessage());
        }
        builder.hostnameVerifier(SslSupport.hostnameVerifier);
        // Connect timeout is 10000 and read and write timeouts are 20000, in whatever units these
        // builder methods take.
        builder.connectTimeout(10000).readTimeout(20000).writeTimeout(20000);

        return builder.build();
    }
}
