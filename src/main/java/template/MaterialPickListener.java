/*
 * Applies a replaced material to the pick screen. It finds the slot by the material's index in the
 * shared manager list, then updates the fragment's material list, media list and template slot
 * path. It refreshes the adapter and scrolls near the selected item. The confirm button is
 * enabled, with the matching background, only while the manager reports ready.
 */
package template;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.AppUtils;

import selection.MaterialManager;

import com.huawei.hms.videoeditor.ui.template.bean.MaterialData;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;

public final class MaterialPickListener implements MaterialManager.MaterialListener {
    public final VideoModulePickFragment fragment;

    public MaterialPickListener(VideoModulePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMaterialChanged(MaterialData newData) {
        // indexOf depends on MaterialData equality; a material missing from the shared list gives
        // -1, and nothing changes.
        int oldIndex = MaterialManager.getInstance().materialList.indexOf(newData);
        // The index comes from the manager's list but is applied to the fragment's lists, so it
        // must also lie within their size.
        if (oldIndex >= 0 && oldIndex < fragment.materialList.size()) {
            fragment.materialList.set(oldIndex, newData);
            fragment.mediaList.set(oldIndex, AppUtils.materialToMedia(newData));
            fragment.adapter.notifyItemChanged(oldIndex);
            int selectedIndex = MaterialManager.getInstance().selectedIndex;
            // Index 0 never scrolls. Otherwise the previous item is pinned to the top; for
            // example, selectedIndex 4 puts item 3 at offset 0, keeping the selection in view with
            // one item before it.
            if (selectedIndex > 0 && selectedIndex < fragment.materialList.size()) {
                RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // The cast assumes the list uses a LinearLayoutManager or one of its
                    // subclasses.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    linearLayoutManager.scrollToPositionWithOffset(selectedIndex - 1, 0);
                }
            }
            fragment.templateInfo.slots.get(oldIndex).path = (String) newData.t;
            // A full refresh follows the single-item notify, after the slot path has been updated.
            fragment.adapter.notifyDataSetChanged();
            boolean ready = MaterialManager.getInstance().isReady();
            fragment.confirmButton.setEnabled(ready);
            fragment.confirmButton.setBackground(ready ? fragment.enabledBackground : fragment.disabledBackground);
        }
    }
}
