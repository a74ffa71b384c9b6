/*
 * Reads a named system property as a boolean inside a PrivilegedAction, falling back to true when
 * the property is unset or the name is rejected.
 */
package app.util4;

import java.security.PrivilegedAction;

public final class BooleanProperty implements PrivilegedAction {
    public final String name;
    public final boolean defaultValue = true;

    public BooleanProperty(String name) {
        this.name = name;
    }

    @Override // java.security.PrivilegedAction
    public final Object run() {
        boolean value = this.defaultValue;
        try {
            // An unset property yields the default "true"; parseBoolean gives true only for "true"
            // in any case, so any other text is false.
            value = Boolean.parseBoolean(System.getProperty(this.name, Boolean.toString(value)).trim());
        } catch (IllegalArgumentException | NullPointerException ignored) {
        }
        return Boolean.valueOf(value);
    }
}
