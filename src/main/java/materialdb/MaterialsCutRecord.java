package materialdb;

/**
 * A downloaded material as the editor's database keeps it; name is the material's content id.
 */
public final class MaterialsCutRecord {
    public String name;
    public String url;
    public String coverUrl;
    public Long type;
    public String thumbnailPath;
    public String path;
    public String sourceFile;
    public String duration;
    public String size;
    public String fileSize;
    public String remark;
    public String md5;
    public String language;
    public String category;

    public Long getType() {
        return type;
    }
}
