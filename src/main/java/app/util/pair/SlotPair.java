package app.util.pair;

public final class SlotPair {
    public final long slotX;
    public final long slotY;

    public long count = 0;
    public long mark  = -1;

    /**
     * Masks above 31 wrap, so 0x25 (37) gives slot 5. Both slots lie in 0..31.
     */
    public SlotPair(long maskX, long maskY) {
        // Only the low five bits are kept.
        this.slotX = maskX & 0x1FL;
        this.slotY = maskY & 0x1FL;
    }
}
