/*
 * Handles the server responses for a model download and builds the JSON that queries a model.
 * Error responses are parsed and turned into an AIException whose code depends on the server
 * return code. buildRequestJson packs the version from c_2.j(), the task's model name and the
 * phone type into a ModelQueryRequest and serialises it with Gson.
 */
package app.model.update;

import app.device.PhoneTypeDetector;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;

import model.ModelQueryRequest;
import model.ModelResponse;

import modelquery2.HttpResult;

import logging.Logger2;

import task.ModelTask;

/**
 * SDK model download task.
 *
 * <p>Handles the download responses for one model and builds the JSON
 * request that queries it.
 */
public final class ModelDownloader extends ModelTask {

    @Override
    public final void onDownloadSuccess(HttpResult unused) {
        new Gson().fromJson(unused.body, ModelResponse.class);
    }

    @Override
    public final void onDownloadFailed(HttpResult errorBody) {
        new Gson().fromJson(errorBody.body, ModelResponse.class);
        Logger2.error("download model failed:" + errorBody.body);
    }

    @Override
    public final void onDownloadError(HttpResult errorBody) throws AIException {
        ModelResponse response = new Gson().fromJson(errorBody.body, ModelResponse.class);
        // Return code 8002 maps to AIException code 19; any other body, including an empty one
        // that Gson parses to null, falls through to code 2.
        if (response != null && "8002".equals(response.retCode)) {
            throw new AIException("Token is invalid or expired",
                    19);
        }
        throw new AIException("Download model failed", 2);
    }

    @Override
    public final String buildRequestJson(ModelTask task) {
        int modelVersion = com.google.gson.internal.c_2.j();
        ModelQueryRequest request = new ModelQueryRequest(
                modelVersion,
                task.getModelName(),
                PhoneTypeDetector.getPhoneType()
        );
        String json = new Gson().toJson(request);
        // Logs the full request body at debug level before it is returned.
        Logger2.d("requestJson==" + json);
        return json;
    }

    @Override
    public final void onComplete() {}

}
