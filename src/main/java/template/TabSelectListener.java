/*
 * Keeps the fragment's label text and tab selector in step with the dialog panel's three choices.
 * Each choice shows the label at its index and selects the tab at that same index.
 */
package template;

import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;

import panel.DialogPanel;

public final class TabSelectListener implements DialogPanel.DialogCallback {
    public final VideoModulePickFragment fragment;
    public final String[] labels;

    public TabSelectListener(VideoModulePickFragment fragment, String[] labels) {
        this.fragment = fragment;
        this.labels = labels;
    }

    @Override
    public void onSelectFirst() {
        // A labels array too short for this choice shows an empty label, but the tab is still
        // selected.
        fragment.labelText.setText(labels.length > 0 ? labels[0] : "");
        fragment.tabSelector.select(0);
    }

    @Override
    public void onSelectSecond() {
        // With a single label, this choice shows an empty label while tab 1 is still selected.
        fragment.labelText.setText(labels.length > 1 ? labels[1] : "");
        fragment.tabSelector.select(1);
    }

    @Override
    public void onSelectThird() {
        fragment.labelText.setText(labels.length > 2 ? labels[2] : "");
        fragment.tabSelector.select(2);
    }
}
