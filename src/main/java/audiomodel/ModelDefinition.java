package audiomodel;

import android.text.TextUtils;

import aimodel.ModelTask;
import app.util2.FileAndDeviceUtils;
import com.alibaba.fastjson.util.m_2;
import config.AppConfig;

import java.util.Locale;
import java.util.Objects;

public final class ModelDefinition extends ModelTask {
    public final AppConfig lockStore;
    public final String modelName;
    public final m_2 mapper;
    public final FileAndDeviceUtils hasher;

    /**
     * Equality depends only on modelName and is case-sensitive. A definition with a null name
     * equals only itself, so it never matches another null-named one.
     */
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

    /**
     * Matches equals by hashing modelName alone; a null name hashes to 0.
     */
    @Override
    public final int hashCode() {
        return Objects.hashCode(this.modelName);
    }

    public ModelDefinition(String name) {
        this.lockStore = new AppConfig();
        this.mapper = new m_2();
        this.hasher = new FileAndDeviceUtils();
        this.modelName = name;
    }

    @Override
    public final m_2 getConfig() {
        return this.mapper;
    }

    @Override
    public final AppConfig getStore() {
        return this.lockStore;
    }

    @Override
    public final FileAndDeviceUtils getHasher() {
        return this.hasher;
    }

    /**
     * Locale.ENGLISH keeps the key stable on any device locale, so an "I" in the name always
     * lower-cases to "i". modelName must be non-null here.
     */
    @Override
    public final String getKey() {
        return this.modelName.toLowerCase(Locale.ENGLISH);
    }
}
