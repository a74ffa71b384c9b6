/*
 * Gathers the locale, package name, build properties and device id once, in the constructor, into
 * an AppInfo, a DeviceInfo and a deviceId string held in public fields. The class is abstract, so
 * this base constructor fills the fields before any subclass constructor code runs.
 */
package deviceinfo;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;

import ai.effects2.DeviceIdProvider;
import ai.effects2.LocaleTagUtils;
import ai.effects2.MediaUtils;

/**
 * 设备信息收集
 */
public abstract class DeviceInfoCollector {
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;
    public String deviceId;

    /**
     * Builds the app and device descriptions and the device id from the current locale, the shared
     * application context and the build properties, and keeps them for the request body.
     */
    public DeviceInfoCollector() {
        AppInfo appInfo = new AppInfo();
        appInfo.i18n = LocaleTagUtils.currentLanguageTag();
        LogSanitizer.logInfo("LanguageUtils.getWholeI18N value is : " + LocaleTagUtils.currentLanguageTag());
        // With no shared application context the package name becomes an empty string instead of
        // failing.
        Context context = HVEAIApplication.a;
        appInfo.packageName = context != null ? context.getPackageName() : "";
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.deviceBrand = Build.BRAND;
        deviceInfo.deviceVendor = Build.MANUFACTURER;
        // The vendor-specific display id is tried first; only when it is null or empty does the
        // generic ro.build.display.id property supply the ROM version.
        String romVersion = MediaUtils.getSystemProperty("ro.huawei.build.display.id");
        if (TextUtils.isEmpty(romVersion)) {
            romVersion = MediaUtils.getSystemProperty("ro.build.display.id");
        }
        deviceInfo.romVersion = romVersion;
        String udid = DeviceIdProvider.getUdid();
        // The id type is "9" when a non-empty UDID is available and "10" otherwise, matching which
        // source deviceId uses below.
        deviceInfo.deviceIdType =
                (udid != null && !udid.isEmpty()) ? "9" : "10";
        String type = Build.MODEL;
        // A null or empty model name is replaced by the literal "UNKNOW".
        type = (type != null && !type.isEmpty()) ? type : "UNKNOW";
        deviceInfo.terminalType = type;
        String currentUdid = DeviceIdProvider.getUdid();
        // A non-empty UDID becomes the deviceId; otherwise the secure ANDROID_ID setting is read
        // through the shared application context's content resolver.
        deviceId = currentUdid != null && !currentUdid.isEmpty() ?
                        DeviceIdProvider.getUdid(): Settings.Secure.getString(HVEAIApplication.a.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.appInfo = appInfo;
        this.deviceInfo = deviceInfo;
    }

}
