/*
 * One volatile timestamp, written when a change is noted and readable from any thread.
 */
package app.connect;

/**
 * When the device's network last changed (elapsed realtime), as the kit's network receiver
 * notes it, and whether that fell within a request.
 */
public final class NetworkChangeUtil {
    public static volatile long lastChangeTime;

    private NetworkChangeUtil() {
    }

    /** 1 when the network changed after the call started and by the given time, else 0. */
    public static int getNetworkChange(long callStartTime, long endTime) {
        // Read once into a local so both comparisons see the same value; for example, start 100
        // and end 200 give 1 for a change at 150 and 0 for a change at 100.
        long changed = lastChangeTime;
        return changed > callStartTime && changed <= endTime ? 1 : 0;
    }
}
