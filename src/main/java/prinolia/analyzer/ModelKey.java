/*
 * Identifies a downloadable model by name and supplies the strategy objects that the model task
 * framework asks for. Two keys are equal when their names match, and a key with a null name equals
 * only itself. hashCode follows the name. Each strategy is built once per key with argument 1, and
 * the three getters return those same instances on every call.
 */
package prinolia.analyzer;

import android.text.TextUtils;

import aimodel.ModelTask;

import java.util.Locale;
import java.util.Objects;

import app.model.download.ModelCacheKeyStrategy;
import app.model.download.ModelDownloadStrategy;
import app.model.download.ModelCheckStrategy;

public final class ModelKey extends ModelTask {
    public final ModelDownloadStrategy primaryCache = new ModelDownloadStrategy(1);
    public final ModelCheckStrategy secondaryCache = new ModelCheckStrategy(1);
    public final ModelCacheKeyStrategy tertiaryCache = new ModelCacheKeyStrategy(1);
    public final String modelName;

    public ModelKey(String str) {
        this.modelName = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ModelKey)) {
            return false;
        }
        ModelKey modelKey = (ModelKey) obj;
        String str = this.modelName;
        return str != null ? TextUtils.equals(str, modelKey.modelName) : false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.modelName);
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getModelVerifier() {
        return this.secondaryCache;
    }

    @Override
    public final ModelTask getQueryHandler() {
        return this.primaryCache;
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getCacheKeyStrategy() {
        return this.tertiaryCache;
    }

    /**
     * Lower-casing with a fixed English locale keeps the returned name the same on every device
     * locale.
     */
    @Override
    public final String getModelName() {
        return this.modelName.toLowerCase(Locale.ENGLISH);
    }
}
