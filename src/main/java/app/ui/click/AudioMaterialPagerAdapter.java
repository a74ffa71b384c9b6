/*
 * Feeds a one-page pager from a panel fragment: the panel passed in is kept, and its S field is
 * read each time the adapter is asked for a page fragment.
 */
package app.ui.click;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialPanelFragment;

public final class AudioMaterialPagerAdapter extends FragmentStateAdapter {
    public final AudioMaterialPanelFragment fragment;

    public AudioMaterialPagerAdapter(AudioMaterialPanelFragment fragment,
                                     @NonNull FragmentManager fragmentManager,
                                     Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.fragment = fragment;
    }

    /**
     * Position is not read; with an item count of one only position 0 is asked for, and whatever S
     * holds at that moment is returned.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragment.S;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
