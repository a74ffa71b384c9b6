/*
 * Plain holder of public fields with no checks, so nothing here keeps trimInPoint before
 * trimOutPoint or startTime before endTime.
 */
package app.template;

/**
 * One clip slot of an imported template on the timeline: where it starts, the part of the template
 * asset it takes, and the file the user picks for it.
 */
public final class TimelineSegment {
    public int slotId;
    public long duration;
    public int height;
    public int width;
    public int rotation;
    public String filePath;
    public long trimInPoint;
    public long trimOutPoint;
    public long startOffset;
    public long originLength;
    public long startTime;
    public long endTime;
}
