/*
 * Makes header and footer rows of the header-wrapping adapter fill the whole grid row, while
 * content items take one column each.
 */
package template;

import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.hms.videoeditor.ui.template.module.HeaderViewRecyclerAdapter;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HeaderViewRecyclerAdapter adapter;
    public final GridLayoutManager manager;

    public HeaderSpanSizeLookup(HeaderViewRecyclerAdapter adapter, GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeader = position < adapter.headerList.size();
        // Example: with 2 headers and 5 content items, headers sit at 0–1, content at 2–6 and
        // footers from 7 on. With 3 spans, positions 0 and 7 return 3 and position 4 returns 1.
        boolean isFooter = position >= adapter.headerList.size() + adapter.contentAdapter.getItemCount();
        if (isHeader || isFooter) {
            return manager.getSpanCount();
        } else {
            return 1;
        }
    }
}
