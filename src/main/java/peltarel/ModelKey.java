/*
 * Identifies a downloadable model by name for the model manager and supplies three strategy
 * objects, each built with 1.
 */
package peltarel;

import android.text.TextUtils;

import aimodel.ModelTask;
import app.model.download.ModelCacheKeyStrategy;
import app.model.download.ModelDownloadStrategy;
import app.model.download.ModelCheckStrategy;

import java.util.Locale;
import java.util.Objects;

public final class ModelKey extends ModelTask {

    public final ModelDownloadStrategy stateStore;
    public final ModelCheckStrategy cacheStore;
    public final String modelName;
    public final ModelCacheKeyStrategy fileStore;

    public ModelKey(String modelName) {
        this.stateStore = new ModelDownloadStrategy(1);
        this.cacheStore = new ModelCheckStrategy(1);
        this.fileStore = new ModelCacheKeyStrategy(1);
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
        // A null name matches only the same instance; otherwise names must match exactly, case
        // included.
        return modelName != null && TextUtils.equals(modelName, modelKey.modelName);
    }

    @Override
    public final int hashCode() {
        // Objects.hashCode gives 0 for a null name, so matching names hash alike.
        return Objects.hashCode(modelName);
    }

    /**
     * The verifier is cacheStore, the query handler is stateStore and the cache-key strategy is
     * fileStore.
     */
    @Override
    public final com.google.common.primitives.ModelStrategy getModelVerifier() {
        return cacheStore;
    }

    @Override
    public final ModelTask getQueryHandler() {
        return stateStore;
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getCacheKeyStrategy() {
        return fileStore;
    }

    @Override
    public final String getModelName() {
        // Locale.ENGLISH keeps the result the same on every device locale; "peltarel-app" comes
        // back unchanged.
        return modelName.toLowerCase(Locale.ENGLISH);
    }
}
