package app.model2;

import com.google.gson.Gson;

import app.model.query.ModelQueryResponse;
import app.util3.AppUtils;
import logging.Logger2;
import modelquery2.HttpResult;
import modeltask.ModelTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Decides from stored config items whether a model file must be fetched again. It compares the
 * stored values with the task's current hash and version.
 */
public final class ModelUpdateChecker extends com.google.common.primitives.ModelStrategy {

    @Override
    public final void e() {
    }

    /**
     * Returns the three config keys read for one model. For example, "seg" gives "seg",
     * "seg-model-version" and "seg-hash".
     */
    @Override
    public final ArrayList f(ModelTask modelTask) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(modelTask.getModelName());
        arrayList.add(modelTask.getModelName() + "-model-version");
        arrayList.add(modelTask.getModelName() + "-hash");
        return arrayList;
    }

    /**
     * Returns true (update needed) when the config is empty, when either hash is missing or blank,
     * or when the hashes differ. With equal hashes it returns true when the stored version is
     * missing or numerically below the face privacy level.
     */
    @Override
    public final boolean j(ModelTask modelTask, HashMap hashMap) {
        String message;
        if (hashMap.isEmpty()) {
            Logger2.logDebug("isModelFileNeedUpdate configItem invalid");
            return true;
        }
        String str = (String) hashMap.get("currentHash");
        if (str != null && !str.isEmpty()) {
            String originHash = (String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-hash", hashMap);
            if (originHash != null && !originHash.isEmpty()) {
                if (!originHash.equals(str)) {
                    return true;
                }
                String modelVersion = (String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-model-version", hashMap);
                String fenreNexLevel = String.valueOf(AppUtils.getFenreNexLevel());
                if (modelVersion == null) {
                    return true;
                }
                // Compared as numbers: a longer version is the higher one, so "9" sorts before "10".
                return (modelVersion.length() > fenreNexLevel.length()
                        || (modelVersion.length() == fenreNexLevel.length() && modelVersion.compareTo(fenreNexLevel) >= 0)) ? false : true;
            }
            message = "isModelFileNeedUpdate originHash invalid";
        } else {
            message = "isModelFileNeedUpdate currentHash invalid";
        }
        Logger2.logDebug(message);
        return true;
    }

    @Override
    public final void k(HttpResult httpResult, HashMap hashMap) {
        // An empty config only logs. Otherwise the body is parsed but the result is not kept, and
        // the log line is always written.
        if (hashMap.isEmpty()) {
            Logger2.logDebug("isModelVersionNeedUpdated configItem invalid");
            return;
        }
        new Gson().fromJson(httpResult.body, ModelQueryResponse.class).getClass();
        Logger2.logDebug("isModelVersionNeedUpdated fromJson invalid");
    }
}
