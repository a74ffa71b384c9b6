/*
 * Immutable snapshot of a transfer: a progress value, total and finished byte counts, and speed;
 * toString prints them, labelling speed in bytes per second.
 */
package download2;

public final class Progress {
    public final long finishedSize;
    public final int progress;
    public final long speed;
    public final long totalSize;

    /**
     * The arguments come in the order progress, total, finished, speed, which is not the order the
     * fields are declared in.
     */
    public Progress(int progress, long totalSize, long finishedSize, long speed) {
        this.progress = progress;
        this.totalSize = totalSize;
        this.finishedSize = finishedSize;
        this.speed = speed;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Example: new Progress(50, 200, 100, 10) prints Progress{progress=50, totalSize=200,
        // finishedSize=100, speed=10(byte/s)}.
        StringBuilder builder = new StringBuilder("Progress{progress=");
        builder.append(this.progress);
        builder.append(", totalSize=");
        builder.append(this.totalSize);
        builder.append(", finishedSize=");
        builder.append(this.finishedSize);
        builder.append(", speed=");
        return builder.append(this.speed).append("(byte/s)}").toString();
    }
}
