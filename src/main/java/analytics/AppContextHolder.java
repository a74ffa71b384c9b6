package analytics;

import android.content.Context;
import android.os.Bundle;

import credentials.AppCredentials;

/**
 * appContext must be assigned before BaseEventData.buildParams or AnalyticsReporter.report runs,
 * since both dereference it without a null check.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    public static Context appContext;
    public Context context;
    public AppCredentials credentials;
    public String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return appContext;
    }

    private AppCredentials appCredentials() {
        return credentials != null ? credentials : AppCredentials.fromContext(context != null ? context : appContext);
    }

    public String getAppId() {
        return appCredentials().appId;
    }

    // The app's identity that the AI engines' options carry.
    public Bundle createBundle() {
        AppCredentials appCredentials = appCredentials();
        Bundle bundle = new Bundle();
        bundle.putString("appid", appCredentials.appId);
        bundle.putString("packagename", appCredentials.packageName);
        bundle.putString("certfingerprint", appCredentials.certFingerprint);
        return bundle;
    }
}
