/*
 * Holds one field read from the JSON; getType hands it back, and it is null until something sets
 * it.
 */
package effect;

/**
 * A material's config.json as the effect loader reads it: the kind of material it holds.
 */
public final class EffectConfig {
    public String type;

    public String getType() {
        return type;
    }
}
