/*
 * Decides whether a cached model needs refreshing by comparing hashes and model versions held in a
 * config map. f lists the three keys for a task: its content name, plus the "-model-version" and
 * "-hash" suffixes that j reads back, so both must use the same suffixes. k parses a query
 * response only when the map is non-empty. configItem must not be null, because k and j both call
 * isEmpty on it first.
 */
package modeldownload;

import com.google.gson.Gson;

import app.util2.FileAndDeviceUtils;
import logging.Logger2;
import model.ModelTask;
import modelquery.ModelQueryResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ModelUpdateChecker
 */
public final class ModelUpdateChecker extends com.google.common.primitives.ModelStrategy {
    @Override
    public void e() {
    }

    @Override
    public void k(modelquery2.HttpResult httpResult,
                  HashMap configItem) {
        if (configItem.isEmpty()) {
            Logger2.d("isModelVersionNeedUpdated configItem invalid");
            return;
        }

        Gson gson = new Gson();
        ModelQueryResponse downloadModelQueryResponse = gson.fromJson(httpResult.body, ModelQueryResponse.class);
        Logger2.d("isModelVersionNeedUpdated fromJson invalid");
    }

    /**
     * Returns true (update needed) for an empty config, a missing or empty hash on either side, or
     * differing hashes or a missing stored version; otherwise compares the stored version with the
     * current level numerically, e.g. "9" sorts before "10".
     */
    @Override
    public boolean j(ModelTask baseTask, HashMap configItem) {
        if (configItem.isEmpty()) {
            Logger2.d("isModelFileNeedUpdate configItem invalid");
            return true;
        }

        //校验当前hash值
        String currentHash = (String) configItem.get("currentHash");
        if (null == currentHash || currentHash.isEmpty()) {
            Logger2.d("isModelFileNeedUpdate currentHash invalid");
            return true;
        }

        //校验缓存hash值
        String originHash = (String) androidx.media3.container.a_2.d(baseTask,
                new StringBuilder(), "-hash", configItem);
        if (null == originHash || originHash.isEmpty()) {
            Logger2.d("isModelFileNeedUpdate originHash invalid");
            return true;
        }

        // A hash mismatch forces an update before versions are checked, so a changed file is
        // fetched again even when its version looks current.
        if (!originHash.equals(currentHash)) {//需要更新
            return true;
        }

        String modelVersion = (String) androidx.media3.container.a_2.d(baseTask,
                new StringBuilder(), "-model-version", configItem);
        // The current version is the FileAndDeviceUtils level as a decimal string, the same level
        // ModelDownloadTask.buildRequestJson sends.
        String currentModelVersion = String.valueOf(FileAndDeviceUtils.getFenreNexLevel());
        if (null == modelVersion) {
            return true;
        }
        // Comparing length first and then characters orders unsigned digit strings numerically:
        // stored "12" against current "9" returns false, "10" against "10" returns false, and "3"
        // against "12" returns true. This relies on neither string having leading zeros or a sign.
        if (modelVersion.length() > currentModelVersion.length()
                || (modelVersion.length() == currentModelVersion.length()
                && modelVersion.compareTo(currentModelVersion) >= 0)) {
            return false;
        }

        return true;
    }

    @Override
    public ArrayList<String> f(ModelTask baseTask) {
        ArrayList<String> contentList = new ArrayList<>();
        contentList.add(baseTask.getContentName());
        contentList.add(baseTask.getContentName() + "-model-version");
        contentList.add(baseTask.getContentName() + "-hash");
        return contentList;
    }
}
