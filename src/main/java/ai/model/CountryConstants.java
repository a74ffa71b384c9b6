/*
 * Groups country constants; the nested map links integer IDs to two-letter country codes.
 */
package ai.model;

import java.util.HashMap;

public final class CountryConstants {


    /**
     * country map
     */
    public static final class CountryMap {


        /**
         * Filled by the static block when CountryMap first loads; IDs outside 1002 to 1005 map to
         * null.
         */
        public static final HashMap countryNames = new HashMap<>();

        static {
            countryNames.put(1002, "CN");
            countryNames.put(1003, "SG");
            countryNames.put(1004, "DE");
            countryNames.put(1005, "RU");
        }
    }


}
