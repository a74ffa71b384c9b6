package app.materials;

/**
 * A material of a panel's list, as the panel applies it.
 */
public class MaterialItem {
}
