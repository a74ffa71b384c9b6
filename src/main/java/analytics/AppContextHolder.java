package analytics;

import android.content.Context;

import credentials.AppCredentials;

import java.io.File;
import android.os.Bundle;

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
    // The service region and the extra report text that material requests carry.
    public String region;
    public String extraInfo;
    public static final Object TOKEN_LOCK = new Object();

    public String getAccessToken() {
        return accessToken;
    }
    public static String subDirectory = "";

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The folder under the app's files or cache folder that the SDK's content goes in, ending in a
     * separator when it is not empty.
     */
    public static String getSubDirectory() {
        return subDirectory;
    }

    /** The folder of the editor's files, relative to the app's files folder. */
    public static String getRootDir() {
        return File.separator;
    }

    /** What the editor's content folders are named under, in the app's files folder. */
    public static String getDataDirPrefix() {
        return "";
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
