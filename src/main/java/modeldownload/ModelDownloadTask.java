/*
 * Supplies the model-query request body for a ModelTask and handles download failures.
 * buildRequestJson serializes the device level, content name and CPU type with Gson, while the
 * failure hooks parse the HTTP body as a ModelQueryResponse. throwDownloadError always throws an
 * AIException and picks the token message only for retCode "8002". Parsing a successful response
 * and onFinished leave no state behind.
 */
package modeldownload;

import com.welsalia.common.y_2;
import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;

import app.util2.FileAndDeviceUtils;
import cpu.CpuTypeDetector;
import logging.Logger2;
import model.ModelTask;
import modelquery.ModelQueryRequest;
import modelquery.ModelQueryResponse;

/**
 * ModelDownloadTask
 */
public final class ModelDownloadTask extends ModelTask {
    @Override
    public void onParseResponse(modelquery2.HttpResult httpResult) {
        Gson gson = new Gson();
        ModelQueryResponse downloadModelQueryResponse = gson.fromJson(httpResult.body, ModelQueryResponse.class);
    }

    @Override
    public void onDownloadFailed(modelquery2.HttpResult httpResult) {
        ModelQueryResponse downloadModelQueryResponse = new Gson().fromJson(httpResult.body,
                ModelQueryResponse.class);
        // Logs the raw body text, not the parsed response.
        Logger2.e(y_2.t("download model failed:").append(httpResult.body).toString());
    }

    @Override
    public void throwDownloadError(modelquery2.HttpResult httpResult) throws AIException {
        ModelQueryResponse downloadModelQueryResponse = new Gson().fromJson(httpResult.body,
                ModelQueryResponse.class);
        // Gson returns null for a null or empty body, so a missing response falls through to the
        // generic error with code 2; only retCode "8002" gives code 19.
        String errorCode = downloadModelQueryResponse != null ? downloadModelQueryResponse.retCode : null;
        if ("8002".equals(errorCode)) {
            throw new AIException("Token is invalid or expired",
                    19);
        } else {
            throw new AIException("Download model failed",
                    2);
        }
    }

    @Override
    public String buildRequestJson(ModelTask baseTask) {
        // This level is the same value that ModelUpdateChecker.j compares against the stored model
        // version.
        final int fenreNexLevel = FileAndDeviceUtils.getFenreNexLevel();
        ModelQueryRequest modelQueryRequest = new ModelQueryRequest(fenreNexLevel,
                baseTask.getContentName(), CpuTypeDetector.getPhoneType());
        final Gson gson = new Gson();
        String requestJson = gson.toJson(modelQueryRequest);
        Logger2.d("requestJson" + "==" + requestJson);
        return requestJson;
    }

    @Override
    public void onFinished() {
    }
}
