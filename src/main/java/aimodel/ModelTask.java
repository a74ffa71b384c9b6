package aimodel;

import com.huawei.hms.videoeditor.ai.common.AIException;

import modelquery2.HttpResult;

/**
 * A model that LocalModelManager queries, downloads and finds, and the query handler that a
 * model hands its server answers to. A model names its verifier (stored keys, update rule), its
 * cache-key strategy (folder and file name) and its query handler; a handler builds the query body
 * and takes the answers.
 */
public abstract class ModelTask {
    public String getModelName() {
        return null;
    }

    public String getKey() {
        return getModelName();
    }

    public com.google.common.primitives.ModelStrategy getModelVerifier() {
        return null;
    }

    public com.google.common.primitives.ModelStrategy getCacheKeyStrategy() {
        return null;
    }

    public ModelTask getQueryHandler() {
        return null;
    }

    public ModelTask getEventListener() {
        return getQueryHandler();
    }

    public String buildRequestJson(ModelTask model) {
        return null;
    }

    public void release() {
    }

    public void onQuerySuccess(HttpResult result) {
    }

    public void onQueryFailed(HttpResult result) throws AIException {
    }

    public void onDownloadFailed(HttpResult result) {
    }
}
