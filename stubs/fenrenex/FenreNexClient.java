// Stands in for the FenreNex (face privacy) AI engine client, which runs in HMS Core and is not
// to be had here: no on-device model, so the model level is -1.
package fenrenex;

public final class FenreNexClient {
    public static int getModelLevel() {
        return -1;
    }

    public static final class Holder {
        public static final FenreNexClient INSTANCE = new FenreNexClient();
    }
}
