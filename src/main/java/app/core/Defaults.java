/*
 * Single lazily created instance holding a mutable timeoutMillis that starts at -1.
 */
package app.core;

public final class Defaults {
    public static final int INITIAL_STATE = 0;
    public long timeoutMillis = -1L;

    public static final class Holder {
        public static final Defaults INSTANCE = new Defaults();
    }
}
