/*
 * Builds strings for model files, keyed by feature name under a fixed videoeditorkit prefix. g
 * joins the prefix, the feature name and the detected CPU type with the a_2.d result for
 * CPU_KEY_VERSION and the config map, using hyphens. h passes videoeditorkit, File.separator and
 * the feature name to b_2.d, with the bare videoeditorkit string as its fallback.
 */
package videoeditor.model;

import java.io.File;
import java.util.HashMap;

import app.cpu.reader.CpuReader;
import app.util3.AppUtils;
import task.ModelTask;

public final class ModelCacheKeys extends com.google.common.primitives.ModelStrategy {
    private static final String CPU_KEY_VERSION = "-model-version";
    private static final String PREFIX = "videoeditorkit-";

    // Gets cache key
    @Override
    public String g(ModelTask modelTask, HashMap configItems) {
        return AppUtils.makeBuilder(PREFIX)
                .append(modelTask.getFeatureName()).append("-")
                .append(CpuReader.detectCpuType()).append("-")
                .append((String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), CPU_KEY_VERSION, configItems))
                .toString();
    }

    @Override
    public String h(ModelTask modelTask) {
        String modelName = modelTask.getFeatureName();
        if (modelName.split("-").length > 0) {
            return android.support.v4.media.b_2.d(AppUtils.makeBuilder("videoeditorkit"), File.separator, modelName);
        }
        return "videoeditorkit";
    }
}
