package bean;

/**
 * One material of a panel's page: its id, name, thumbnail and address.
 */
public final class MaterialItem {
    public String id;
    public String name;
    public String thumbnail;
    public String url;
}
