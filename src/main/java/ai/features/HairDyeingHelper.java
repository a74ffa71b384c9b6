/*
 * Drives the hair dyeing feature around a PeltaRelHolder engine. It builds an HTTP client with
 * custom TLS, host checks, retries and timeouts, and tears down the engine's analyzer on release.
 * Errors arrive through one of two paths: onBitmapError forwards to a ResultCallback, while
 * onListError hands the code to the owning HairDyeingFragment. Both paths then report the failure
 * with a code prefixed "207" plus a call event that measures from startTime.
 */
package ai.features;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.util.sa_2;
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.HairDyeingFragment;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

import ai.effects2.AiApiEvent;
import ai.effects2.AiCallEvent;
import ai.effects2.PeltaRelHolder;
import ai.effects2.InitEnvironmentEvent;
import ai.effects2.VideoEditorErrorEvent;
import analytics.AppContextHolder;
import hairui.HairDyeingListener;
import hostcheck.HostVerifier;
import ssl.ContextTrustManager;
import ssl.SslSocketFactoryHelper;
import uilog.UiLogger;

/**
 * Hair dyeing engine
 */
public final class HairDyeingHelper {
    public PeltaRelHolder engine = new PeltaRelHolder();

    /**
     * Receives errors from onBitmapError with their original code and message; it may be null, in
     * which case only reporting happens.
     */
    public ResultCallback<Bitmap> bitmapCallback;

    /**
     * Must hold a HairDyeingListener whenever it is non-null, because onListError casts it to that
     * type.
     */
    public AnalyzeCallback<List<PeltaRelResult>> listCallback;

    /**
     * Start of the measured call; report passes it to AiCallEvent.send as the duration origin.
     */
    public long startTime;

    /**
     * Sends the environment-init event once per helper instance, before any engine use.
     */
    public HairDyeingHelper() {
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
    }

    public static HttpClient createHttpClient() {
        Context context = AppContextHolder.getInstance().context;
        HttpClient.Builder builder = new HttpClient.Builder();
        try {
            // Chains the SSL socket factory and trust manager built from the app context, a
            // HostVerifier and two connection retries.
            HttpClient.Builder configured = builder.sslSocketFactory(SslSocketFactoryHelper.create(context), new ContextTrustManager(context)).hostnameVerifier(
                new HostVerifier()).retryTimeOnConnectionFailure(2);
            int requestTimeout = (int) 20000L;
            // The same 20000 value is applied to connect, read and write timeouts.
            configured.connectTimeout(requestTimeout).readTimeout(requestTimeout).writeTimeout(requestTimeout);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException | IllegalAccessException | KeyManagementException e) {
			// On any listed setup failure only the message is logged; the builder is still built
			// below.
			sa_2.d(e.getMessage());
        }
        return builder.build();
    }


    public final void onListError(int errorCode, String message) {
        sa_2.d("onError: " + errorCode + ", " + message);
        AnalyzeCallback<List<PeltaRelResult>> callback = this.listCallback;
        if (callback != null) {
            // Throws ClassCastException if the callback is any other implementation, before
            // reporting runs.
            HairDyeingListener listener = (HairDyeingListener) callback;
            UiLogger.log(message);
            // The error goes straight to the listener's fragment with a null result instead of
            // through the callback interface.
            HairDyeingFragment.H(listener.fragment, errorCode, null);
        }
        reportErrorCode(errorCode);
    }

    public final void releaseEngine() {
        sa_2.e("enter releaseEngine");
        if (engine == null) {
            sa_2.d("hair dyeing engine is null!");
            return;
        }
        // Stops and clears the analyzer under the holder's lock, so other code locking the same
        // holder cannot see a half-released analyzer.
        synchronized (engine) {
            if (engine.analyzer != null) {
                engine.analyzer.stop();
                engine.analyzer = null;
            }
        }
        // Clearing the holder makes a second release just log and return.
        engine = null;
    }

    /**
     * Sends three events: an API failure and an error report, both under "207" plus code, then a
     * failed call event timed from startTime.
     */
    public static void report(final long startTime, final String code) {
        AiApiEvent.report(false, "AiHair_Hair", 0.0, "207" + code, 1.0, 0.0);
        VideoEditorErrorEvent.reportError("207" + code);
        AiCallEvent.send("AiHair_Hair", startTime, false);
    }

    /**
     * report error
     *
     * @param errorCode errorcode
     */
    public final void reportErrorCode(int errorCode) {
        // Duration is measured from the instance's startTime field.
        long start = this.startTime;
        String suffix = "";
        if (errorCode == 20103) {
            suffix = suffix;
        } else if (errorCode == 20104) {
            suffix = suffix;
        } else if (errorCode == 20105) {
            suffix = suffix;
        } else if (errorCode == 20106) {
            suffix = suffix;
        } else if (errorCode == 20101) {
            suffix = suffix;
        }
        report(start, suffix);
    }

    public final void onBitmapError(int errorCode, String message) {
        sa_2.d("onError: " + errorCode + ", " + message);
        ResultCallback<Bitmap> resultCallback = this.bitmapCallback;
        if (resultCallback != null) {
            // Unlike the list path, the original code and message reach the callback unchanged.
            resultCallback.onError(errorCode, message);
        }
        reportErrorCode(errorCode);
    }
}
