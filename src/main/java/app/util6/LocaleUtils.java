/*
 * Builds language tags from the current configuration locale. getLocaleTag joins language, script
 * and country with hyphens after mapping the legacy codes iw, ji and in to he, yi and id, and logs
 * the result. getLanguageScript joins only language and script.
 */
package app.util6;

import com.welsalia.common.StringUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class LocaleUtils {
    private static final Map<String, String> sLocaleListAndroid = new LinkedHashMap<>();

    public static String getLocaleTag() {
        Locale locale = StringUtils.context.getResources().getConfiguration().locale;
        String lKey = locale.getLanguage() == null
                ? "" : locale.getLanguage().trim();
        // These are substring checks, so any language code containing "iw", "ji" or "in" is
        // rewritten, not just an exact match.
        if (lKey.contains("iw")) {
            lKey = "he";
        }
        if (lKey.contains("ji")) {
            lKey = "yi";
        }
        if (lKey.contains("in")) {
            lKey = "id";
        }

        String sKey = locale.getScript() == null
                ? "" : locale.getScript().trim();
        String cKey = locale.getCountry() == null
                ? "" : locale.getCountry().trim();

        // Each present part adds a trailing hyphen, so "iw_IL" gives "he-IL", "zh_Hans_CN" gives
        // "zh-Hans-CN", and a locale with no country ends in a hyphen, such as "en-".
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(lKey)) {
            sb.append(lKey).append('-');
        }
        if (!StringUtils.isEmpty(sKey)) {
            sb.append(sKey).append('-');
        }
        // Country is left out for "mai", so a Maithili locale yields "mai-".
        if (!"mai".equals(lKey) && !StringUtils.isEmpty(cKey)) {
            sb.append(cKey);
        }
        LogUtils.logWarning(sb.toString());
        return sb.toString();
    }

    public static String getLanguageScript() {
        Locale locale = StringUtils.context.getResources().getConfiguration().locale;
        String lKey = locale.getLanguage() == null
                ? "" : locale.getLanguage().trim();
        String sKey = locale.getScript() == null
                ? "" : locale.getScript().trim();

        // With no script the hyphen stays: English yields "en-", while "zh_Hans" yields "zh-Hans".
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(lKey)) {
            sb.append(lKey).append('-');
        }
        if (!StringUtils.isEmpty(sKey)) {
            sb.append(sKey);
        }

        return sb.toString();
    }
}
