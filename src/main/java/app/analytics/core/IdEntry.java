package app.analytics.core;

import com.huawei.hms.hatool.z0;

/** A device id and its kind. */
public final class IdEntry {
    public final z0 type;
    public final String value;

    public IdEntry(z0 type, String value) {
        this.type = type;
        this.value = value;
    }
}
