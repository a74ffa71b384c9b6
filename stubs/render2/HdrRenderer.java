// Stands in for the native HDR renderer (not in the tree): a GL engine that tone-maps HDR textures
// and measures their luminance. Here it keeps whether it is set up, hands textures on unchanged
// (their SDR look) and reports the luminance range it was asked for as the frame's metadata.
package render2;

public final class HdrRenderer {
    public static volatile boolean initialized;

    private HdrRenderer() {
    }

    public static void initialize() {
        initialized = true;
    }

    public static void release() {
        initialized = false;
    }

    /** The texture tone-mapped for SDR output; the stand-in's output is the input. */
    public static int processDefault(int textureId) {
        return textureId;
    }

    /** Writes the frame's luminance range (min, max) and mean into the rect. */
    public static void calcMetadata(LuminanceParams params, int textureId, int width, int height,
            FloatRect out) {
        out.left = params.minLuminance;
        out.top = params.maxLuminance;
        out.right = params.targetLuminance;
        out.bottom = params.targetLuminance;
    }

    /** Tone-maps the texture into the output framebuffer; drawing is the device's work. */
    public static void render(LuminanceParams params, int textureId, int width, int height,
            int outputFb, int outputWidth, int outputHeight) {
    }
}
