/*
 * Overrides ModelTask callbacks for two model variants: building the query request, and handling
 * query success, query failure and download failure. Type 0 uses the image-edit device level when
 * building the request, while other types use the other level. The failure handlers behave the
 * same for both types. A failed query always ends in an AIException, with a distinct code when the
 * response's retCode is 8002.
 */
package app.model.download;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;

import app.cpu.probe.CpuProbe;
import time.EditorUtils;
import logging.Logger2;
import modelquery2.HttpResult;
import modelquery.ModelQueryRequest;
import modelquery.ModelQueryResponse;
import aimodel.ModelTask;

public final class ModelDownloadStrategy extends ModelTask {
    // Selects which of the two model variants this instance handles.
    public final int type;

    public ModelDownloadStrategy(int i) {
        this.type = i;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void onDownloadFailed(HttpResult httpResult) {
        switch (this.type) {
            case 0:
                // The body is parsed before logging, so a malformed body throws
                // JsonSyntaxException and the error line is not written.
                new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                Logger2.error(EditorUtils.createBuilder("download model failed:").append(httpResult.body).toString());
                return;
            default:
                new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                Logger2.error(EditorUtils.createBuilder("download model failed:").append(httpResult.body).toString());
                return;
        }
    }

    @Override
    public final void onQueryFailed(HttpResult httpResult) throws AIException {
        switch (this.type) {
            case 0:
                // fromJson returns null for an empty body, hence the null check. A response with
                // retCode "8002" raises code 19, while any other retCode or a null response raises
                // code 2, so this method never returns normally.
                ModelQueryResponse response = new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                if (response != null && "8002".equals(response.retCode)) {
                    throw new AIException("Token is invalid or expired", 19);
                }
                throw new AIException("Download model failed", 2);
            default:
                ModelQueryResponse privacyResponse = new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                if (privacyResponse != null && "8002".equals(privacyResponse.retCode)) {
                    throw new AIException("Token is invalid or expired", 19);
                }
                throw new AIException("Download model failed", 2);
        }
    }

    /**
     * The request carries the model name, the device level of the variant (image edit or face
     * privacy) and the CPU type. The full JSON is logged.
     */
    @Override
    public final String buildRequestJson(ModelTask modelTask) {
        switch (this.type) {
            case 0:
                int onDeviceImageEditLevel = EditorUtils.getOnDeviceImageEditLevel();
                // The device level and the CPU type are read on each call, so the request reflects
                // the device at the moment it is built.
                ModelQueryRequest request = new ModelQueryRequest(onDeviceImageEditLevel, modelTask.getModelName(), CpuProbe.detectCpuType());
                String json = new Gson().toJson(request);
                Logger2.d("requestJson==" + json);
                return json;
            default:
                int onDeviceFenreNexLevel = EditorUtils.getOnDeviceFenreNexLevel();
                ModelQueryRequest privacyRequest = new ModelQueryRequest(onDeviceFenreNexLevel, modelTask.getModelName(), CpuProbe.detectCpuType());
                String privacyJson = new Gson().toJson(privacyRequest);
                Logger2.d("requestJson==" + privacyJson);
                return privacyJson;
        }
    }

    @Override
    public final void onQuerySuccess(HttpResult httpResult) {
        switch (this.type) {
            case 0:
                // Success only parses the body; a malformed body throws JsonSyntaxException to the
                // caller.
                new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                break;
            default:
                new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                break;
        }
    }
}
