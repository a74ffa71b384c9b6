/*
 * Click listener bound to one tab: each click passes its stored TabItem to the TabTopLayout it was
 * built with.
 */
package tab;

import android.view.View;

import com.huawei.hms.audioeditor.ui.common.widget.tab.TabTopLayout;

public final class TabClickListener implements View.OnClickListener {
    public final TabTopLayout layout;
    public final TabItem item;

    @Override
    public final void onClick(View view) {
        int layoutField = TabTopLayout.w;
        layout.f(item);
    }

    public TabClickListener(TabTopLayout layout, TabItem item) {
        this.layout = layout;
        this.item = item;
    }

}
