/*
 * Builds each page on demand from its position alone; the columns list only decides how many pages
 * there are.
 */
package pager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectItemFragment;

import java.util.List;

import materials.TypedContent;

/**
 * The video editor's sound effect pages: one page per column, in the columns' order.
 */
public final class SoundEffectPagerAdapter extends FragmentStateAdapter {
    private final List<TypedContent> columns;

    public SoundEffectPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<TypedContent> columns) {
        super(fragmentManager, lifecycle);
        // The list is kept, not copied, so a change to it changes the page count, and the adapter
        // must be told of such a change.
        this.columns = columns;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        // Only the index is passed, through arguments that survive the fragment being recreated;
        // the page must find its column from it.
        arguments.putInt("position", position);
        Fragment page = new SoundEffectItemFragment();
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }
}
