/*
 * Public data holder for one template material entry. TemplateDownloadCallback uses coverUrl as
 * the template key.
 */
package app.template;

/**
 * 模板素材
 *
 */
public final class MaterialRecord {
    /**
     * 素材名
     */
    public String title;

    public String coverUrl;

    public String author;

    /**
     * 素材描述信息
     */
    public String description;

    public String category;

    /**
     * 模板素材类型
     */
    public int type;

    /**
     * 模板素材缩略图
     */
    public String thumbnail;

    public long createTime;

    public long updateTime;
}
