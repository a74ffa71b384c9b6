/*
 * Carries one page of ContentItem entries and a flag for further pages, keeping the given list
 * reference as it is.
 */
package materials;

import java.util.List;

/**
 * 栏目内容分页
 *
 */
public final class ColumnPage {
    /**
     * 栏目内容列表
     */
    public final List<ContentItem> items;
    /**
     * 是否有更多内容页数据
     */
    public final boolean hasMore;

    public ColumnPage(List<ContentItem> items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }
}
