/*
 * Wraps a byte array so it can be stored as a result value with equality by content. equals
 * accepts the same instance, rejects other types, and compares the two wrapped arrays through
 * CommonUtils.equalsNullSafe.
 */
package prinolia.analyzer;

import app.util.CommonUtils;

import java.util.Arrays;

public final class ByteArrayKey {
    public final byte[] data;

    public ByteArrayKey(byte[] data) {
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }
        return CommonUtils.equalsNullSafe(this.data, ((ByteArrayKey) obj).data);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.data});
    }
}
