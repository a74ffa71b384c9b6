/*
 * Reports the outcome of a model load as analytics event 10008. report maps the string typeNo to a
 * numeric type through a fixed table and looks up that type's column name. It reads and clears the
 * cacheUsed flag of the shared SharedFlag instance. It sends the event only when the name is
 * non-empty, the timing is valid and b_2.a() returns true.
 */
package analytics2;

import android.text.TextUtils;

import render2.SharedFlag;

import java.util.LinkedHashMap;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;
import app.util6.LocaleUtils;
import material.MaterialColumnNames;

/**
 * Event 10008 ModelLoadEvent
 *
 */
public final class ModelLoadEvent extends BaseEventData {
    /**
     * RAW REPORT DATA
     */
    public String typeName;
    public long startTime;
    public long endTime;
    public int useCache;
    public int result;
    public String resultCode;
    public String language;

    /**
     * startTime is compared with System.currentTimeMillis taken here, so it has to be a wall-clock
     * millisecond value.
     */
    public static void report(long startTime, long resultCodeInt, String typeNo, boolean isSuccess) {
        long endTimeLong = System.currentTimeMillis();
        int typeNo2 = 1;
        // A switch on a null String throws NullPointerException. Any value not listed falls to
        // 101: "110000000000000012" maps to 5, while "110000000000000016", which is absent from
        // the table, maps to 101.
        switch (typeNo) {
            case "110000000000000011":
                typeNo2 = 1;
                break;
            case "110000000000000012":
                typeNo2 = 5;
                break;
            case "110000000000000013":
                typeNo2 = 12;
                break;
            case "110000000000000014":
                typeNo2 = 4;
                break;
            case "110000000000000015":
                typeNo2 = 3;
                break;
            case "110000000000000017":
                typeNo2 = 2;
                break;
            case "110000000000000018":
                typeNo2 = 10;
                break;
            case "110000000000000019":
                typeNo2 = 11;
                break;
            case "110000000000000020":
                typeNo2 = 13;
                break;
            case "110000000000000021":
                typeNo2 = 6;
                break;
            case "110000000000000022":
                typeNo2 = 7;
                break;
            case "110000000000000023":
                typeNo2 = 8;
                break;
            case "110000000000000024":
                typeNo2 = 9;
                break;
            case "110000000000000025":
                typeNo2 = 18;
                break;
            case "110000000000000026":
                typeNo2 = 19;
                break;
            case "110000000000000027":
                typeNo2 = 16;
                break;
            case "110000000000000029":
                typeNo2 = 20;
                break;
            case "110000000000000030":
                typeNo2 = 21;
                break;
            case "110000000000000031":
                typeNo2 = 17;
                break;
            case "110000000000000032":
                typeNo2 = 22;
                break;
            case "110000000000000033":
                typeNo2 = 24;
                break;
            // Whether 101 has a column name decides whether an unlisted code can be sent at all.
            default:
                typeNo2 = 101;
                break;
        }

        ModelLoadEvent bean = new ModelLoadEvent();
        bean.language = LocaleUtils.getLanguageScript();
        bean.startTime = startTime;
        bean.endTime = endTimeLong;
        SharedFlag sharedFlag = SharedFlag.InstanceHolder.instance;
        // The flag is read and reset on every call, including calls that return early below, so a
        // cache hit counts only toward the next report call.
        bean.useCache = sharedFlag.cacheUsed ? 1 : 0;
        sharedFlag.cacheUsed = false;
        bean.typeName = MaterialColumnNames.getColumnName(typeNo2);
        bean.result = isSuccess ? 1 : 0;
        // This check runs after the cache flag has already been cleared.
        if (TextUtils.isEmpty(bean.typeName)) {
            return;
        }

        // On success resultCode stays null.
        if (!isSuccess) {
            bean.resultCode = "" + resultCodeInt;
        }
        // The event is dropped when a success has startTime 0, or when startTime is later than
        // now; for example, startTime 9000 against a clock reading of 8000.
        if ((isSuccess && startTime == 0) || (endTimeLong == 0 || endTimeLong - startTime < 0)) {
            return;
        }
        if (com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            AnalyticsReporter.instance.report(bean);
        }
    }

    @Override
    public final String getEventId() {
        return "10008";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("typeName", typeName);
        params.put("language", language);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("useCache", String.valueOf(useCache));
        params.put("result", String.valueOf(result));
        params.put("resultCode", resultCode);
        return params;
    }

    @Override
    public int getType() {
        return 1;
    }
}
