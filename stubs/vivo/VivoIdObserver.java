// Stands in for vivo's id-service observer of the OAID library (not served): on a change at the
// watched id address it asks the client again.
package vivo;

import android.database.ContentObserver;

public final class VivoIdObserver extends ContentObserver {
    private final int type;

    public VivoIdObserver(VivoIdClient client, int type) {
        super(null);
        this.type = type;
    }

    @Override
    public void onChange(boolean selfChange) {
        VivoIdClient.query(type, null);
    }
}
