/*
 * Shows the fragment's popup window below its anchor view on each click and attaches a new dismiss
 * listener every time it opens.
 */
package template;

import android.view.View;
import android.widget.PopupWindow;

import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;

import popup.PopupDismissListener;

public final class PopupClickListener implements View.OnClickListener {
    public final VideoModulePickFragment fragment;
    public final int offset;

    public PopupClickListener(VideoModulePickFragment fragment, int offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void onClick(View v) {
        PopupWindow popupWindow = fragment.popupWindow;
        // Offsets are measured from the anchor's bottom-left corner: x is anchor width minus
        // offset plus 2, and y is anchor height minus 40. For example, width 100 and offset 60
        // give x 42.
        popupWindow.showAsDropDown(fragment.anchorView, -offset + fragment.anchorView.getWidth() + 2, fragment.anchorView.getHeight() - 40);
        fragment.popupWindow.setOnDismissListener(new PopupDismissListener(fragment, 1));
    }
}
