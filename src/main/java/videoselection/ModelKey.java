package videoselection;

import android.text.TextUtils;

import app.model2.ModelCacheKeys;
import app.model2.ModelDownloadRequest;
import app.model2.ModelUpdateChecker;

import java.util.Locale;
import java.util.Objects;

/**
 * A model key's identity is its name alone. The three stores take no part in equals or hashCode.
 */
public final class ModelKey extends modeltask.ModelTask {

    public final ModelDownloadRequest stateStore;
    public final ModelUpdateChecker statusStore;
    public final ModelCacheKeys resultStore;

    public final String modelName;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ModelKey)) {
            return false;
        } else {
            // A key with a null name equals no other key, only itself.
            return this.modelName != null ? TextUtils.equals(this.modelName, ((ModelKey) o).modelName) : false;
        }
    }

    @Override
    public final int hashCode() {
        // A null name hashes to 0, which stays consistent with equals.
        return Objects.hashCode(this.modelName);
    }

    @Override
    public final com.google.common.primitives.b_2 getStatusStore() {
        return this.statusStore;
    }

    @Override
    public final modeltask.ModelTask getStateStore() {
        return this.stateStore;
    }

    @Override
    public final com.google.common.primitives.b_2 getResultStore() {
        return this.resultStore;
    }

    @Override
    public final String getKey() {
        // Lowercasing with Locale.ENGLISH keeps the key independent of the device locale. The name
        // must be non-null here.
        return this.modelName.toLowerCase(Locale.ENGLISH);
    }

    /**
     * Each key gets its own fresh set of stores.
     */
    public ModelKey(String modelName) {
        this.stateStore = new ModelDownloadRequest();
        this.statusStore = new ModelUpdateChecker();
        this.resultStore = new ModelCacheKeys();
        this.modelName = modelName;
    }
}
