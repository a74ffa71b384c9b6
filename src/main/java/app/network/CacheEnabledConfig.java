/*
 * A CodecTask subtype whose only state is a flag fixed to true.
 */
package app.network;

public final class CacheEnabledConfig extends CodecTask {
    public final boolean enabled;

    public CacheEnabledConfig() {
        this.enabled = true;
    }

}
