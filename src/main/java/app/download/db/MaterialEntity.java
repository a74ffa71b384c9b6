/*
 * A mutable row holder: every field except type can be reassigned, while type is fixed at
 * construction.
 */
package app.download.db;

/**
 * A downloaded material as its table row keeps it: id, title, cover path, download address, file
 * size, type, where it lies on this device and its download status. The description is not kept.
 */
public final class MaterialEntity {
    public String id;
    public String title;
    public String path;
    public String url;
    /**
     * Boxed Long, filled from the primitive constructor argument by autoboxing, so it is non-null
     * after construction.
     */
    public Long fileSize;
    public String localPath;
    public int status;
    /**
     * Not set by the constructor, so it starts null.
     */
    public String description;
    private final int type;

    public MaterialEntity(String id, String title, String path, String url, long fileSize, int type, String localPath,
            int status) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.url = url;
        this.fileSize = fileSize;
        this.type = type;
        this.localPath = localPath;
        this.status = status;
    }

    /**
     * Widens the stored int to a Long; for example, type 3 returns 3L.
     */
    public Long getType() {
        return (long) type;
    }
}
