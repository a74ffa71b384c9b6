/*
 * Model-download task that serializes a query of version, feature name and CPU type to JSON with
 * Gson and reacts to HTTP outcomes. Failed downloads are reported to the caller as AIException.
 */
package videoeditor.model;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;

import app.cpu.reader.CpuReader;
import app.util3.AppUtils;
import grs.GrsState;
import logging.Logger2;
import modelquery2.HttpResult;
import task.ModelTask;
import video.model2.ModelQueryRequest;
import video.model2.ModelQueryResponse;

public final class ModelDownloadHandler extends ModelTask {

    @Override // ModelTask
    public void parseResponse(HttpResult httpResult) {
        new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
    }

    @Override // ModelTask
    public String buildRequestJson(ModelTask modelTask) {
        // The version comes from GrsState, the same value ModelUpdateChecker compares stored model
        // versions against.
        int version = GrsState.getVersion();
        ModelQueryRequest requestModel = new ModelQueryRequest(version, modelTask.getFeatureName(), CpuReader.detectCpuType());
        String json = new Gson().toJson(requestModel);
        Logger2.logDebug("requestJson==" + json);
        return json;
    }

    @Override // ModelTask
    public void onFinish() {

    }
    @Override // ModelTask
    public void onDownloadFailed(HttpResult httpResult) {
        new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
        Logger2.logError(AppUtils.makeBuilder("download model failed:").append(httpResult.body).toString());
    }

    @Override // ModelTask
    public void handleDownloadError(HttpResult httpResult) throws AIException {
        ModelQueryResponse response = new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
        // Only retCode "8002" maps to error code 19. A null response, such as an empty body, and
        // any other retCode fall through to code 2. Calling equals on the literal means a null
        // retCode does not throw.
        if (response != null && "8002".equals(response.retCode)) {
            throw new AIException("Token is invalid or expired", 19);
        }
        throw new AIException("Download model failed", 2);
    }
}
