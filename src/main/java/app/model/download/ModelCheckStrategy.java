/*
 * Decides whether a downloaded model must be fetched again, using a map of stored config values
 * for the model. f lists the three keys the caller should load: the name, name-model-version and
 * name-hash. j checks the stored hash against the map's currentHash entry and the stored version
 * against the device level for the variant. k only parses the query body and logs a message. Type
 * 0 compares against the image-edit level, other types against the other device level.
 */
package app.model.download;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import time.EditorUtils;
import logging.Logger2;
import modelquery2.HttpResult;
import modelquery.ModelQueryResponse;
import aimodel.ModelTask;

public final class ModelCheckStrategy extends com.google.common.primitives.ModelStrategy {
    // Selects which of the two model variants this instance handles.
    public final int type;

    public ModelCheckStrategy(int i) {
        this.type = i;
    }

    @Override
    public final ArrayList f(ModelTask modelTask) {
        switch (this.type) {
            case 0:
                // These suffixes must match the keys read back in j and in
                // ModelCacheKeyStrategy.g.
                ArrayList keys = new ArrayList();
                keys.add(modelTask.getModelName());
                keys.add(modelTask.getModelName() + "-model-version");
                keys.add(modelTask.getModelName() + "-hash");
                return keys;
            default:
                ArrayList keyList = new ArrayList();
                keyList.add(modelTask.getModelName());
                keyList.add(modelTask.getModelName() + "-model-version");
                keyList.add(modelTask.getModelName() + "-hash");
                return keyList;
        }
    }

    @Override
    public final void e() {
    }

    @Override
    public final boolean j(ModelTask modelTask, HashMap hashMap) {
        int i = this.type;
        // str holds the log message for the invalid-input cases; each of them falls through to log
        // it and report that an update is needed.
        String str = "isModelFileNeedUpdate originHash invalid";
        boolean noUpdate = false;
        switch (i) {
            case 0:
                // Checks run in this order: empty map, missing currentHash, missing or different
                // stored hash, then version. Each failure returns true, so an empty or partial
                // cache forces a download.
                if (hashMap.isEmpty()) {
                    str = "isModelFileNeedUpdate configItem invalid";
                } else {
                    String currentHash = (String) hashMap.get("currentHash");
                    if (currentHash == null || currentHash.isEmpty()) {
                        str = "isModelFileNeedUpdate currentHash invalid";
                    } else {
                        String originHash = (String) hashMap.get(modelTask.getModelName() + "-hash");
                        if (originHash == null || originHash.isEmpty()) {
                            Logger2.d("isModelFileNeedUpdate originHash invalid");
                            return true;
                        } else if (!originHash.equals(currentHash)) {
                            return true;
                        } else {
                            String modelVersion = (String) hashMap.get(modelTask.getModelName() + "-model-version");
                            int onDeviceImageEditLevel = EditorUtils.getOnDeviceImageEditLevel();
                            // The stored version is compared as a number, a non-numeric one
                            // as text; a missing stored version triggers an update.
                            if (isVersionBelow(modelVersion, onDeviceImageEditLevel)) {
                                return true;
                            }
                            // Reached only when both hashes match and the stored version is not
                            // below the device level.
                            return noUpdate;
                        }
                    }
                }
                Logger2.d(str);
                return true;
            default:
                if (hashMap.isEmpty()) {
                    str = "isModelFileNeedUpdate configItem invalid";
                } else {
                    String currentHash = (String) hashMap.get("currentHash");
                    if (currentHash == null || currentHash.isEmpty()) {
                        str = "isModelFileNeedUpdate currentHash invalid";
                    } else {
                        String originHash = (String) hashMap.get(modelTask.getModelName() + "-hash");
                        if (originHash == null || originHash.isEmpty()) {
                            Logger2.d("isModelFileNeedUpdate originHash invalid");
                            return true;
                        } else if (!originHash.equals(currentHash)) {
                            return true;
                        } else {
                            String modelVersion = (String) hashMap.get(modelTask.getModelName() + "-model-version");
                            // Same chain of checks as type 0, but the version is compared against
                            // the other device level.
                            int onDeviceFenreNexLevel = EditorUtils.getOnDeviceFenreNexLevel();
                            if (isVersionBelow(modelVersion, onDeviceFenreNexLevel)) {
                                return true;
                            }
                            return noUpdate;
                        }
                    }
                }
                Logger2.d(str);
                return true;
        }
    }

    /**
     * Example: version "12" with level 9 parses as 12, which is not below 9, so no update is
     * flagged. "1.2" fails to parse and is compared as text with "9"; "1" sorts before "9", so an
     * update is flagged.
     */
    private static boolean isVersionBelow(String modelVersion, int level) {
        if (modelVersion == null || modelVersion.isEmpty()) {
            return true;
        }
        try {
            return Long.parseLong(modelVersion) < level;
        } catch (NumberFormatException e) {
            // The comparison is lexicographic, so for strings of different lengths it can disagree
            // with numeric order.
            return modelVersion.compareTo(String.valueOf(level)) < 0;
        }
    }

    @Override
    public final void k(HttpResult httpResult, HashMap hashMap) {
        int i = this.type;
        // Every path ends by logging one message: the configItem message when the map is empty,
        // otherwise this fromJson message after the body is parsed; nothing is returned or stored.
        String str = "isModelVersionNeedUpdated fromJson invalid";
        switch (i) {
            case 0:
                if (hashMap.isEmpty()) {
                    str = "isModelVersionNeedUpdated configItem invalid";
                } else {
                    // fromJson throws JsonSyntaxException on malformed JSON, and that exception
                    // reaches the caller before the log line is written.
                    new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                }
                Logger2.d(str);
                return;
            default:
                if (hashMap.isEmpty()) {
                    str = "isModelVersionNeedUpdated configItem invalid";
                } else {
                    new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
                }
                Logger2.d(str);
                return;
        }
    }
}
