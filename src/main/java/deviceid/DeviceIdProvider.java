/*
 * Produces key bytes from persisted random values. On first use deriveKey creates two random
 * secret strings and a random 16-byte salt and stores them in their PrefsStore instances; later
 * calls reuse the stored values. These are combined with a normalized system setting in
 * KeyDerivation.derive, so the result stays the same across calls while the stores and the setting
 * are unchanged.
 */
package deviceid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Arrays;

import crypto.KeyDerivation;
import font.FontUtils;
import prefs2.PrefsStore;
import app.util6.RandomUtils;

public final class DeviceIdProvider {

    public final Context context;

    public final PrefsStore firstStore;

    public final PrefsStore secondStore;

    public final PrefsStore firstSecretStore;

    public final PrefsStore secondSecretStore;

    public final PrefsStore saltStore;

    public final PrefsStore lastStore;

    public DeviceIdProvider(Context context, String str) {
        this.context = context;
        this.firstStore = new PrefsStore(context, "" + "" + str);
        this.secondStore = new PrefsStore(context, "" + "" + str);
        this.firstSecretStore = new PrefsStore(context, "" + "" + str);
        this.secondSecretStore = new PrefsStore(context, "" + "" + str);
        this.saltStore = new PrefsStore(context, "" + "" + str);
        this.lastStore = new PrefsStore(context, "" + "" + str);
    }

    /**
     * The first call for a key writes a fresh RandomUtils.randomString(16) value with apply(), and
     * later calls return that stored value; an empty stored string counts as absent.
     */
    public static String getOrCreate(PrefsStore prefsStore, String str) {
        String string = prefsStore.prefs.getString(str, "");
        if (string.isEmpty()) {
            string = RandomUtils.randomString(16);
            prefsStore.editor.putString(str, string).apply();
        }
        return string;
    }

    /**
     * Parses a byte array stored in the form produced by {@link Arrays#toString(byte[])}.
     */
    public static byte[] parseBytes(String string) {
        // Strips the first and last characters, the brackets Arrays.toString adds, before
        // splitting. Input shorter than two characters makes substring throw, and any piece that
        // is not a decimal byte in -128..127 makes Byte.parseByte throw NumberFormatException.
        String[] split = string.substring(1, string.length() - 1).split("");
        byte[] bytes = new byte[split.length];
        for (int i = 0; i < split.length; i++) {
            bytes[i] = Byte.parseByte(split[i]);
        }
        return bytes;
    }

    public final byte[] deriveKey() {
        String firstSecret = getOrCreate(this.firstSecretStore, "");
        String secondSecret = getOrCreate(this.secondSecretStore, "");
        String systemValue = FontUtils.normalize(Settings.System.getString(this.context.getContentResolver(), ""));
        PrefsStore prefsStore = this.saltStore;
        byte[] salt;
        String string = prefsStore.prefs.getString("", "");
        if (string.isEmpty()) {
            salt = RandomUtils.randomBytes(16);
            // The salt is kept as Arrays.toString text, which parseBytes reads back, so later
            // calls reuse the same salt.
            prefsStore.editor.putString("", Arrays.toString(salt)).apply();
        } else {
            salt = parseBytes(string);
        }
        // Devices at API level 26 or higher pass true as the last argument and older ones pass
        // false; all other arguments are the same.
        if (Build.VERSION.SDK_INT >= 26) {
            return KeyDerivation.derive(firstSecret, secondSecret, systemValue, salt, 32, true);
        }
        return KeyDerivation.derive(firstSecret, secondSecret, systemValue, salt, 32, false);
    }
}
