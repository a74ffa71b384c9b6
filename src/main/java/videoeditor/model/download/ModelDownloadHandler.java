/*
 * Supplies request building and failure handling for a model download. buildRequestJson serialises
 * the SDK version, model name and app ID into a ModelQueryRequest with Gson and logs the JSON.
 * throwDownloadError turns a failed response into an AIException, and onDownloadFailed logs the
 * response body.
 */
package videoeditor.model.download;

import com.google.common.math.f_2;
import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;

import logging.Logger2;

import modelquery2.HttpResult;

import task.ModelTask;

import appinfo.AppInfoProvider;

import analytics.Analytics;

import video.model.ModelQueryRequest;

import video.model.ModelQueryResponse;

public final class ModelDownloadHandler extends ModelTask {
    @Override
    public final void cancel() {
    }

    @Override
    public final String buildRequestJson(ModelTask modelTask) {
        int v = Analytics.getSdkVersion();
        ModelQueryRequest modelQueryRequest = new ModelQueryRequest(v, modelTask.getModelName(), AppInfoProvider.getAppId());
        String json = new Gson().toJson(modelQueryRequest);
        Logger2.d("requestJson==" + json);
        return json;
    }

    @Override
    public final void throwDownloadError(HttpResult httpResult) throws AIException {
        ModelQueryResponse response = new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
        if (response != null && "8002".equals(response.retCode)) {
            throw new AIException("Token is invalid or expired", 19);
        }
        throw new AIException("Download model failed", 2);
    }

    @Override
    public final void parseResponse(HttpResult httpResult) {
        new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
    }

    @Override
    public final void onDownloadFailed(HttpResult httpResult) {
        new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
        Logger2.error(f_2.d("download model failed:").append(httpResult.body).toString());
    }
}
