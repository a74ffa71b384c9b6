/*
 * A plain mutable data holder; every field stays null or zero until the caller sets it.
 */
package bean;

/**
 * One material of a column as the panels list it: its id, name, thumbnail, address, local path and
 * length (ms).
 */
public final class MaterialItem {
    public String id;
    public String name;
    public String thumbnail;
    public String url;
    public String path;
    public long duration;
}
