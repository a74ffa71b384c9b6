package analyzer;

import java.util.Objects;

/**
 * The key under which an analyzer is cached: the app (or model) name and the analyzer's options.
 */
public final class CacheKey<A, B> {
    public final A first;
    public final B second;

    public CacheKey(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey<?, ?> other = (CacheKey<?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
