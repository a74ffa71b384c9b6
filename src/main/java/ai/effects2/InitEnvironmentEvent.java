/*
 * Collects app and device details at initialization and sends them as one analytics event. send
 * reads the host app's version name, the device model and a ROM display id, clears the disabled
 * flag on the shared HaSwitch, and passes the event to AnalyticsReporter. The reporter reads the
 * event back through getCustomParams and the other getters.
 */
package ai.effects2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;
import analytics.HaSwitch;
import logging.Logger2;

import java.util.LinkedHashMap;

/**
 * 用于上报SDK初始化及版本信息
 */
public final class InitEnvironmentEvent extends BaseEventData {
    public String apiName;

    public long callTime;

    public String cpAppVersion;

    public String model;

    public String romVersion;

    public static void send(Context context) {
        InitEnvironmentEvent environmentEvent = new InitEnvironmentEvent();
        long callTime = System.currentTimeMillis();
        environmentEvent.callTime = callTime;
        environmentEvent.apiName = "initEnvironment";
        String packageName = context.getPackageName();
        // If the package lookup fails, only the error is logged, and cpAppVersion stays null and
        // goes into the parameter map as null.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            environmentEvent.cpAppVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("" + e.getMessage());
        }
        environmentEvent.model = Build.MODEL;
        // The vendor-specific property is tried first; when it is empty, the generic build display
        // id is used instead.
        String huaweiVersion = MediaUtils.getSystemProperty("ro.huawei.build.display.id");
        if (TextUtils.isEmpty(huaweiVersion)) {
            huaweiVersion = MediaUtils.getSystemProperty("ro.build.display.id");
        }
        environmentEvent.romVersion = huaweiVersion;
        HaSwitch haSwitch = HaSwitch.InstanceHolder.instance;
        haSwitch.disabled = false;
        AnalyticsReporter reporter = AnalyticsReporter.instance;
        reporter.report(environmentEvent);
    }

    @Override
    public LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> customParams = new LinkedHashMap<>();
        customParams.put("apiName", this.apiName);
        // costTime and result are fixed at 0 for this event; only apiName, cpAppVersion, callTime,
        // romVersion and model vary.
        customParams.put("costTime", String.valueOf(0));
        customParams.put("cpAppVersion", this.cpAppVersion);
        customParams.put("callTime", String.valueOf(this.callTime));
        customParams.put("romVersion", this.romVersion);
        customParams.put("result", String.valueOf(0));
        customParams.put("model", this.model);
        return customParams;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getEventId() {
        return "60000";
    }

    @Override
    public String getServiceName() {
        return "video-editor-ai:" + "1.9.0.300";
    }
}
