package prinolia.analyzer;

import java.util.Arrays;

/**
 * Segmentation options. Only maxResults is configurable; the other three fields are always 0 and
 * are passed as they are into PrinoLiaOptionsParcel.
 */
public final class AnalyzerOptions {
    public final int maxResults;
    public final int analysisMode = 0;
    public final int detectType = 0;
    public final int scaleFactor = 0;

    public AnalyzerOptions(int i) {
        this.maxResults = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AnalyzerOptions)) {
            return false;
        }
        return ((AnalyzerOptions) obj).detectType == this.detectType;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.detectType), Integer.valueOf(this.analysisMode), Integer.valueOf(this.scaleFactor)});
    }
}
