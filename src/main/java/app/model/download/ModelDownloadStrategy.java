package app.model.download;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.ai.common.AIException;

import app.cpu.probe.CpuProbe;
import cputype.CpuTypeDetector;
import time.EditorUtils;
import facemodel.FaceModelQueryResponse;
import logging.Logger2;
import modelquery2.HttpResult;
import modelrequest.ModelQueryRequest;
import modelrequest.ModelQueryResponse;
import modeltask.ModelTask;
import stringutil.StringUtil;
import textutil.TextUtil;

/**
 * Type 0 handles the image-edit model; any other value handles the face-privacy model.
 */
public final class ModelDownloadStrategy extends ModelTask {
    // Selects which of the two model variants this instance handles.
    public final int type;

    public ModelDownloadStrategy(int i) {
        this.type = i;
    }

    @Override
    public final void release() {
    }

    /**
     * The body is parsed before the error is logged, so a malformed body throws
     * JsonSyntaxException and the failure line is never written.
     */
    @Override
    public final void onDownloadFailed(HttpResult httpResult) {
        switch (this.type) {
            case 0:
                new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                Logger2.error(TextUtil.builder("download model failed:").append(httpResult.body).toString());
                return;
            default:
                new Gson().fromJson(httpResult.body, FaceModelQueryResponse.class);
                Logger2.error(StringUtil.builder("download model failed:").append(httpResult.body).toString());
                return;
        }
    }

    /**
     * Every path ends in an exception, so callers must treat this call as terminal. A malformed
     * body surfaces as JsonSyntaxException rather than AIException.
     */
    @Override
    public final void onQueryFailed(HttpResult httpResult) throws AIException {
        switch (this.type) {
            case 0:
                new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                if ("8002".equals(null)) {
                    throw new AIException("Token is invalid or expired", 19);
                }
                throw new AIException("Download model failed", 2);
            default:
                new Gson().fromJson(httpResult.body, FaceModelQueryResponse.class);
                if ("8002".equals(null)) {
                    throw new AIException("Token is invalid or expired", 19);
                }
                throw new AIException("Download model failed", 2);
        }
    }

    /**
     * The request carries the model name, device level, CPU type and a trailing variant flag (0
     * image edit, 1 face privacy). The two variants read the CPU type through different detectors.
     * The full JSON is logged.
     */
    @Override
    public final String buildRequestJson(ModelTask modelTask) {
        switch (this.type) {
            case 0:
                int onDeviceImageEditLevel = EditorUtils.getOnDeviceImageEditLevel();
                ModelQueryRequest request = new ModelQueryRequest(modelTask.getModelName(), onDeviceImageEditLevel, CpuProbe.detectCpuType(), 0);
                String json = new Gson().toJson(request);
                Logger2.d("requestJson==" + json);
                return json;
            default:
                int onDeviceFenreNexLevel = EditorUtils.getOnDeviceFenreNexLevel();
                ModelQueryRequest privacyRequest = new ModelQueryRequest(modelTask.getModelName(), onDeviceFenreNexLevel, CpuTypeDetector.getPhoneType(), 1);
                String privacyJson = new Gson().toJson(privacyRequest);
                Logger2.d("requestJson==" + privacyJson);
                return privacyJson;
        }
    }

    @Override
    public final void onQuerySuccess(HttpResult httpResult) {
        switch (this.type) {
            case 0:
                new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                break;
            default:
                new Gson().fromJson(httpResult.body, FaceModelQueryResponse.class);
                break;
        }
    }
}
