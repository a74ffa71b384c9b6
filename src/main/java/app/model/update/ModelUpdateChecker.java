package app.model.update;

import com.google.gson.Gson;

import model.ModelResponse;

import modelquery2.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger2;

import task.ModelTask;

/**
 * SDK model update checker.
 *
 * <p>Determines whether a local model file needs an update by comparing the
 * stored hashes and checking the stored model version against the current one.
 */
public final class ModelUpdateChecker extends com.google.common.primitives.ModelStrategy {

    @Override
    public final void e() {}

    /**
     * Returns {@code true} if the local model file for {@code modelTask}
     * should be re-downloaded.
     *
     * <p>Conditions that trigger a download:
     * <ul>
     *   <li>configItem, its {@code currentHash} entry or the origin hash is absent/empty.</li>
     *   <li>The originHash differs from the current hash.</li>
     *   <li>The stored model version sorts before the current model version.</li>
     * </ul>
     *
     * @param modelTask  Provides the config key prefix.
     * @param configData Map from config key to string value.
     * @return {@code true} if the model needs downloading.
     */
    @Override
    public final boolean j(ModelTask modelTask, HashMap<String, String> configData) {
        // An empty map counts as missing config and forces a download before any key is read.
        if (configData.isEmpty()) {
            Logger2.d("isModelFileNeedUpdate configItem invalid");
            return true;
        }

        String currentHash = configData.get("currentHash");
        if (currentHash == null || currentHash.isEmpty()) {
            Logger2.d("isModelFileNeedUpdate currentHash invalid");
            return true;
        }

        // This key, the version key and the bare model name are the three keys that f lists for
        // the task.
        String originHash = configData.get(modelTask.getModelName() + "-hash");
        if (originHash == null || originHash.isEmpty()) {
            Logger2.d("isModelFileNeedUpdate originHash invalid");
            return true;
        }
        // Any hash mismatch forces a download without looking at the version.
        if (!originHash.equals(currentHash)) {
            return true; // hash differs → download
        }

        // Reached only when both hashes match. The check compares strings, not numbers, so "10"
        // sorts before "9".
        String targetModel = configData.get(modelTask.getModelName() + "-model-version");
        // compareTo >= 0 → up to date; < 0 → needs update
        return targetModel.compareTo(String.valueOf(com.google.gson.internal.c_2.j())) < 0;
    }

    @Override
    public final void k(HttpResult unused, HashMap<String, String> configData) {
        if (configData.isEmpty()) {
            Logger2.d("isModelVersionNeedUpdated configItem invalid");
            return;
        }

        new Gson().fromJson(unused.body, ModelResponse.class);
        Logger2.d("isModelVersionNeedUpdated fromJson invalid");
    }

    @Override
    public final ArrayList<String> f(ModelTask task) {
        ArrayList<String> keys = new ArrayList<>();
        keys.add(task.getModelName());
        keys.add(task.getModelName() + "-model-version");
        keys.add(task.getModelName() + "-hash");
        return keys;
    }
}
