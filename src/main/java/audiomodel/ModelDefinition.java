/*
 * Describes one downloadable model by its name and hands the ModelTask machinery its three
 * strategies (download, check and cache key). The constructor builds each strategy with the
 * argument 1. Equality and hashing depend on the name alone, so two definitions with the same name
 * are interchangeable as map keys.
 */
package audiomodel;

import android.text.TextUtils;

import aimodel.ModelTask;
import app.model.download.ModelCacheKeyStrategy;
import app.model.download.ModelCheckStrategy;
import app.model.download.ModelDownloadStrategy;

import java.util.Locale;
import java.util.Objects;

public final class ModelDefinition extends ModelTask {
    public final ModelDownloadStrategy lockStore;
    public final String modelName;
    public final ModelCheckStrategy mapper;
    public final ModelCacheKeyStrategy hasher;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ModelDefinition)) {
            return false;
        }
        ModelDefinition other = (ModelDefinition) o;
        if (this.modelName != null) {
            return TextUtils.equals(this.modelName, other.modelName);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.modelName);
    }

    public ModelDefinition(String name) {
        this.lockStore = new ModelDownloadStrategy(1);
        this.mapper = new ModelCheckStrategy(1);
        this.hasher = new ModelCacheKeyStrategy(1);
        this.modelName = name;
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getModelVerifier() {
        return this.mapper;
    }

    /**
     * The download strategy is what ModelInfoQuerier receives as the query handler; it builds the
     * request body and receives 401 answers.
     */
    @Override
    public final ModelTask getQueryHandler() {
        return this.lockStore;
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getCacheKeyStrategy() {
        return this.hasher;
    }

    /**
     * Lowercasing with Locale.ENGLISH keeps the result the same on every device locale. Because
     * equals is case-sensitive, "ABC" and "abc" are different definitions even though both return
     * "abc" here. A null name throws NullPointerException at this point.
     */
    @Override
    public final String getModelName() {
        return this.modelName.toLowerCase(Locale.ENGLISH);
    }
}
