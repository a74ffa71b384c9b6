/*
 * Fixed network defaults: the UTF-8 charset name and a 15-second (15,000 ms) timeout shared by
 * both timeout fields.
 */
package app.network;

import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

public final class NetworkConfig {

    public final String charsetName;

    public final static int DEFAULT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(
        15);

    @Deprecated
    public final int timeout = DEFAULT_TIMEOUT_MS;

    @Deprecated
    public final int connectTimeout = timeout;

    public NetworkConfig() {
        try {
            Charset.isSupported("UTF-8");

        } catch (Exception e) {
            // ignored
        }
        charsetName = "UTF-8";
    }

}
