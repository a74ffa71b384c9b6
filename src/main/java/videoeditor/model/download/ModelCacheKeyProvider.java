/*
 * Builds string keys for a model task. g joins "videoeditorkit-", the model name, the app ID and
 * the value a_2.d gives for the "-model-version" entry in the map, separated by dashes. h gives
 * "videoeditorkit", a separator and the part of the model name before its first dash, e.g.
 * "face-detect" becomes "videoeditorkit/face".
 */
package videoeditor.model.download;

import com.google.common.math.f_2;

import task.ModelTask;

import appinfo.AppInfoProvider;

import java.io.File;
import java.util.HashMap;

public final class ModelCacheKeyProvider extends com.google.common.primitives.ModelStrategy {
    @Override
    public final String g(ModelTask modelTask, HashMap map) {
        StringBuilder createBuilder = f_2.d("videoeditorkit-");
        createBuilder.append(modelTask.getModelName());
        createBuilder.append("-");
        createBuilder.append(AppInfoProvider.getAppId());
        createBuilder.append("-");
        createBuilder.append((String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-model-version", map));
        return createBuilder.toString();
    }

    @Override
    public final String h(ModelTask modelTask) {
        String[] split = modelTask.getModelName().split("-");
        // split drops trailing empty strings, so only a name made of dashes alone, such as "--",
        // gives length 0.
        if (split.length <= 0) {
            return "videoeditorkit";
        }
        StringBuilder createBuilder = f_2.d("videoeditorkit");
        createBuilder.append(File.separator);
        createBuilder.append(split[0]);
        return createBuilder.toString();
    }
}
