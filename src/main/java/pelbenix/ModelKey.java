/*
 * Model descriptor identified by a name string. It returns three strategy objects, each
 * constructed with 1, for the query, verification and cache-key roles, and exposes the name
 * lower-cased.
 */
package pelbenix;

import android.text.TextUtils;

import app.model.download.ModelCacheKeyStrategy;
import app.model.download.ModelDownloadStrategy;
import app.model.download.ModelCheckStrategy;
import aimodel.ModelTask;

import java.util.Locale;
import java.util.Objects;

public final class ModelKey extends ModelTask {
    public final String key;
    public final ModelDownloadStrategy primaryStore = new ModelDownloadStrategy(1);
    public final ModelCheckStrategy secondaryStore = new ModelCheckStrategy(1);
    public final ModelCacheKeyStrategy tertiaryStore = new ModelCacheKeyStrategy(1);

    public ModelKey(String str) {
        this.key = str;
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getModelVerifier() {
        return this.secondaryStore;
    }

    @Override
    public final ModelTask getQueryHandler() {
        return this.primaryStore;
    }

    @Override
    public final com.google.common.primitives.ModelStrategy getCacheKeyStrategy() {
        return this.tertiaryStore;
    }

    @Override
    public final String getModelName() {
        // Locale.ENGLISH keeps the mapping free of locale-specific rules. For example, "ABC"
        // becomes "abc", and "pelbenix-app" is unchanged.
        return this.key.toLowerCase(Locale.ENGLISH);
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ModelKey)) {
            return false;
        }
        ModelKey modelKey = (ModelKey) obj;
        String ownKey = this.key;
        // A null key equals only its own instance, yet it hashes to 0. Equality is case-sensitive
        // even though getModelName lower-cases, so keys "ABC" and "abc" are not equal.
        return ownKey != null && TextUtils.equals(ownKey, modelKey.key);
    }

    public final int hashCode() {
        return Objects.hashCode(this.key);
    }
}
