package bean;

/**
 * One material of a column as the panels list it: its name, id, local path and length (ms).
 */
public final class MaterialItem {
    public String name;
    public String id;
    public String path;
    public long duration;
}
