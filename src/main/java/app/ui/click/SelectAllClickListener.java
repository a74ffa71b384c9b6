/*
 * A click listener whose behaviour is chosen by slot; only slot 2 does anything. For that slot it
 * casts the target to ClipFragment and either fills the adapter's selection with every record or
 * empties it, depending on the button's selected state. It then refreshes the list and tells the
 * selection listener.
 */
package app.ui.click;

import android.view.View;

import com.huawei.hms.videoeditor.fragment.ClipFragment;

import java.util.ArrayList;

/**
 * The select-all button of a list in select mode, chosen by slot. Slot 2: the video-record list
 * selects every record, or none when all are selected already.
 */
public final class SelectAllClickListener implements View.OnClickListener {
    public final Object target;
    public final int slot;

    public SelectAllClickListener(Object target, int slot) {
        this.target = target;
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        switch (slot) {
            case 2:
                ClipFragment fragment = (ClipFragment) target;
                ArrayList selectList = fragment.adapter.selectList;
                // The button's state is read before anything changes: a button that is not
                // selected means select all.
                boolean all = !fragment.selectAllView.isSelected();
                // Clearing first keeps records that were already selected from being added a
                // second time.
                selectList.clear();
                if (all) {
                    // addAll keeps the order of records and adds the same objects, not copies.
                    selectList.addAll(fragment.records);
                }
                fragment.adapter.notifyDataSetChanged();
                // The listener is told after the redraw is scheduled, with 0 and the selection
                // list itself.
                if (fragment.adapter.selectListener != null) {
                    fragment.adapter.selectListener.onSelectChanged(0, selectList);
                }
                return;
            // Every other slot ignores the click.
            default:
        }
    }
}
