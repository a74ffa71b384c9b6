package app.beauty;

import android.text.TextUtils;

import model.ModelTask;
import app.model.download2.ModelCachePath;
import app.model.download2.ModelDownloadTask;
import app.model.download2.ModelUpdateStrategy;

import java.util.Locale;
import java.util.Objects;

/**
 * Equality and hash use only name, so a new kit with the same name equals an earlier one.
 */
public final class BeautyKit extends ModelTask {
    public final String name;
    public final ModelDownloadTask downloadTask = new ModelDownloadTask();
    public final ModelUpdateStrategy inferTask = new ModelUpdateStrategy();
    public final ModelCachePath postTask = new ModelCachePath();

    @Override
    public com.google.common.primitives.b_2 getInferTask() {
        return inferTask;
    }

    @Override
    public ModelTask getDownloadTask() {
        return downloadTask;
    }

    @Override
    public com.google.common.primitives.b_2 getPostTask() {
        return postTask;
    }

    @Override
    public String getLowerName() {
        // Locale.ENGLISH keeps the result independent of the device locale.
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

        // A null name equals only the same instance; its hash is 0.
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
