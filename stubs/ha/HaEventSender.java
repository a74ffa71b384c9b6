// Stands in for the HiAnalytics SDK's event instance (not served). It keeps the events posted to
// it and, on flush, hands them, one batch per kind ("oper" for type 0, "maint" for type 1), to
// the report sender (analytics.report.ReportSender), under this instance's channel settings: the
// report address is the collector url. With no session key the batch goes out as plain JSON to
// "<collector url>/common/hmshi<kind>qrt" (app.analytics.core.PlainTask):
//   {"appid": ..., "servicetag": "oper", "requestid": ..., "events": [{"event": "10006", "time": ..., "properties": {...}}]}
// A batch whose send fails (no answer, or an answer other than 2xx) is sent again, up to
// RetryPolicy.maxRetries more times, then dropped.
package ha;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import analytics.report.ReportSender;
import app.analytics.core.ChannelConfig;
import app.analytics.core.ChannelSelector;
import app.analytics.core.ConfigEntry;
import app.analytics.core.DeviceIdentifier;
import app.analytics.core.GlobalState;
import org.json.JSONObject;

public final class HaEventSender {
    private static final Map<Integer, List<ConfigEntry>> PENDING = new LinkedHashMap<>();
    private static String channelId = "";
    private static String appVersion = "";

    public static synchronized void initialize(Context context, String url, String id) {
        channelId = id == null ? "" : id;
        ChannelSelector selector = new ChannelSelector();
        selector.operChannel = new ChannelConfig();
        selector.operChannel.baseUrl = url;
        selector.maintChannel = new ChannelConfig();
        selector.maintChannel.baseUrl = url;
        GlobalState.channelSelectors.put(channelId, selector);
        DeviceIdentifier.getInstance().context = context;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            appVersion = "";
        }
    }

    public static synchronized void postEvent(LinkedHashMap<String, String> params, String eventId, int type) {
        if (!GlobalState.channelSelectors.containsKey(channelId)) {
            return;
        }
        ConfigEntry event = new ConfigEntry(eventId, System.currentTimeMillis(), new JSONObject(params));
        PENDING.computeIfAbsent(type, key -> new ArrayList<>()).add(event);
    }

    public static synchronized void flush() {
        for (Map.Entry<Integer, List<ConfigEntry>> entry : PENDING.entrySet()) {
            String tag = entry.getKey() == 0 ? "oper" : "maint";
            new ReportSender(channelId, tag, appVersion, UUID.randomUUID().toString().replace("-", ""),
                    new ArrayList<>(entry.getValue())).sendReport();
        }
        PENDING.clear();
    }
}
