package app.render;

/**
 * A named handler that an effect is bound to.
 */
public interface Binding {
}
