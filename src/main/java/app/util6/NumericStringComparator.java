package app.util6;

import java.util.Comparator;

/**
 * Long比较
 */
public final class NumericStringComparator implements Comparator {

    @Override
    public final int compare(final Object obj1, final Object obj2) {
        String str1 = (String) obj1;
        String str2 = (String) obj2;
        int i = 0;
        try {
            if (Long.parseLong(str1) > Long.parseLong(str2)) {
                i = 1;
            } else if (Long.parseLong(str1) < Long.parseLong(str2)) {
                i = -1;
            }
        } catch (NumberFormatException numberformatexception) {
            i = 0;
        }
        return i;
    }
}
