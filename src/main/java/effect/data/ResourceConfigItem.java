/*
 * An immutable pair set once in the constructor. Only type has a getter; path is read through its
 * public field.
 */
package effect.data;

/**
 * One resource of an effect: its type and its path in the effect's folder.
 */
public final class ResourceConfigItem {
    public final String type;
    public final String path;

    public ResourceConfigItem(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getType() {
        return type;
    }
}
