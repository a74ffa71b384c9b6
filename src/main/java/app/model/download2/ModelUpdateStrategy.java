/*
 * Decides whether a stored model must be refreshed. f lists the three stored entries for a model
 * (its name, name-model-version and name-hash). j compares the stored hash and version from the
 * given map with currentHash and ModelVersions. k only parses a server response and logs.
 */
package app.model.download2;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger2;

import app.util6.ModelVersions;
import task.ModelTask;
import modelquery2.HttpResult;
import model.query.ModelConfigResponse;

public final class ModelUpdateStrategy extends com.google.common.primitives.ModelStrategy {
    @Override
    public final void e() {
    }

    @Override
    public final ArrayList f(ModelTask modelTask) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(modelTask.getModelName());
        arrayList.add(modelTask.getModelName() + "-model-version");
        arrayList.add(modelTask.getModelName() + "-hash");
        return arrayList;
    }

    @Override
    public final boolean j(ModelTask modelTask, HashMap hashMap) {
        // Every missing input counts as needing an update: an empty map, a blank currentHash or a
        // blank stored hash each return true.
        if (hashMap.isEmpty()) {
            Logger2.debug("isModelFileNeedUpdate configItem invalid");
            return true;
        }

        String str = (String) hashMap.get("currentHash");
        if (str == null || str.isEmpty()) {
            Logger2.debug("isModelFileNeedUpdate currentHash invalid");
            return true;
        }

        String build = (String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-hash", hashMap);
        if (build == null || build.isEmpty()) {
            Logger2.debug("isModelFileNeedUpdate originHash invalid");
            return true;
        }

        // Differing hashes force an update; the version is compared only when the hashes match.
        if (!build.equals(str)) {
            return true;
        }

        String str3 = (String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-model-version", hashMap);
        // Numeric comparison, so stored "9" is seen as older than "10"; a non-numeric version is
        // compared as text.
        try {
            return Long.parseLong(str3) < Long.parseLong(String.valueOf(ModelVersions.getVersion()));
        } catch (NumberFormatException e) {
            // Text comparison is lexicographic: a stored "abc" against current version 10 compares
            // "abc" with "10" and returns false, since 'a' sorts after '1'.
            return str3.compareTo(String.valueOf(ModelVersions.getVersion())) < 0;
        }
    }

    @Override
    public final void k(HttpResult httpResult, HashMap hashMap) {
        if (hashMap.isEmpty()) {
            Logger2.debug("isModelVersionNeedUpdated configItem invalid");
            return;
        }

        Gson gson = new Gson();
        gson.fromJson(httpResult.body, ModelConfigResponse.class);
        Logger2.debug("isModelVersionNeedUpdated fromJson invalid");
    }
}
