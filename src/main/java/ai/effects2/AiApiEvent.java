/*
 * Builds and sends one analytics event for each AI API call or model download. Callers use the
 * static report or reportDetailed, which fill a new instance from their arguments and pass it to
 * AnalyticsReporter.instance. The reporter then reads the event through getServiceName,
 * getEventId, getType and getCustomParams. For the five listed model-download API names, the event
 * is sent only when MediaUtils.isNetworkConnected() is true.
 */
package ai.effects2;

import android.text.TextUtils;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;

import java.util.LinkedHashMap;

/**
 * AI模块API调用事件
 */
public final class AiApiEvent extends BaseEventData {

    /**
     * 模型版本
     */
    public String modelVersion = "";
    /**
     * 接口名称，包括模型下载名称
     */
    public String apiName;
    /**
     * 接口调用是否成功，0-失败，1-成功
     */
    public int result;
    /**
     * 详细的错误码
     */
    public String resultCode;

    /**
     * 算法处理耗时(ms)/帧
     */
    public double algorithmCostPerFrame = 0;

    /** 帧数 */
    public double frameNums = 1;

    /** 单帧API接口耗时(ms) */
    public double durationPerFrame;
      // 解决方案标识
    public String solution;
    // 大小
    public String size;

    /**
     * Short form for callers that have no solution or size. The empty strings it passes fail the
     * TextUtils.isEmpty checks in getCustomParams, so neither key appears in the parameters.
     */
    public static void report(boolean isSuccess, String apiName, double algorithmCost, String resultCode,
                              double frameNums, double durationPerFrame) {
       
        reportDetailed(isSuccess, apiName, algorithmCost, resultCode, frameNums, durationPerFrame, "", "");
    }
     
    public static void reportDetailed(boolean isSuccess, String apiName, double algorithmCost, String resultCode,
                                      double frameNums, double durationPerFrame, String solution, String size) {
       
      AiApiEvent ev= new AiApiEvent();
      ev.result = isSuccess?1:0;
      
     // resultCode is set only for failures. On success it stays null, and getCustomParams still
     // puts the resultCode key with that null value.
     if(!isSuccess)
    ev.resultCode= resultCode; 
      
      
     ev.apiName= apiName;
      ev.algorithmCostPerFrame =algorithmCost;
       ev.frameNums = frameNums;
        ev.modelVersion ="";
      ev.durationPerFrame = durationPerFrame;
      
      ev.solution= solution;
      ev.size =size;
      
       
     // Download events for these five API names are dropped while the device is offline. Every
     // other apiName is reported whatever the network state.
     if("faceMask_modelDownload".equals(apiName) || "AiPelbeNix_modelDownload".equals(apiName) || "AiVelriRa_modelDownload".equals(apiName)
                || "AiTimeLapse_modelDownload".equals(apiName) || "AiVideoSelection_modelDownload".equals(apiName)){
      if(!MediaUtils.isNetworkConnected())  return;
     }
     
      
      AnalyticsReporter.instance.report(ev);
    }

    @Override
    public final String getServiceName() {
        return "video-editor-ai:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
         params.put("apiName",
                apiName);
         params.put("modelVersion",
                modelVersion);
        params.put("durationPerFrame",
               String.valueOf(durationPerFrame));
        // Optional keys: algorithmCostPerFrame is added only when positive, and frameNums only
        // when above 1. A default single-frame event (frameNums 1, cost 0) therefore carries
        // neither key.
        if (algorithmCostPerFrame > 0) {
            params.put("algorithmCostPerFrame",
                   String.valueOf(algorithmCostPerFrame));
        }
       params.put("result",
               String.valueOf(result));
       params.put("resultCode",resultCode);
        if (frameNums > 1) {
            params.put("frameNums",
                  String.valueOf(frameNums));
        }
        
        
        // solution and size are added only when non-empty, so a call through report never includes
        // them.
        if(!TextUtils.isEmpty(solution))
        params.put("solution", solution);
        if(!TextUtils.isEmpty(size)) 
        params.put("size", size);

        return params;
    }

    @Override
    public final String getEventId() {
        return "10012";
    }

    @Override
    public int getType() {
        return 1;
    }
}
