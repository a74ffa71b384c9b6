/*
 * Handles a model download as a ModelTask. buildRequestBody serialises the version from
 * ModelVersions, the model name and the phone type to JSON. The result callbacks parse the body as
 * a ModelConfigResponse: success only parses, plain failure also logs the body, and
 * onDownloadError turns the response into an AIException.
 */
package app.model.download2;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;

import logging.Logger2;

import app.util6.ModelVersions;
import task.ModelTask;
import cpu2.CpuTypeDetector;
import model.query.ModelConfigResponse;
import model.query.ModelDownloadRequest;
import modelquery2.HttpResult;

public final class ModelDownloadTask extends ModelTask {
    @Override
    public final String buildRequestBody(ModelTask modelTask) {
        int modelVersion = ModelVersions.getVersion();
        ModelDownloadRequest request = new ModelDownloadRequest(modelVersion, modelTask.getModelName(), CpuTypeDetector.getPhoneType());
        Gson gson = new Gson();
        String jsonString = gson.toJson(request);
        int logLevel = Logger2.logLevel;
        return jsonString;
    }

    @Override
    public final void onDownloadSuccess(HttpResult httpResult) {
        Gson gson = new Gson();
        // The parsed response is not kept, so a successful download has no effect here beyond the
        // parse itself; a malformed body makes Gson throw.
        gson.fromJson(httpResult.body, ModelConfigResponse.class);
    }

    @Override
    public final void onDownloadFailed(HttpResult httpResult) {
        Gson gson = new Gson();
        gson.fromJson(httpResult.body, ModelConfigResponse.class);

        Logger2.error("download model failed:" + httpResult.body);
    }

    @Override
    public final void onStart() {
    }

    /**
     * Always ends by throwing AIException, so callers must treat this as a terminal failure. Code
     * 19 is thrown for an invalid or expired token, code 2 for any other failed download.
     */
    @Override
    public final void onDownloadError(HttpResult httpResult) throws AIException {
        Gson gson = new Gson();
        ModelConfigResponse response = gson.fromJson(httpResult.body, ModelConfigResponse.class);

        // Gson returns null for an empty or null body, hence the null check; putting the literal
        // first also tolerates a missing retCode.
        if (response != null && "8002".equals(response.retCode)) {
            throw new AIException("Token is invalid or expired", 19);
        }
        throw new AIException("Download model failed", 2);
    }
}
