/*
 * Describes a layer by type, name, start and end time, and a list of integer indices. Only the
 * start time has a setter.
 */
package video.track;

import java.util.List;

public final class Layer {
    public long endTime;
    public final int type;
    public final String name;
    public long startTime;
    public final List<Integer> indices;

    /**
     * startTime is unboxed, so a null Long throws NullPointerException. endTime is not set here
     * and stays 0. The indices list is stored as passed, not copied.
     */
    public Layer(int type, String name, Long startTime, List indices) {
        this.type = type;
        this.name = name;
        this.startTime = startTime.longValue();
        this.indices = indices;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final int getType() {
        return this.type;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
