/*
 * Pairs two range objects typed as Object, so users cast them to the range type they expect.
 */
package codec;

/**
 * An encoder's size limits: the widths (data) and heights (source) it takes, as ranges.
 */
public final class Codec {
    public final Object data;
    public final Object source;

    public Codec(Object data, Object source) {
        this.data = data;
        this.source = source;
    }
}
