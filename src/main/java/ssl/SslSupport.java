/*
 * Builds TLS socket factories whose only trust manager is ContextTrustManager. It also exposes the
 * platform's default hostname verifier for callers to set beside the factory.
 */
package ssl;

import android.content.Context;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS sockets that check servers against the certificates the system trusts, and host names as
 * the system does.
 */
public final class SslSupport {
    /**
     * Read once when the class loads, so a later change to the default verifier is not seen here.
     */
    public static final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    public static SSLSocketFactory createSocketFactory(Context context) throws IOException,
            NoSuchAlgorithmException, CertificateException, KeyStoreException, IllegalAccessException,
            KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null SecureRandom lets the
        // provider choose its default source.
        sslContext.init(null, new TrustManager[] {new ContextTrustManager(context)}, null);
        return sslContext.getSocketFactory();
    }
}
