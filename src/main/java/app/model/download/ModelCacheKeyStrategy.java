/*
 * Derives the storage path and the cache key for a downloaded model from the task's model name.
 * Both variants build on the videoeditorkit prefix. For the path, type 0 keeps only the text
 * before the first hyphen, while other types keep the whole name. The cache key joins the name,
 * the detected CPU type and the stored model version, so a change of version or CPU yields a
 * different key.
 */
package app.model.download;

import java.io.File;
import java.util.HashMap;

import app.cpu.probe.CpuProbe;
import aimodel.ModelTask;
import time.EditorUtils;

public final class ModelCacheKeyStrategy extends com.google.common.primitives.ModelStrategy {
    // Selects which of the two model variants this instance handles.
    public final int type;

    public ModelCacheKeyStrategy(int i) {
        this.type = i;
    }

    @Override
    public final String h(ModelTask modelTask) {
        int i = this.type;
        switch (i) {
            case 0:
                String str;
                // Example: "face-privacy" splits into face and privacy, giving
                // videoeditorkit/face. The fallback is reached only when the name consists solely
                // of hyphens, because split drops trailing empty strings and returns an empty
                // array in that case.
                String[] parts = modelTask.getModelName().split("-");
                if (parts.length > 0) {
                    str = EditorUtils.createBuilder("videoeditorkit").append(File.separator).append(parts[0]).toString();
                } else {
                    str = "videoeditorkit";
                }
                return str;
            default:
                String modelName = modelTask.getModelName();
                String[] nameParts = modelName.split("-");
                if (nameParts.length > 0) {
                    // Here the full name is appended, so "face-privacy" gives
                    // videoeditorkit/face-privacy.
                    return EditorUtils.createBuilder("videoeditorkit").append(File.separator).append(modelName).toString();
                }
                return "videoeditorkit";
        }
    }

    @Override
    public final String g(ModelTask modelTask, HashMap hashMap) {
        int i = this.type;
        switch (i) {
            case 0:
                // Example: for model name beauty this yields videoeditorkit-beauty-<cpu
                // type>-<stored version>. The version is looked up under the same
                // name-model-version key that ModelCheckStrategy.f lists.
                return EditorUtils.createBuilder("videoeditorkit-").append(modelTask.getModelName()).append("-").append(CpuProbe.detectCpuType()).append("-")
                        .append((String) hashMap.get(modelTask.getModelName() + "-model-version"))
                        .toString();
            default:
                return EditorUtils.createBuilder("videoeditorkit-").append(modelTask.getModelName()).append("-").append(CpuProbe.detectCpuType()).append("-")
                        .append((String) hashMap.get(modelTask.getModelName() + "-model-version"))
                        .toString();
        }
    }
}
