package action;

import android.view.View;

import com.huawei.hms.videoeditor.fragment.ClipFragment;

import java.util.ArrayList;

/**
 * The delete button of a list in select mode, chosen by slot. Slot 4: the video-record list asks
 * to delete the records selected; with none selected nothing happens.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Object target;
    public final int slot;

    public DeleteClickListener(Object target, int slot) {
        this.target = target;
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        switch (slot) {
            case 4:
                ClipFragment fragment = (ClipFragment) target;
                if (fragment.adapter.selectList.isEmpty()) {
                    return;
                }
                fragment.showDeleteDialog(new ArrayList(fragment.adapter.selectList));
                return;
            default:
        }
    }
}
