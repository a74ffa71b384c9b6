package materials;

/**
 * A stored material as the materials requests give it back: its id, name, local path, type and
 * category name.
 */
public final class CutContentData {
    public final String contentId;
    public final String name;
    public final String localPath;
    public final int type;
    public final String categoryName;

    public CutContentData(String contentId, String name, String localPath, int type, String categoryName) {
        this.contentId = contentId;
        this.name = name;
        this.localPath = localPath;
        this.type = type;
        this.categoryName = categoryName;
    }
}
