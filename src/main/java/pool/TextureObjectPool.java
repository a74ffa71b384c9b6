/*
 * Keeps only its capacity, which is fixed once constructed and never checked.
 */
package pool;

/**
 * Holds up to capacity reusable GL texture objects of a quad renderer.
 */
public final class TextureObjectPool {
    public final int capacity;

    public TextureObjectPool(int capacity) {
        this.capacity = capacity;
    }
}
