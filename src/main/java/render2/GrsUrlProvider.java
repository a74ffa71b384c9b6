/*
 * Lazily builds a GrsClient keyed by the issue country reported by GrsApp, and uses it to resolve
 * service names to URLs, shared through getInstance.
 */
package render2;

import android.content.Context;
import android.text.TextUtils;

import app.util6.LogUtils;
import com.welsalia.common.StringUtils2;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

// Resolves service URLs of the video editor kit through GRS.
public final class GrsUrlProvider {
    public GrsClient grsClient;
    public GrsBaseInfo baseInfo;
    public volatile static GrsUrlProvider instance;

    /**
     * The client and baseInfo are built only on the first call, from the library's application
     * context; a null or empty lookup result comes back as an empty string.
     */
    public final String getServiceUrl(String serviceName) {
        if (grsClient == null) {
            Context context = HVEEditorLibraryApplication.c;
            LogUtils.logWarning("kit initClient");
            baseInfo = new GrsBaseInfo();
            String countryCode = getIssueCountry(context);
            baseInfo.setSerCountry(countryCode);
            grsClient = new GrsClient(context, baseInfo);
        }
        String finalUrl = grsClient.synGetGrsUrl("com.huawei.cloud.videoeditorkit", serviceName);
        if (!TextUtils.isEmpty(finalUrl)) {
            return finalUrl;
        }
        return "";
    }

    public static GrsUrlProvider getInstance() {
        // The extra baseInfo and country checks only decide whether to take the lock. Inside it,
        // an instance is created only when none exists, so an existing one is always returned as
        // it is.
        if (instance == null || instance.baseInfo == null || StringUtils2.isEmpty(instance.baseInfo.getSerCountry())) {
            synchronized (GrsUrlProvider.class) {
                if (instance == null) {
                    instance = new GrsUrlProvider();
                }
            }
        }
        return instance;
    }

    public static String getIssueCountry(Context context) {
        String issueCountryCode = null;
        // The local always starts null, so the GrsApp lookup runs on every call.
        if (TextUtils.isEmpty(issueCountryCode)) {
            issueCountryCode = GrsApp.getInstance().getIssueCountryCode(context);
        }
        return issueCountryCode;
    }
}
