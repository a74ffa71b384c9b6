/*
 * Immutable holder for one optional FrameInfo, with a shared EMPTY instance whose value is null;
 * equality, hashing and text follow the value.
 */
package app.util4;

import media.pipeline.BaseDecoder;

public final class Optional<T> {
    public static final Optional<?> EMPTY = new Optional<>(null);
    public final T value;

    public Optional(BaseDecoder.FrameInfo frameInfo) {
        // The FrameInfo is stored through an unchecked cast to T.
        this.value = (T) frameInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Optional)) {
            return false;
        }
        Object otherValue = ((Optional) obj).value;
        T t = this.value;
        // Equal when both values are the same reference, including both null; otherwise only a
        // non-null value's equals decides.
        if (t != otherValue) {
            return t != null && t.equals(otherValue);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        T t = this.value;
        if (t != null) {
            return t.hashCode();
        }
        // An empty holder hashes to 0, consistent with equals treating all empty holders as equal.
        return 0;
    }

    @Override
    public final String toString() {
        if (this.value != null) {
            return String.format("Optional[%s]", this.value);
        }
        return "Optional.empty";
    }
}
