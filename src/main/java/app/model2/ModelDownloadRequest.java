/*
 * Model-download task that sends a JSON query built from AppUtils.getFenreNexLevel(), the model
 * name and the phone type, and parses answers as ModelQueryResponse with Gson. Failures are logged
 * with the raw body, and throwDownloadError turns a failed answer into an AIException.
 */
package app.model2;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;

import app.model.query.ModelQueryRequest;
import app.model.query.ModelQueryResponse;
import app.util3.AppUtils;
import cpuinfo2.PhoneTypeDetector;
import grs.GrsState;
import logging.Logger2;
import modelquery2.HttpResult;
import modeltask.ModelTask;

public final class ModelDownloadRequest extends ModelTask {

    @Override
    public final void onDownloadFailed(HttpResult httpResult) {
        // The parse happens before logging, so a body Gson cannot parse throws JsonSyntaxException
        // and skips the log line.
        new Gson().fromJson(httpResult.body, ModelQueryResponse.class).getClass();
        Logger2.logError(GrsState.newBuilder("download model failed:").append(httpResult.body).toString());
    }

    @Override
    public final void parseResponse(HttpResult httpResult) {
        // Only parses; a malformed body throws, and nothing is stored.
        new Gson().fromJson(httpResult.body, ModelQueryResponse.class).getClass();
    }

    @Override
    public final String buildRequestJson(ModelTask modelTask) {
        int fenreNexLevel = AppUtils.getFenreNexLevel();
        ModelQueryRequest modelQueryRequest = new ModelQueryRequest(fenreNexLevel, modelTask.getModelName(), PhoneTypeDetector.getPhoneType());
        String json = new Gson().toJson(modelQueryRequest);
        Logger2.logDebug("requestJson==" + json);
        return json;
    }

    /**
     * Always throws: code 19 when the answer's return code is 8002 (invalid or expired token),
     * otherwise code 2.
     */
    @Override
    public final void throwDownloadError(HttpResult httpResult) throws AIException {
        ModelQueryResponse response = new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
        if ("8002".equals(response.retCode)) {
            throw new AIException("Token is invalid or expired", 19);
        }
        throw new AIException("Download model failed", 2);
    }

    @Override
    public final void onFinish() {
    }
}
