package render2;

/**
 * The overlay program that the resolution scaler sets up before it scales.
 */
public final class OverlayShader {
}
