/*
 * Builds a hyphen-joined language, script and country tag from the app's current configuration
 * locale. Legacy language codes are mapped to their current ones before the tag is built, and the
 * tag is logged and returned.
 */
package ai.effects2;

import android.content.res.Configuration;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import analytics.Analytics;

import java.util.LinkedHashMap;
import java.util.Locale;

public final class LocaleTagUtils {

    private static final LinkedHashMap<Locale, String> tagCache = new LinkedHashMap<>();

    public static String currentLanguageTag() {// 当前语言标签

        Configuration conf = HVEAIApplication.a.getResources().getConfiguration();
        String language = conf.locale.getLanguage();//获取当前语言
        String language2 = language == null ? "" : language.trim();

        String script = conf.locale.getScript();
        String script2 = script == null ? "" : script.trim();

        String country = conf.locale.getCountry();
        String country2 = country == null ? "" : country.trim();

        // Any language code containing iw, ji or in is replaced by he, yi or id.
        if(language2.contains("iw")) language2="he";
        if(language2.contains("ji")) language2="yi";
        if(language2.contains("in")) language2="id";

        StringBuilder sb = new StringBuilder();

        // Language and script each end with a hyphen, and the country is left off for mai. So en
        // with country US gives en-US, mai with IN gives mai-, and en with no country keeps the
        // trailing hyphen as en-.
        if (!Analytics.isEmpty(language2)) sb.append(language2).append('-');
        if (!Analytics.isEmpty(script2)) sb.append(script2).append('-');
        if (!"mai".equals(language2) &&!Analytics.isEmpty(country2))sb.append(country2);

        LogSanitizer.logInfo(sb.toString());
        return sb.toString();
    }

}
