/*
 * Carries one page of child-column items and whether more pages follow; the given list is kept by
 * reference, not copied.
 */
package materials;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.util.List;

/**
 * 子栏目内容分页
 *
 */
public final class ChildColumnPage {
    /**
     * 子栏目内容列表
     */
    public final List<MaterialsCutContent> items;
    /**
     * 是否有更多内容页数据
     */
    public final boolean hasMore;

    public ChildColumnPage(List<MaterialsCutContent> items, boolean hasMore) {
        this.items = items;
        this.hasMore = hasMore;
    }
}
