/*
 * A value type: two ratios are equal only when width and height both match, so 16:9 and 32:18
 * differ. hashCode uses the same two fields.
 */
package geometry;

/**
 * A canvas aspect ratio, width to height.
 */
public final class AspectRatio {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AspectRatio && ((AspectRatio) obj).width == width && ((AspectRatio) obj).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
