package pelbenix;

import android.text.TextUtils;

import app.model.update.ModelCacheKeys;
import app.model.update.ModelDownloader;
import app.model.update.ModelUpdateChecker;
import modelbase.ModelTask;

import java.util.Locale;
import java.util.Objects;

/**
 * Model task named by a string key; equals and hashCode use the key as given, while r() lowercases
 * it.
 */
public final class ModelKey extends ModelTask {
    public final String key;
    public final ModelDownloader primaryStore = new ModelDownloader();
    public final ModelUpdateChecker secondaryStore = new ModelUpdateChecker();
    public final ModelCacheKeys tertiaryStore = new ModelCacheKeys();

    public ModelKey(String str) {
        this.key = str;
    }

    @Override
    public final com.google.common.primitives.b_2 k() {
        return this.secondaryStore;
    }

    @Override
    public final ModelTask l() {
        return this.primaryStore;
    }

    @Override
    public final com.google.common.primitives.b_2 o() {
        return this.tertiaryStore;
    }

    @Override
    public final String r() {
        // Locale.ENGLISH keeps the lowercased form stable across device locales; a null key throws
        // here.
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
        // A null key equals only the same instance, not another ModelKey whose key is also null.
        return ownKey != null && TextUtils.equals(ownKey, modelKey.key);
    }

    public final int hashCode() {
        return Objects.hashCode(this.key);
    }
}
