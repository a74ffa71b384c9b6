/*
 * Supplies a persistent device UUID through a lazily created singleton. It checks the in-memory
 * GlobalState value first, then the "global_v2" preferences, and finally generates and stores a
 * new one. The nested SharedKeyEntry pairs a key id with a value and turns ChannelHelper.e lookups
 * into null-or-empty strings and a permission bit mask.
 */
package app.analytics.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import aimodel.ModelTask;

public final class DeviceIdentifier {
    public static DeviceIdentifier instance = null;
    /**
     * Used by getUuid for preference reads and writes, so it must be set before getUuid falls
     * through to storage.
     */
    public Context context;

    public static DeviceIdentifier getInstance() {
        synchronized (DeviceIdentifier.class) {
            if (instance == null) {
                instance = new DeviceIdentifier();
            }
            DeviceIdentifier deviceIdentifier = instance;
            return deviceIdentifier;
        }
    }

    /**
     * Returns an empty string when disabled. Otherwise it returns the first non-empty of the
     * cached, stored or newly generated id; a value from storage or a new one is put into
     * GlobalState so later calls skip storage.
     */
    public final String getUuid(boolean enabled) {
        if (!enabled) {
            return "";
        }
        GlobalState globalState = GlobalState.getInstance();
        String uuid = globalState.config.uuid;
        if (!TextUtils.isEmpty(uuid)) return uuid;
        uuid = PreferenceUtils.getString(this.context, "global_v2", "uuid");
        if (!TextUtils.isEmpty(uuid)) {
            GlobalState.getInstance().config.uuid = uuid;
            return uuid;
        }
        uuid = UUID.randomUUID().toString();
        // Removing the four dashes leaves the 36-character UUID text as 32 hex characters.
        uuid = uuid.replace("-", "");
        PreferenceUtils.putString(this.context, "global_v2", "uuid", uuid);
        GlobalState.getInstance().config.uuid = uuid;
        return uuid;
    }

    public static final class SharedKeyEntry
    extends ModelTask {
        public final String keyId;
        public final String keyValue;

        public SharedKeyEntry(String keyId, String keyValue) {
            this.keyId = keyId;
            this.keyValue = keyValue;
        }

        /**
         * Returns null when ChannelHelper.e gives a status for this key pair, and an empty string
         * when it gives null; the secondary and tertiary getters behave the same way.
         */
        public final String getPrimaryValue() {
            if (com.google.common.util.concurrent.ChannelHelper.e(this.keyId, this.keyValue) != null) return null;
            return "";
        }

        public final String getSecondaryValue() {
            if (com.google.common.util.concurrent.ChannelHelper.e(this.keyId, this.keyValue) != null) return null;
            return "";
        }

        public final String getTertiaryValue() {
            if (com.google.common.util.concurrent.ChannelHelper.e(this.keyId, this.keyValue) != null) return null;
            return "";
        }

        /**
         * Packs three bits, read 4, write 2 and execute 1, looking the status up anew for each
         * bit. For example, read and execute set give 4 | 1 = 5, and a null status gives 0.
         */
        public final int getFlags() {
            String keyId = this.keyId;
            String keyValue = this.keyValue;
            PermissionStatus permissionStatus = com.google.common.util.concurrent.ChannelHelper.e(keyId, keyValue);
            int flags = 0;
            if (permissionStatus != null && permissionStatus.read) {
                flags = 4;
            }
            permissionStatus = com.google.common.util.concurrent.ChannelHelper.e(keyId, keyValue);
            flags = flags | (permissionStatus != null && permissionStatus.write ? 2 : 0);
            permissionStatus = com.google.common.util.concurrent.ChannelHelper.e(keyId, keyValue);
            return flags | (permissionStatus != null && permissionStatus.execute ? 1 : 0);
        }
    }
}
