/*
 * Orders strings by the long values they hold, so "10" sorts after "9", where plain string order
 * would put it first. Both arguments are cast to String, and if either fails Long.parseLong the
 * pair compares as equal (0).
 */
package app.util6;

import java.util.Comparator;

/**
 * Long比较
 */
public final class NumericStringComparator implements Comparator {

    @Override
    public final int compare(final Object first, final Object second) {
        String firstText = (String) first;
        String secondText = (String) second;
        int result = 0;
        try {
            if (Long.parseLong(firstText) > Long.parseLong(secondText)) {
                result = 1;
            } else if (Long.parseLong(firstText) < Long.parseLong(secondText)) {
                result = -1;
            }
        } catch (NumberFormatException numberformatexception) {
            result = 0;
        }
        return result;
    }
}
