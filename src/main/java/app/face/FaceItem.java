/*
 * An immutable holder of four values set once in the constructor; type is a String such as "0" or
 * "1", not a number, and asset is an untyped Object.
 */
package app.face;

import bean.MaterialItem;

/**
 * A row of the face sticker list: its kind ("0" a saved face, "1" a downloaded one), the image
 * shown, the material and the asset it is for.
 */
public final class FaceItem {
    public final String type;
    public final String path;
    public final MaterialItem material;
    public final Object asset;

    public FaceItem(String type, String path, MaterialItem material, Object asset) {
        this.type = type;
        this.path = path;
        this.material = material;
        this.asset = asset;
    }
}
