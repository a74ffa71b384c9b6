/*
 * The only constructor throws a NullPointerException, so no instance can be made.
 */
package app.network;

public final class UtilityHolder {

    public UtilityHolder() {
        throw null;
    }
}
