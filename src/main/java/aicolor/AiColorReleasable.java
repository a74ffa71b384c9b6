package aicolor;

/**
 * An effect of an image asset that frees its renderer itself, off the render thread.
 */
public interface AiColorReleasable {
    void release();
}
