/*
 * Orders version strings by the integer before the first dot, once the prefix is removed.
 */
package app.util6;

import com.welsalia.common.StringUtils;

import java.util.Comparator;

public final class VersionComparator implements Comparator<String> {
    public final String prefix;

    public VersionComparator(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final int compare(String first, String second) {
        // Every occurrence of the prefix is removed, not only a leading one.
        String version1 = first.replace(this.prefix, "");
        String version2 = second.replace(this.prefix, "");
        int dotIndex1 = version1.indexOf(".");
        int dotIndex2 = version2.indexOf(".");
        // With prefix "v", "v10.2" against "v9.7" gives 10 − 9 = 1, so minor parts never affect
        // the order.
        return Integer.parseInt(StringUtils.substring(0, dotIndex1, version1)) - Integer.parseInt(StringUtils.substring(0, dotIndex2, version2));
    }
}
