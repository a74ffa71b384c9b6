/*
 * Derives a storage key and a relative directory for a model. g joins a fixed prefix, the model
 * name, the phone type from CpuTypeDetector and the a_2.d result for the "-model-version" suffix
 * with hyphens, and h places the model name under the videoeditorkit directory.
 */
package app.model.download2;

import java.io.File;
import java.util.HashMap;

import task.ModelTask;
import cpu2.CpuTypeDetector;

public final class ModelCachePath extends com.google.common.primitives.ModelStrategy {
    @Override
    public final String g(ModelTask modelTask, HashMap hashMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("videoeditorkit-");
        sb.append(modelTask.getModelName());
        sb.append("-");
        sb.append(CpuTypeDetector.getPhoneType());
        sb.append("-");
        sb.append((String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-model-version", hashMap));
        return sb.toString();
    }

    @Override
    public final String h(ModelTask modelTask) {
        String modelName = modelTask.getModelName();
        String[] names = modelName.split("-");
        // split drops trailing empty strings, so a name made only of hyphens such as "--" gives an
        // empty array and just the base directory; an empty name still gives one element and so
        // "videoeditorkit/".
        if (names.length > 0) {
            StringBuilder path = new StringBuilder();
            path.append("videoeditorkit");
            path.append(File.separator);
            path.append(modelName);
            return path.toString();
        }
        return "videoeditorkit";
    }
}
