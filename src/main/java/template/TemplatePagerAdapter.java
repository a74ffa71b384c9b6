/*
 * Supplies the template home screen's pager with one page per entry in the fragment's contents
 * list. Each page is a new pager fragment whose arguments carry its tab position, an empty select
 * result and the home fragment's source. Page count and page lookup both read that one list, so it
 * must not change without notifying the adapter.
 */
package template;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.huawei.hms.videoeditor.ui.template.module.TemplateHomeFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePagerFragment;

import materials.TypedContent;

public final class TemplatePagerAdapter extends FragmentStateAdapter {
    public final TemplateHomeFragment fragment;

    public TemplatePagerAdapter(TemplateHomeFragment fragment, FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The lookup throws IndexOutOfBoundsException when the position is past the end of the
        // list.
        TypedContent content = fragment.contents.get(position);
        String source = fragment.source;
        Bundle bundle = new Bundle();
        // Each put has its own try block, so a failure in one is only logged under the SafeBundle
        // tag and the remaining keys are still written.
        try {
            bundle.putInt("templates_page_tab_position", position);
        } catch (Throwable e) {
            Log.e("SafeBundle", "putInt exception: " + e.getMessage());
        }
        try {
            // Storing null still creates the select_result key, and reading it back with getString
            // returns null.
            bundle.putString("select_result", null);
        } catch (Throwable e) {
            Log.e("SafeBundle", "putString exception: " + e.getMessage());
        }
        try {
            bundle.putString("source", source);
        } catch (Throwable e) {
            Log.e("SafeBundle", "putString exception: " + e.getMessage());
        }
        // A fresh fragment is built on every call, as FragmentStateAdapter requires; its arguments
        // let it be recreated after state restore.
        Fragment pagerFragment = new VideoModulePagerFragment();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    @Override
    public int getItemCount() {
        // Zero contents give an empty pager.
        return fragment.contents.size();
    }
}
