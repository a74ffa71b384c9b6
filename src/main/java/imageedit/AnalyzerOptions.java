/*
 * Options value holding a single int type, which the no-arg constructor always sets to 0; equality
 * and hashing use only type, so the object can serve as part of a cache key.
 */
package imageedit;

import java.util.Arrays;

public final class AnalyzerOptions {
    public final int type;
    
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AnalyzerOptions)) {
            return false;
        }
        
        AnalyzerOptions other = (AnalyzerOptions) obj;
        return other.type == type;
    }
    
    @Override
    public final int hashCode() {
        int typeHash = type;
        Object[] hashObjects = {typeHash};
        // Arrays.hashCode over one element gives 31 + type, so type 0 hashes to 31.
        return Arrays.hashCode(hashObjects);
    }
    
    public AnalyzerOptions() {
        type = 0;
    }
}
