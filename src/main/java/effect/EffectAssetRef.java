/*
 * A bare holder whose type the loader reads through getType when it checks the asset.
 */
package effect;

/**
 * An effect's asset as the loader checks it: the kind of asset ("shader", ...).
 */
public final class EffectAssetRef {
    public String type;

    public String getType() {
        return type;
    }
}
