/*
 * Builds two model-specific strings. g joins "videoeditorkit-", the model name, the phone type and
 * the string a_2.d returns for "-model-version", with dashes between them. h passes
 * "videoeditorkit", the file separator and the model name to b_2.d.
 */
package app.model2;

import cpuinfo2.PhoneTypeDetector;
import grs.GrsState;
import modeltask.ModelTask;

import java.io.File;
import java.util.HashMap;

public final class ModelCacheKeys extends com.google.common.primitives.ModelStrategy {

    @Override
    public final String g(ModelTask modelTask, HashMap hashMap) {
        StringBuilder builder = GrsState.newBuilder("videoeditorkit-");
        builder.append(modelTask.getModelName());
        builder.append("-");
        builder.append(PhoneTypeDetector.getPhoneType());
        builder.append("-");
        builder.append((String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-model-version", hashMap));
        return builder.toString();
    }

    @Override
    public final String h(ModelTask modelTask) {
        String modelName = modelTask.getModelName();
        String[] split = modelName.split("-");
        // String.split drops trailing empty parts, so only a name made entirely of dashes, such as
        // "--", gives length 0 and the bare "videoeditorkit".
        if (split.length <= 0) {
            return "videoeditorkit";
        }
        return android.support.v4.media.b_2.d(GrsState.newBuilder("videoeditorkit"), File.separator, modelName);
    }
}
