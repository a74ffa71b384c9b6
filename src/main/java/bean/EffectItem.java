/*
 * A mutable record of one material download, which the panel updates as the download goes on. Only
 * localPath has a setter; every other field is written directly.
 */
package bean;

/**
 * A panel material's download as the panel follows it: the material, its positions, where it was
 * saved, its status (2 saved, 3 failed with an exception, 4 failed with errorCode) and error code.
 */
public final class EffectItem {
    public int trackIndex;
    public long startTime;
    public long endTime;
    public String sourceUrl;
    public MaterialItem material;
    public String localPath;
    public int status;
    public int errorCode;

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
    /** The material's id, its row in the list and the row selected before (-1: none). */
    public String contentId;
    public int position;
    public int selectedPosition = -1;
    /** The material's place in the panel's list and its download progress in percent. */
    public int index;
    /**
     * progress is set apart from status, and nothing here resets it, so a failed item keeps its
     * last percentage.
     */
    public int progress;
}
