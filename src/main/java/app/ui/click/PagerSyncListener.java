/*
 * Keeps the sound effect panel's C in step with its tab bar by moving C to the tab position the
 * listener reports.
 */
package app.ui.click;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectPanelFragment;

import tab.TabItem;
import tab.TabStateListener;

/**
 * 分页同步监听器，用于处理Tab切换时Pager的同步
 */
public final class PagerSyncListener implements TabStateListener {
    public final SoundEffectPanelFragment panel;

    public PagerSyncListener(SoundEffectPanelFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onTabChanged(int position, TabItem oldItem, Object newItem) {
        final int currentItem = panel.C.getCurrentItem();
        // Skipped when C is already there, so a change that started in C is not applied again.
        if (currentItem != position) {
            panel.C.setCurrentItem(position, false);
        }
    }
}
