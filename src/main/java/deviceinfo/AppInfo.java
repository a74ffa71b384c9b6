/*
 * Plain data holder for the app's language tag and package name, carrying the inherited extras
 * map; toString prints both fields.
 */
package deviceinfo;

/**
 * 应用信息
 */
public final class AppInfo extends ExtendableInfo {
    /**
     * 国际化
     */
    public String i18n;
    /**
     * 包名
     */
    public String packageName;

    @Override
    public String toString() {
        return "AppInfo{" +
                "i18n='" + i18n + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }
}
