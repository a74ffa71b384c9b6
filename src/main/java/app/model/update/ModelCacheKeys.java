/*
 * Builds two strings for a model task: a cache key that joins videoeditorkit, the model name, the
 * phone type and the configured model version with hyphens, and a folder path under
 * videoeditorkit.
 */
package app.model.update;

import app.device.PhoneTypeDetector;

import java.io.File;
import java.util.HashMap;

import task.ModelTask;

public final class ModelCacheKeys extends com.google.common.primitives.ModelStrategy {

    @Override
    public final String g(ModelTask task, HashMap<String, String> configData) {
        StringBuilder stringBuilder1 = new StringBuilder(
                "videoeditorkit");
        stringBuilder1.append("-");
        stringBuilder1.append(task.getModelName());
        stringBuilder1.append("-");
        stringBuilder1.append(PhoneTypeDetector.getPhoneType());
        stringBuilder1.append("-");
        // A missing version entry is appended as the text null, giving for example
        // videoeditorkit-seg-P-null.
        stringBuilder1.append(
                configData.get(task.getModelName() + "-model-version"));
        return stringBuilder1.toString();
    }

    @Override
    public final String h(ModelTask task) {
        String s = task.getModelName();
        String[] arr = s.split("-");
        // The array is empty only when the name consists solely of hyphens, such as --.
        if (arr.length > 0) {
            return "videoeditorkit" + File.separator + s;
        }
        return "videoeditorkit";
    }
}
