/*
 * A ViewPager2 adapter that makes one SoundEffectItemFragment per column, in list order. Each page
 * gets its column only through the columnId argument, so FragmentStateAdapter can rebuild the page
 * from its saved arguments.
 */
package app.ui.click;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectItemFragment;

import java.util.List;

/**
 * The audio editor's sound effect pages: one page per column, in the columns' order.
 */
public final class SoundEffectPanelPagerAdapter extends FragmentStateAdapter {
    private final List<MaterialsCutContent> columns;

    public SoundEffectPanelPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle,
                                        List<MaterialsCutContent> columns) {
        super(fragmentManager, lifecycle);
        // The list is kept, not copied, so later changes to it show in getItemCount; nothing here
        // tells the adapter about them.
        this.columns = columns;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        // The id is taken from the column's w field; position must be inside the list, or get
        // throws.
        arguments.putString("columnId", columns.get(position).w);
        Fragment page = new SoundEffectItemFragment();
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }
}
