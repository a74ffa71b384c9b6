/*
 * The text fields start as an empty string or "0" rather than null, so readers need no null checks
 * before a fetch fills them in.
 */
package grs;

/**
 * One fetch of a GRS setting: its status (2 when the fetch failed), whether it came from the
 * local store, its value, the server's ETag and the fetch time in milliseconds (as text).
 */
public final class GrsResult {
    public int status;
    public boolean local;
    public String value = "";
    public String etag = "";
    public String time = "0";

    public boolean isLocal() {
        return local;
    }
}
