/*
 * Four plain int fields that BoxReader keeps as its position in the data.
 */
package render2;

/**
 * Where a BoxReader stands in its data: the start of the current box, its body size and type, and
 * where the next box starts.
 */
public class BoxState {
    public int position;
    public int endPosition;
    public int boxSize;
    public int boxType;

    public BoxState() {
    }

    /**
     * Copies all four fields, so the copy keeps this position while the original moves on to later
     * boxes.
     */
    public BoxState(BoxState parent) {
        this.position = parent.position;
        this.endPosition = parent.endPosition;
        this.boxSize = parent.boxSize;
        this.boxType = parent.boxType;
    }
}
