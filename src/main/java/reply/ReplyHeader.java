/*
 * The four header fields are fixed at construction, while the part's offset and length are set
 * later.
 */
package reply;

/**
 * The 8-byte header in front of each part of a streamed reply: two 4-bit fields, the length, a
 * 2-bit field, then the part's start offset and its current length.
 */
public final class ReplyHeader {
    public final int version;
    public final int type;
    public final int length;
    public final int flags;
    /**
     * Mutable, unlike the fields above, and 0 until assigned.
     */
    public int startOffset;
    public int currentLength;

    public ReplyHeader(int version, int type, int length, int flags) {
        this.version = version;
        this.type = type;
        this.length = length;
        this.flags = flags;
    }
}
