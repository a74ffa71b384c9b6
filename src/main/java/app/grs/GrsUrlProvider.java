/*
 * Looks up the video editor kit's service base URL through the HMS GRS client for the device's
 * issue country. getBusinessUrl initialises lazily through initGrs, which stores one GrsBaseInfo
 * and one GrsClient in static fields shared by all callers. initGrs rebuilds both whenever a
 * different Context is passed.
 */
package app.grs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

import logging.Logger2;

public final class GrsUrlProvider {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static GrsClient grsClient;

    public static GrsBaseInfo grsBaseInfo;

    public static String getBusinessUrl(Context context) {
        if (grsClient == null) {
            initGrs(context);
            Logger2.debug("getBusinessUrl grs countryCode=" + grsBaseInfo.getSerCountry());
        }
        // When GRS gives no ROOT URL for the service, the error is logged and the empty string is
        // returned instead of null, so callers must test for emptiness.
        String businessUrl = grsClient.synGetGrsUrl("com.huawei.cloud.videoeditorkit", "ROOT");
        if (!TextUtils.isEmpty(businessUrl)) {
            return businessUrl;
        }
        Logger2.error("getBusinessUrl grs get main url is empty, countryCode=" + grsBaseInfo.getSerCountry());
        return "";
    }

    public static synchronized void initGrs(Context context) {
        if (grsClient != null && appContext == context) {
            return;
        }
        appContext = context;
        grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setSerCountry(GrsApp.getInstance().getIssueCountryCode(appContext));
        grsClient = new GrsClient(appContext, grsBaseInfo);
    }
}
