/*
 * Keeps one process-wide list of chosen materials, one entry per slot, where null marks a slot not
 * yet filled. Every pick screen reads and fills the same instance through getInstance, and clear
 * empties the list and puts the focus back on slot 0.
 */
package selection;

import java.util.ArrayList;
import java.util.List;

import com.huawei.hms.videoeditor.ui.template.bean.MaterialData;

/**
 * The materials picked for a template's clip slots, shared by the pick screens.
 */
public final class MaterialManager {
    private static final MaterialManager INSTANCE = new MaterialManager();

    public final List<MaterialData> materialList = new ArrayList<>();

    public int selectedIndex;

    public static MaterialManager getInstance() {
        return INSTANCE;
    }

    /** Every slot holds a material. */
    public boolean isReady() {
        for (MaterialData data : materialList) {
            if (data == null) {
                return false;
            }
        }
        // An empty list has no slots to fill, so it counts as not ready even though the loop found
        // no null.
        return !materialList.isEmpty();
    }

    public void clear() {
        materialList.clear();
        selectedIndex = 0;
    }

    public interface MaterialListener {
        void onMaterialChanged(MaterialData newData);
    }
}
