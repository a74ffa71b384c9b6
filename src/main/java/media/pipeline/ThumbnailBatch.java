/*
 * A plain data holder with public mutable fields and no checks. Segments keep the order they are
 * added in, and nothing here keeps maxSpaceTime in step with them.
 */
package media.pipeline;

import java.util.ArrayList;

/**
 * The index of a source's frame cache, stored as JSON in its "file_db": one segment per step
 * (spaceTime, in microseconds) with the frame times cached at that step. maxSpaceTime is the
 * largest step stored.
 */
public final class ThumbnailBatch {
    public ArrayList<ThumbnailSegment> segments = new ArrayList<>();
    public long maxSpaceTime;

    public static final class ThumbnailSegment {
        public long spaceTime;
        public ArrayList<Long> times = new ArrayList<>();
        /** Set once decoding reached the end of the source. */
        public boolean complete;
        public int position;
    }
}
