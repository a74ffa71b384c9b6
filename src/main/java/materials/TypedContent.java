/*
 * Exposes a type that getType always reports as 0.
 */
package materials;

public final class TypedContent {
    public int getType() {
        return 0;
    }
}
