/*
 * Base for service requests sent to the URL that GrsUrlProvider gives for ROOT. buildRequest takes
 * the parent's CacheRequest and adds identity, token, locale, version and device headers. For POST
 * it wraps the subclass's buildBody payload beside appInfo, deviceId and deviceInfo entries and
 * sets the body to the map's string form. Sync events also get a cache key and are marked
 * cacheable. createRequest parses response text into the class of the object from getOptions.
 */
package net.rentarex;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import analytics.AppContextHolder;
import credentials.AppCredentials;
import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;
import ai.effects2.DeviceIdProvider;
import app.util3.AppUtils;
import render2.GrsUrlProvider;
import text.encoding.Utf8Text;
import http.CacheRequest;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import app.net.request.AbstractPostRequest;
import app.net.request.HttpRequestEvent;
import app.util6.AppVersion;
import json.JsonParser;
import app.util6.LocaleUtils;
import app.util6.LogUtils;
import app.util6.ParamMap;
import app.util6.UserAgeRange;

import java.io.IOException;
import java.util.UUID;

/**
 * request base
 */
public abstract class RequestHeaderBuilder<E extends HttpRequestEvent, T extends ServiceRequest>
        extends AbstractPostRequest<E, T> {
    @Override
    public final String getBaseUrl() {
        // Resolved on each call, so the base URL follows GrsUrlProvider's current ROOT value.
        return GrsUrlProvider.getInstance().getServiceUrl("ROOT");
    }

    /**
     * The answer is read into the type of the object from getOptions, so its data comes with its
     * code and message. Returns null when parsing fails or when getOptions returns null.
     */
    @Override public final ServiceRequest createRequest(String str) {
        ServiceRequest t = (ServiceRequest) getOptions();
        return t == null ? null : JsonParser.fromJson(t.getClass(), str);
    }

    /**
     * Subclasses supply the payload placed under data; buildRequest calls it only for POST
     * requests.
     */
    public abstract ParamMap buildBody(E event);

    @Override public CacheRequest buildRequest(E event) throws IOException {
        final CacheRequest request = super.buildRequest(event);

        final AppContextHolder appContextHolder = AppContextHolder.getInstance();
        final AppCredentials known = AppContextHolder.getInstance().credentials;
        final Context context = appContextHolder.context;
        // Uses the credentials cached in the holder when present; otherwise builds them from the
        // context for this request.
        final AppCredentials appIdentity =
                known != null ? AppContextHolder.getInstance().credentials
                        : AppCredentials.fromContext(context);
        // A new random UUID per request, so each built request carries its own ID.
        request.addHeader("X-Request-ID", String.valueOf(UUID.randomUUID()));
        request.addHeader("X-Package-Name", appIdentity.packageName);
        request.addHeader("X-Country-Code",
                GrsUrlProvider.getInstance().getIssueCountry(context));
        request.addHeader("HMS-APPLICATION-ID", appIdentity.appId);
        request.addHeader("certFingerprint", appIdentity.certFingerprint);
        // The access token is read under the holder's lock
        AppContextHolder tokenHolder = AppContextHolder.getInstance();
        String accessToken;
        synchronized (AppContextHolder.TOKEN_LOCK) {
            accessToken = tokenHolder.getAccessToken();
        }
        request.addHeader("Authorization", "Bearer " + accessToken);
        // Language information
        request.addHeader("X-Language", LocaleUtils.getLocaleTag());
        // sdk version
        request.addHeader("X-SDK-Version", "1.9.0.300");
        request.addHeader("X-APP-Version", String.valueOf(AppVersion.getVersionCode()));
        // Ensures UserAgeRange.instance exists before getAgeRange is called; the class lock keeps
        // two threads from each creating one.
        synchronized (UserAgeRange.class) {
            if (UserAgeRange.instance == null) {
                UserAgeRange.instance = new UserAgeRange();
            }
        }
        request.addHeader("X-User-Mode", UserAgeRange.getAgeRange());
        request.addHeader("X-TERMINAL-TYPE", Build.MODEL);

        ParamMap map = new ParamMap();
        AppInfo appInfo = new AppInfo();
        appInfo.i18n = LocaleUtils.getLocaleTag();
        LogUtils.logWarning("LanguageUtils.getWholeI18N value is : "
                + LocaleUtils.getLocaleTag());
        // Empty string when StringUtils2 has no app context yet.
        appInfo.packageName = StringUtils2.appContext == null
                ? ""
                : StringUtils2.appContext.getPackageName();
        map.put("appInfo", appInfo);

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.deviceBrand = Build.BRAND;
        deviceInfo.deviceVendor = Build.MANUFACTURER;
        deviceInfo.certificateHash = appIdentity.certFingerprint;
        // The first property is used when not empty; otherwise ro.build.display.id supplies the
        // ROM version.
        String huaweiRomVersion = AppUtils.getSystemProperty("ro.huawei.build.display.id");
        deviceInfo.romVer = StringUtils2.isEmpty(huaweiRomVersion)
                ? AppUtils.getSystemProperty("ro.build.display.id")
                : huaweiRomVersion;
        // 9 when DeviceIdProvider has a UDID, otherwise 10; the same check chooses the deviceId
        // value below.
        deviceInfo.deviceIdType = StringUtils2.isNotEmpty(
                DeviceIdProvider.getUdid()) ? "9" : "10";
        // UNKNOW when StringUtils2 treats Build.MODEL as empty.
        deviceInfo.terminalType = !StringUtils2.isNotEmpty(Build.MODEL)
                ? "UNKNOW"
                : Build.MODEL;
        // Without a UDID the Settings.Secure ANDROID_ID is sent instead; getUdid is called again
        // to read the value.
        if (StringUtils2.isNotEmpty(DeviceIdProvider.getUdid())) {
            map.put("deviceId", DeviceIdProvider.getUdid());
        } else {
            map.put("deviceId", Settings.Secure.getString(HVEEditorLibraryApplication.c.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
        }
        map.put("deviceInfo", deviceInfo);
        // Only POST requests get a body; for other methods the map built above is not sent.
        if (request.method.equals(HttpMethod.POST)) {
            map.put("data", buildBody(event));
            request.body = new Utf8Text(map.toString());
        }
        // The key input joins the event's JSON and tag, then the locale tag and the issue country
        // separated by '/', and is passed to b_2.t.
        if (event.sync) {
            request.cacheKey =
                    com.google.gson.internal.b_2.t(JsonParser.toJson(event) + event.getTag()
                            + "/" + LocaleUtils.getLocaleTag() + "/"
                            + GrsUrlProvider.getInstance().getIssueCountry(StringUtils2.appContext));

            // Only sync events are marked cacheable with refresh off; other requests keep the
            // parent's settings.
            request.cacheable = true;
            request.refresh = false;
        } return request; }

    @Override
    public final void process(BaseEvent event, BaseResponse response) {
        HttpRequestEvent e = (HttpRequestEvent) event;
        ServiceRequest serviceResponse = (ServiceRequest) response;
    }

}
