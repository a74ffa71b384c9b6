/*
 * Keys a timeline track with its source file, slot, title and time range.
 */
package timeline.model;

public final class TrackItem {
    public final String key;

    /**
     * Stamps createdAt with the wall-clock time in milliseconds at construction.
     */
    public TrackItem(String key) {
        this.key = key;
        this.createdAt = System.currentTimeMillis();
    }

    public TimelineTrack track;

    public String sourceFile;

    public EffectSlot slot;



    public long createdAt;


    public String title = "";

    public long startTime;

    public long endTime;

}
