/*
 * One callback through which an effect learns the width and height of its frames.
 */
package ce;

/**
 * An effect that is told the size of the frames it draws on.
 */
public interface SizeAware {
    void setSize(int width, int height);
}
