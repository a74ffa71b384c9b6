/*
 * Maps a stored age-range value to an age threshold: "2" gives "16", and anything else gives "18".
 * That includes the default "-1", used when the key is missing or reading throws.
 */
package app.util6;

import time.EditorUtils;

public final class UserAgeRange {
    public static UserAgeRange instance;

    public static String getAgeRange() {
        PrefsStore prefsManager = PrefsStore.getInstance("account_user_age_range");
        String value = "-1";
        try {
            value = prefsManager.prefs.getString("account_user_age_range_value", "-1");
        } catch (Exception e) {
            EditorUtils.logPair("get string value failed, key=", "account_user_age_range_value");
        }
        return value.equals("2") ? "16" : "18";
    }
}
