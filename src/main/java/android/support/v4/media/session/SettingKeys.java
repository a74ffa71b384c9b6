package android.support.v4.media.session;

/**
 * The merged string helper of this name: a stored setting's key with its suffix.
 */
public final class SettingKeys {
    public static String e(String key, String suffix) {
        return key + suffix;
    }
}
