/*
 * Builds and sends analytics event 10012, which describes one AI model download call. The static
 * report method fills a fresh bean from its arguments. It drops the bean when frameNums is below
 * 1, or when apiName is one of eight listed download names and b_2.a() returns false. Otherwise it
 * hands the bean to AnalyticsReporter.instance. The overrides supply the id, the service name, an
 * empty ext, type 1 and the parameter map.
 */
package analytics2;

import android.text.TextUtils;

import java.util.LinkedHashMap;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;
import app.util6.LogUtils;

/**
 * Event 10012 AiModelDownloadEvent
 * */
public final class AiModelDownloadEvent extends BaseEventData {

    /**
     * AI Service Commonly Used Params
     */
    public String modelVersion = "";
    public String apiName;
    public int result;
    public String resultCode;
    public double durationPerFrame;
    public double algorithmCostPerFrame = 0.0;
    public double frameNums = 1.0;

    /**
     * Report the event
     */
    public static void report(boolean isDefaultInstance, String apiName, double apiExecuteCost, String resultCode,
                              double frameNums, double processCostPerFrame) {
        AiModelDownloadEvent bean = new AiModelDownloadEvent();
        // result is 1 when isDefaultInstance is true and 0 otherwise; resultCode is copied only in
        // the 0 case, so a default instance reports a null resultCode.
        bean.result = isDefaultInstance ? 1 : 0;
        if (!isDefaultInstance) {
            bean.resultCode = resultCode;
        }

        // This check comes after result and resultCode are set but before anything is sent: a
        // frameNums of 0.5 logs an error and sends nothing, while 1.0 passes.
        if (frameNums < 1.0) {
            LogUtils.logError("framesNums small than 1");
            return;
        }

        bean.apiName = apiName;
        bean.algorithmCostPerFrame = apiExecuteCost;
        bean.frameNums = frameNums;
        // modelVersion is reset to empty on every report, so the reported value is always the
        // empty string.
        bean.modelVersion = "";
        bean.durationPerFrame = processCostPerFrame;


        // For the eight listed names the event is sent only when b_2.a() returns true; any other
        // apiName, including null, is sent without that check.
        if (("faceMask_modelDownload".equals(apiName) || "AiFilter_modelDownload".equals(apiName)
                || "AiPelbeNix_modelDownload".equals(apiName) || "AiVelriRa_modelDownload".equals(apiName)
                || "AiTimeLapse_modelDownload".equals(apiName) || "AiVideoSelection_modelDownload".equals(apiName)
                || "AiBodySeg_modelDownload".equals(apiName) || "AiHeadSeg_modelDownload".equals(apiName))
                && !com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            return;
        }
        AnalyticsReporter.instance.report(bean);
    }

    @Override
    public final String getEventId() {
        return "10012";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("apiName", apiName);
        params.put("modelVersion", modelVersion);
        params.put("durationPerFrame", String.valueOf(durationPerFrame));
        // A negative cost is clamped on the bean itself, so a cost of -3.5 is stored and reported
        // as "0.0".
        if (algorithmCostPerFrame < 0.0) {
            algorithmCostPerFrame = 0.0;
        }
        params.put("algorithmCostPerFrame", String.valueOf(algorithmCostPerFrame));
        params.put("result", String.valueOf(result));
        params.put("resultCode", resultCode);
        params.put("frameNums", String.valueOf(frameNums));

        String solution = null;
        if (!TextUtils.isEmpty(solution)) {
            params.put("solution", solution);
        }

        String size = null;
        if (!TextUtils.isEmpty(size)) {
            params.put("size", size);
        }
        return params;
    }

    @Override
    public final String getExt() {
        return "";
    }

    @Override
    public int getType() {
        return 1;
    }
}
