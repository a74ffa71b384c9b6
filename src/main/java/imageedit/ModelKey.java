/*
 * Identifies a model by name for the model download framework and bundles three strategy objects,
 * each constructed with 0. Equality and hashing depend only on modelName, and a null name makes
 * the key unequal to everything except the same instance. The strategy getters return the fields
 * under different role names: the verifier is memory, the query handler is cache and the cache-key
 * strategy is disk.
 */
package imageedit;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

import aimodel.ModelTask;
import app.model.download.ModelCacheKeyStrategy;
import app.model.download.ModelCheckStrategy;
import app.model.download.ModelDownloadStrategy;

public final class ModelKey extends ModelTask {
    public final ModelDownloadStrategy cache;
    public final ModelCacheKeyStrategy disk;
    public final String modelName;
    public final ModelCheckStrategy memory;
    
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        
        if (!(obj instanceof ModelKey)) {
            return false;
        }
        
        ModelKey other = (ModelKey) obj;
        // The comparison is case-sensitive while getModelName lowercases, so keys named
        // "ImageEdit" and "imageedit" are unequal yet report the same model name.
        return modelName != null ? TextUtils.equals(modelName, other.modelName)
                : false;
    }
    
    public ModelKey(String modelName) {
        this.cache = new ModelDownloadStrategy(0);
        this.memory = new ModelCheckStrategy(0);
        this.disk = new ModelCacheKeyStrategy(0);
        this.modelName = modelName;
    }
    
    @Override
    public final int hashCode() {
        return Objects.hashCode(modelName);
    }
    
    @Override
    public final String getModelName() {
        // Locale.ENGLISH keeps lowercasing the same on every device locale, for example with a
        // Turkish locale; a null modelName throws here.
        return modelName.toLowerCase(Locale.ENGLISH);
    }
    
    @Override
    public final com.google.common.primitives.ModelStrategy getModelVerifier() {
        return memory;
    }
    
    @Override
    public final ModelTask getQueryHandler() {
        return cache;
    }
    
    @Override
    public final com.google.common.primitives.ModelStrategy getCacheKeyStrategy() {
        return disk;
    }
}
