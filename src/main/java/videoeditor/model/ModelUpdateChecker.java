/*
 * Decides whether a stored model must be refreshed, using values kept in a config map for each
 * feature. j treats any missing or empty input as needing an update. It then requires the current
 * hash to match the value a_2.d yields for the -hash suffix, and compares the stored version with
 * GrsState's version. f lists the keys for a feature.
 */
package videoeditor.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import grs.GrsState;
import logging.Logger2;
import modelquery2.HttpResult;
import task.ModelTask;
import video.model2.ModelQueryResponse;

public final class ModelUpdateChecker extends com.google.common.primitives.ModelStrategy {

    @Override
    public boolean j(ModelTask modelTask, HashMap configItems) {
        // Each invalid input returns true, which means update.
        if (configItems.isEmpty()) {
            Logger2.logDebug("isModelFileNeedUpdate configItem invalid");
            return true;
        }
        String currentHash = (String) configItems.get("currentHash");
        if (currentHash == null || currentHash.isEmpty()) {
            Logger2.logDebug("isModelFileNeedUpdate currentHash invalid");
            return true;
        }
        String originHash = (String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-hash", configItems);
        if (originHash == null || originHash.isEmpty()) {
            Logger2.logDebug("isModelFileNeedUpdate originHash invalid");
            return true;
        }
        if (!originHash.equals(currentHash)) {
            return true;
        }
        String string = (String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-model-version", configItems);
        // Versions compare as strings, not numbers. A stored "12" against version 13 gives a
        // negative result and returns true, while equal strings return false. A null stored
        // version throws here, since only the hash lookup is null-checked.
        return string.compareTo(String.valueOf(GrsState.getVersion())) < 0;
    }

    @Override
    public void k(HttpResult httpResult, HashMap configItems) {
        // Returns early on an empty map; otherwise it parses the body and logs.
        if (configItems.isEmpty()) {
            Logger2.logDebug("isModelVersionNeedUpdated configItem invalid");
            return;
        }
        new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
        Logger2.logDebug("isModelVersionNeedUpdated fromJson invalid");
    }

    @Override
    public ArrayList f(ModelTask modelTask) {
        // The keys are the feature name, then name plus -model-version, then name plus -hash, the
        // same suffixes j passes to a_2.d.
        ArrayList<String> hashSet = new ArrayList();
        hashSet.add(modelTask.getFeatureName());
        hashSet.add(modelTask.getFeatureName() + "-model-version");
        hashSet.add(modelTask.getFeatureName() + "-hash");
        return hashSet;
    }

    @Override
    public void e() {

    }
}
