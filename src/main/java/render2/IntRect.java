/*
 * Mutable integer rectangle; width and height are stored fields, and nothing here keeps them in
 * step with the edges.
 */
package render2;

public final class IntRect {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;
}
