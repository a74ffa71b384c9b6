/*
 * Describes the beauty model to the model manager: it supplies download, verification and
 * cache-key strategies and gets its identity from its name.
 */
package app.beauty;

import android.text.TextUtils;

import aimodel.ModelTask;
import app.model.download.ModelCacheKeyStrategy;
import app.model.download.ModelDownloadStrategy;
import app.model.download.ModelCheckStrategy;

import java.util.Locale;
import java.util.Objects;

public final class BeautyKit extends ModelTask {
    public final String name;
    public final ModelDownloadStrategy downloadTask = new ModelDownloadStrategy(1);
    public final ModelCheckStrategy inferTask = new ModelCheckStrategy(1);
    public final ModelCacheKeyStrategy postTask = new ModelCacheKeyStrategy(1);

    @Override
    public com.google.common.primitives.ModelStrategy getModelVerifier() {
        return inferTask;
    }

    @Override
    public ModelTask getQueryHandler() {
        return downloadTask;
    }

    @Override
    public com.google.common.primitives.ModelStrategy getCacheKeyStrategy() {
        return postTask;
    }

    @Override
    public String getModelName() {
        // Locale.ENGLISH keeps the lowercased name the same under every device locale, e.g. it
        // avoids the Turkish dotless-i mapping.
        return name.toLowerCase(Locale.ENGLISH);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof BeautyKit)) {
            return false;
        }

        // A kit with a null name equals only itself, through the identity check above, and its
        // hashCode is 0.
        if (name != null) {
            return TextUtils.equals(name, ((BeautyKit) obj).name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    public BeautyKit(String name) {
        this.name = name;
    }
}
