/*
 * Handles a click on a d_2 material row. With a listener in A and a connection, it shows the row's
 * loading views, sets T to 1 and calls A.a with the row's position and index. Without a connection
 * it shows a short error toast instead, and an item whose w is already a key of x is ignored.
 * Unlike kind 0 of AdapterClickListener, it has no y check, so every accepted click takes the A.a
 * path.
 */
package click;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder;

import state.AppState;

import widget.ToastBuilder;

public final class MaterialCutClickListener implements View.OnClickListener {
    public final RViewHolder holder;
    public final int position;
    public final int index;
    public final MaterialsCutContent item;
    public final ImageView imageView;
    public final com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2 adapter;
    public final ProgressBar progressBar;
    public final FrameLayout frameLayout;

    @Override
    public final void onClick(View view) {
        com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2 materialAdapter = adapter;
        // Without a listener in A nothing happens, not even the connectivity toast.
        if (materialAdapter.A != null) {
            if (!AppState.isConnected()) {
                RViewHolder rViewHolder = holder;
                ToastBuilder.make(rViewHolder.itemView.getContext(), Toast.LENGTH_SHORT, rViewHolder.itemView.getResources().getString(R.string.text_to_audio_error_2)).show();
                return;
            }
            MaterialsCutContent materialsCutContent = item;
            if (materialAdapter.x.containsKey(materialsCutContent.w)) {
                return;
            }
            FrameLayout frameLayout = this.frameLayout;
            frameLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // T is set before A.a is called, so the new value is already on the item when the
            // callback runs.
            materialsCutContent.T = 1;
            materialAdapter.A.a(position, index);
        }
    }

    public MaterialCutClickListener(int position, int index, FrameLayout frameLayout, ImageView imageView, ProgressBar progressBar, MaterialsCutContent item, RViewHolder holder, com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2 adapter) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.position = position;
        this.index = index;
    }
}
