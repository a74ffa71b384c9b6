// Stands in for the FenreNex (face privacy) AI engine service binding, which runs in HMS Core
// and is not to be had here: init keeps the context and binds nothing.
package fenrenex;

import android.content.Context;

public final class FenreNexService {
    public Context context;

    public void init(Context context) {
        this.context = context;
    }

    public static final class Holder {
        public static final FenreNexService INSTANCE = new FenreNexService();
    }
}
