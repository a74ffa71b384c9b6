/*
 * Sends one analytics event through HaEventSender and sets that sender up lazily on first use.
 * report gets a server URL from a GRS client held in GrsState and builds a settings bundle. It
 * then initializes the sender with that URL and the app id that ConfigLoader derives from the
 * bundle; only after that are the event's parameters posted and flushed. While initialized is
 * false, every call retries the setup and drops its event if no URL comes back. HaSwitch can
 * suppress posting even after setup succeeds.
 */
package analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;
import com.huawei.hms.videoeditor.event.util.EventLogSanitizer;
import com.huawei.hms.framework.network.grs.local.model.CountryCodeBean;
import diagnostics.AnalyticsLog;
import config.ConfigLoader;
import grs.GrsState;
import ha.HaEventSender;
import config.AppSetting;
import config.AppSettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

public final class AnalyticsReporter {
    public static volatile AnalyticsReporter instance = new AnalyticsReporter();
    public Context context;
    /**
     * Set as soon as a non-empty URL is found, before the sender is initialized, and never cleared
     * in this class.
     */
    public volatile boolean initialized = false;
    /**
     * A random UUID made on the first report and kept for the life of the instance.
     */
    public String sessionId = null;

    public final void report(BaseEventData baseEventData) {
        // Refreshed from the shared application context on every call, so
        // AppContextHolder.appContext must be set before any report.
        this.context = AppContextHolder.appContext.getApplicationContext();
        if (this.sessionId == null) {
            this.sessionId = UUID.randomUUID().toString();
        }
        Context context2 = this.context;
        boolean ready = true;
        if (!this.initialized) {
            // Double-checked creation. Once any client exists, the outer check skips the block, so
            // that client is reused even for a different context. Inside the lock, the client is
            // also rebuilt when the stored context differs.
            if (GrsState.client == null) {
                synchronized (GrsState.class) {
                    if (GrsState.client == null || GrsState.context != context2) {
                        GrsState.context = context2;
                        GrsState.baseInfo = new GrsBaseInfo();
                        GrsState.baseInfo.setSerCountry(GrsApp.getInstance().getIssueCountryCode(GrsState.context));
                        GrsState.client = new GrsClient(GrsState.context, GrsState.baseInfo);
                    }
                }
            }
            // A synchronous GRS lookup by service and key name, run on the calling thread.
            String serverUrl = GrsState.client.synGetGrsUrl("com.huawei.cloud.videoeditorkit", "WelmeRioUrlNew");
            // A null or empty result becomes "", so the next check marks setup as failed.
            if (TextUtils.isEmpty(serverUrl)) {
                EventLogSanitizer.logDebug("getBusinessUrl grs get welmerio url is empty, countryCode=" + GrsState.baseInfo.getSerCountry());
                serverUrl = "";
            }
            if (TextUtils.isEmpty(serverUrl)) {
                EventLogSanitizer.logDebug("GrsUtils get business url error");
                ready = false;
            } else {
                this.initialized = true;
                if (serverUrl != null && !serverUrl.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(serverUrl);
                    if (context2 != null && !arrayList.isEmpty()) {
                        String haServiceUrl = (String) arrayList.get(0);
                        // Builds the same bundle as BaseEventData.buildParams: app id, the
                        // application label (empty if the lookup fails), package, service name,
                        // openHa flag and country code. With no app setting, the bundle stays
                        // empty.
                        AppSettings settings = AppSettings.getInstance();
                        Context settingsContext = settings.context;
                        Bundle bundle = new Bundle();
                        AppSetting appSetting = settings.appSetting;
                        if (appSetting != null) {
                            bundle.putString("appid", appSetting.appId);
                            String appName = "";
                            try {
                                PackageManager packageManager = settingsContext.getPackageManager();
                                appName = packageManager.getPackageInfo(settingsContext.getPackageName(), 0).applicationInfo
                                        .loadLabel(packageManager).toString();
                            } catch (PackageManager.NameNotFoundException e) {
                                AnalyticsLog.error("PackageManager NameNotFoundException");
                            } catch (Resources.NotFoundException e) {
                                AnalyticsLog.error("Resources NotFoundException");
                            } catch (Exception e) {
                                AnalyticsLog.error("readManifest Exception");
                            }
                            bundle.putString("appName", appName);
                            bundle.putString("packageName", appSetting.packageName);
                            bundle.putString("com.huawei.hms.client.service.name:ml-computer-vision", appSetting.serviceName);
                            bundle.putBoolean("openHa", appSetting.openHa);
                            bundle.putString("countryCode", new CountryCodeBean(settingsContext, false).getCountryCode());
                        }
                        // The id given to the sender is the one ConfigLoader derives from this
                        // bundle, not the raw setting.
                        HaEventSender.initialize(context2, haServiceUrl, ConfigLoader.load(context2, bundle).appId);
                    } else {
                        EventLogSanitizer.logDebug("WelmerioLogExecutor executeInitialize failed, context or haServiceUrls is empty.");
                        ready = false;
                    }
                } else {
                    EventLogSanitizer.logDebug("grs get url is empty, countryCode=" + GrsApp.getInstance().getIssueCountryCode(context2));
                    ready = false;
                }
            }
        }
        // When setup failed on this call, the event is dropped, not queued.
        if (!ready) {
            EventLogSanitizer.logDebug("HA initializ fail!");
            return;
        }
        int type = baseEventData.getType();
        String eventId = baseEventData.getEventId();
        // Parameters are built outside the try block below, so an exception thrown while building
        // them reaches the caller.
        LinkedHashMap<String, String> buildParams = baseEventData.buildParams(this.context);
        // An exception from posting or flushing is logged with its message and swallowed.
        try {
            // With the switch disabled nothing is sent, although setup above has already run.
            if (HaSwitch.InstanceHolder.instance.disabled) {
                EventLogSanitizer.logWarning("om ha is closed.");
            } else {
                HaEventSender.postEvent(buildParams, eventId, type);
                HaEventSender.flush();
            }
        } catch (Exception e) {
            EventLogSanitizer.logDebug("postEvent error:" + e.getMessage());
        }
        if (!HaSwitch.InstanceHolder.instance.disabled) {
            // Event summary; the result is not used
            new StringBuilder("type: ").append(baseEventData.getType()).append(", event id:").append(baseEventData.getEventId())
                    .append(", ").append(new Gson().toJson(baseEventData.buildParams(this.context)));
        }
    }
}
