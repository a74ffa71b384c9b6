/*
 * Handles a click on one list row, choosing the branch by kind: 0 for CoverImageAdapter rows,
 * anything else for ModuleEditSelectAdapter rows. Each branch reaches its fragment through the
 * adapter's u field and that object's t field. The row position is fixed when the listener is
 * built.
 */
package ui.selection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.f0_2;
import androidx.media3.exoplayer.analytics.z_2;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.videoeditor.ui.common.bean.MediaData;
import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverImageAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverImageHomeFragment;
import com.huawei.hms.videoeditor.ui.template.adapter.ModuleEditSelectAdapter;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;
import com.huawei.hms.videoeditorkit.sdkdemo.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import app.util6.LogUtils;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;
    public ItemClickListener(RecyclerView.Adapter adapter, int position,int kind) {
        this.kind=kind;
        this.adapter=adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {
            case 0: {
                CoverImageHomeFragment fragment = (CoverImageHomeFragment) ((androidx.media3.extractor.flac.a_2) ((CoverImageAdapter) adapter).u).t;
                PagedListAdapter pagedAdapter = fragment.D;
                if (pagedAdapter != null) {
                    PagedList currentList = pagedAdapter.getCurrentList();
                    // Checks position against the current paged list's size, so a click on a row
                    // that no longer exists does nothing.
                    if (currentList != null && position >= 0 && position < currentList.size()) {
                        PagedList<MediaData> mediaList = fragment.D.getCurrentList();
                        MediaData data;
                        if (mediaList != null) {
                            data = mediaList.get(position);
                        } else {
                            data = null;
                        }
                        // When the host intent's "sticker" extra is 1009, the item's v is returned
                        // as "select_result" with result code 200, and w is finished. Otherwise
                        // the item itself is passed on by navigation.
                        if (new SafeIntent(fragment.w.getIntent()).getIntExtra("sticker", 0) == 1009) {
                            if (data != null) {
                                Intent intent = new Intent();
                                intent.putExtra("select_result", data.v);
                                fragment.w.setResult(200, intent);
                                fragment.w.finish();
                            }
                        } else if (data != null) {
                            NavController controller = fragment.F;
                            if (controller != null) {
                                NavDestination currentDestination = controller.getCurrentDestination();
                                // Navigates only while the current destination is
                                // coverImageHomeFragment. Once a first tap has moved on, the
                                // action would not resolve from the new destination, so later taps
                                // are ignored.
                                if (currentDestination != null
                                        && currentDestination.getId() == R.id.coverImageHomeFragment) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("select_result", data);
                                    bundle.putFloat("width", fragment.G);
                                    bundle.putFloat("height", fragment.H);
                                    bundle.putString("projectId", fragment.I);
                                    fragment.F.navigate(R.id.action_HomeToEditFragment, bundle);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // Any kind other than 0 lands here. The adapter must then be a
                // ModuleEditSelectAdapter, or the cast throws.
                VideoModuleEditFragment fragment = (VideoModuleEditFragment) ((f0_2) ((ModuleEditSelectAdapter) adapter).u).t;
                // Z, f0 and K.w are set before N is checked, so they change even when the click is
                // otherwise dropped.
                fragment.Z = true;
                fragment.f0 = position;
                if (fragment.J() > 1L) {
                    fragment.K.w = true;
                }
                if (fragment.N == null) {
                    LogUtils.logInfo("EditSelect OnItemClick mEditor null return");
                } else {
                    ModuleEditSelectAdapter selectAdapter = fragment.K;
                    // Moves the selected index v from the previous row to this one and rebinds
                    // both rows. With previous 2 and position 5, rows 2 and 5 are notified.
                    int previous = selectAdapter.v;
                    selectAdapter.v = position;
                    selectAdapter.notifyItemChanged(previous);
                    fragment.K.notifyItemChanged(position);
                    fragment.X = position;
                    // The item's time i is stored in W and P, then passed to N.B along with a z_2
                    // built on the fragment.
                    long time = fragment.M.b.get(position).i;
                    fragment.W = time;
                    fragment.P = time;
                    fragment.N.B(time, new z_2(fragment));
                }
                break;
            }
        }

    }
}
