package peltarel;

import android.text.TextUtils;

import model.ModelTask;
import modeldownload.CacheKeyProvider;
import modeldownload.ModelDownloadTask;
import modeldownload.ModelUpdateChecker;

import java.util.Locale;
import java.util.Objects;

/**
 * Each key builds its own store objects; they take no part in equals or hashCode, so equal keys
 * may hold different stores.
 */
public final class ModelKey extends ModelTask {

    public final ModelDownloadTask stateStore;
    public final ModelUpdateChecker cacheStore;
    public final String modelName;
    public final CacheKeyProvider fileStore;

    public ModelKey(String modelName) {
        this.stateStore = new ModelDownloadTask();
        this.cacheStore = new ModelUpdateChecker();
        this.fileStore = new CacheKeyProvider();
        this.modelName = modelName;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof ModelKey)) {
            return false;
        }

        ModelKey modelKey = (ModelKey) o;
        // A key with a null name equals only itself, because TextUtils.equals would treat two null
        // names as equal.
        return modelName != null && TextUtils.equals(modelName, modelKey.modelName);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(modelName);
    }

    @Override
    public final com.google.common.primitives.b_2 getUpdateChecker() {
        return cacheStore;
    }

    @Override
    public final ModelTask getDownloadTask() {
        return stateStore;
    }

    @Override
    public final com.google.common.primitives.b_2 getKeyProvider() {
        return fileStore;
    }

    @Override
    public final String getNormalizedName() {
        // Locale.ENGLISH keeps the result the same whatever the device locale is. A null name
        // throws here.
        return modelName.toLowerCase(Locale.ENGLISH);
    }
}
