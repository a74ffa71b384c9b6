package app.sort;

import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Comparator;

import app.util.Ranking;
import timeline.model.WordAsset;

/**
 * Comparator whose ordering depends on the mode:
 * 0 sorts ranked items by score, 1 sorts word assets by start offset,
 * any other value sorts media folders by their count in descending order.
 */
public final class ModeComparator implements Comparator {
    public final int mode;

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.mode;
        // Stays 0 on the default path when either a() is null.
        int i2 = 0;
        switch (i) {
            case 0:
                // Each mode casts without checking, so mixing element types throws
                // ClassCastException.
                Ranking.RankedItem rankedItem = (Ranking.RankedItem) obj;
                Ranking.RankedItem rankedItem2 = (Ranking.RankedItem) obj2;
                return Integer.compare(rankedItem.score, rankedItem2.score);
            case 1:
                WordAsset wordAsset = (WordAsset) obj;
                WordAsset wordAsset2 = (WordAsset) obj2;
                long j = wordAsset.startOffset;
                long j2 = wordAsset2.startOffset;
                // Same result as Long.compare, with no subtraction, so extreme offsets cannot
                // overflow.
                if (j < j2) {
                    return -1;
                }
                if (j != j2) {
                    return 1;
                }
                return 0;
            default:
                LocalMediaFolder localMediaFolder = (LocalMediaFolder) obj;
                LocalMediaFolder localMediaFolder2 = (LocalMediaFolder) obj2;
                // Folders without a value from a() are treated as equal
                if (!(localMediaFolder.a() == null || localMediaFolder2.a() == null)) {
                    int i3 = localMediaFolder.w;
                    // Arguments are swapped so larger w sorts first: w 5 against w 3 gives
                    // compare(3, 5) = -1.
                    i2 = Integer.compare(localMediaFolder2.w, i3);
                    break;
                }
        }
        return i2;
    }

    public ModeComparator(int i) {
        this.mode = i;
    }
}
