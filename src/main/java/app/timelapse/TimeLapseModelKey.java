/*
 * Identifies a downloadable model by name and supplies the three strategy objects, each built with
 * 1, that the model task interface asks for.
 */
package app.timelapse;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

import aimodel.ModelTask;
import app.model.download.ModelCacheKeyStrategy;
import app.model.download.ModelCheckStrategy;
import app.model.download.ModelDownloadStrategy;

public final class TimeLapseModelKey extends ModelTask {
    public final ModelDownloadStrategy frameCache;
    public final ModelCheckStrategy resultCache;
    public final ModelCacheKeyStrategy bitmapCache;
    public final String modelName;

    /**
     * Equality depends only on modelName, compared case-sensitively; a key whose name is null
     * equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TimeLapseModelKey)) {
            return false;
        }
        TimeLapseModelKey cacheKey = (TimeLapseModelKey) obj;
        String name = this.modelName;
        if (name != null) {
            return TextUtils.equals(name, cacheKey.modelName);
        }
        return false;
    }

    public TimeLapseModelKey(String modelName) {
        this.frameCache = new ModelDownloadStrategy(1);
        this.resultCache = new ModelCheckStrategy(1);
        this.bitmapCache = new ModelCacheKeyStrategy(1);
        this.modelName = modelName;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null name, and names that are equal under equals give
        // equal hashes.
        return Objects.hashCode(this.modelName);
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getModelVerifier() {
        return this.resultCache;
    }

    @Override
    public final ModelTask getQueryHandler() {
        return this.frameCache;
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getCacheKeyStrategy() {
        return this.bitmapCache;
    }

    /**
     * Lowercases with Locale.ENGLISH so the result does not depend on the device's default locale,
     * while equals still compares the name as stored.
     */
    @Override
    public final String getModelName() {
        return this.modelName.toLowerCase(Locale.ENGLISH);
    }
}
