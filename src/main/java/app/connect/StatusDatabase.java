/*
 * Gives a second holder name for the same ConnectTimeoutDbHelper instance, so both names reach one
 * database helper.
 */
package app.connect;

/**
 * The IP recorder's name for the kit's statistics database, which holds its tables.
 */
public final class StatusDatabase {
    private StatusDatabase() {
    }

    public static final class Holder {
        public static final ConnectTimeoutDbHelper INSTANCE = ConnectTimeoutDbHelper.InstanceHolder.INSTANCE;
    }
}
