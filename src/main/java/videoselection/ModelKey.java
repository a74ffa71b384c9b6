/*
 * Identifies a downloadable model by name. It also supplies the download, check and cache-key
 * strategies, each built with argument 1, that the model manager asks for.
 */
package videoselection;

import android.text.TextUtils;

import aimodel.ModelTask;

import app.model.download.ModelCacheKeyStrategy;
import app.model.download.ModelDownloadStrategy;
import app.model.download.ModelCheckStrategy;

import java.util.Locale;
import java.util.Objects;

public final class ModelKey extends ModelTask {

    public final ModelDownloadStrategy stateStore;
    public final ModelCheckStrategy statusStore;
    public final ModelCacheKeyStrategy resultStore;

    public final String modelName;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ModelKey)) {
            return false;
        } else {
            // Equality compares the raw name with case sensitivity, but getModelName lowercases
            // it. For example, keys named "Kit" and "kit" are unequal although both report "kit".
            // A key with a null name equals only itself.
            return this.modelName != null ? TextUtils.equals(this.modelName, ((ModelKey) o).modelName) : false;
        }
    }

    @Override
    public final int hashCode() {
        // Objects.hashCode gives 0 for a null name, which stays consistent with equals.
        return Objects.hashCode(this.modelName);
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getModelVerifier() {
        return this.statusStore;
    }

    @Override
    public final ModelTask getQueryHandler() {
        return this.stateStore;
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getCacheKeyStrategy() {
        return this.resultStore;
    }

    @Override
    public final String getModelName() {
        // The fixed English locale keeps the lowercasing stable on every device locale, and a null
        // name throws NullPointerException here.
        return this.modelName.toLowerCase(Locale.ENGLISH);
    }

    public ModelKey(String modelName) {
        this.stateStore = new ModelDownloadStrategy(1);
        this.statusStore = new ModelCheckStrategy(1);
        this.resultStore = new ModelCacheKeyStrategy(1);
        this.modelName = modelName;
    }
}
