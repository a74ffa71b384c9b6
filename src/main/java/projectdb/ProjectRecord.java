/*
 * Plain mutable fields with no checks; the strings start null and the times zero until they are
 * filled.
 */
package projectdb;

/**
 * A saved project: its key and name, its times and size, the tag of its first clip, and the path
 * of its JSON file.
 */
public final class ProjectRecord {
    public String key;
    public String tag;
    public String sourceFile;
    public String path;
    public long createdAt;
    public long startTime;
    public long trackStartTime;
    public long endTime;
}
