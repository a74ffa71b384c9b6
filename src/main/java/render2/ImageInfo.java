package render2;

/**
 * A decoded image handed to an effect as it is brought to a time.
 */
public final class ImageInfo {
}
