/*
 * Handles clicks on rows of two material lists, chosen by kind, which each constructor fixes: 0
 * for a MaterialsCutContent row of the d_2 adapter, 1 for a font row of EditTextFontAdapter. Both
 * branches have the same shape. An item with a non-blank y or a non-empty path is passed on for
 * selection, through A.b or the style fragment's font update. An item whose key is already in the
 * adapter's map is ignored. Any other item gets its loading views shown and a request through the
 * adapter's listener. Kind 0 also refuses with a toast when AppState reports no connection.
 */
package click;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.adapter.EditTextFontAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment;

import bean.MaterialItem;

import state.AppState;

import texts.FontClickHandler;

import app.util3.AppUtils;

import widget.ToastBuilder;

public final class AdapterClickListener implements View.OnClickListener {
    /**
     * The adapter, data, holder and view fields hold general types, and onClick casts them back
     * according to kind. Each constructor sets kind to match the types it receives, so the casts
     * hold for objects built through these constructors.
     */
    public final RecyclerView.Adapter adapter;
    public final Object data;
    public final int position;
    public final int index;
    public final RecyclerView.ViewHolder holder;
    /**
     * For kind 0 this is the FrameLayout made visible with the progress bar; for kind 1 it is an
     * ImageView made visible once a download is requested.
     */
    public final View view;
    public final ProgressBar progressBar;
    public final ImageView imageView;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:{
                com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2 materialAdapter = (com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2) adapter;
                MaterialsCutContent materialsCutContent = (MaterialsCutContent) data;
                RViewHolder rViewHolder = (RViewHolder) holder;
                FrameLayout frameLayout = (FrameLayout) this.view;
                // Without a listener in A the click does nothing at all, not even the connectivity
                // toast.
                if (materialAdapter.A != null) {
                    // A non-blank y skips the connectivity and loading steps and goes straight to
                    // A.b with the same position and index.
                    if (!AppUtils.isBlank(materialsCutContent.y)) {
                        materialAdapter.A.b(position, index);
                        return;
                    }
                    if (!AppState.isConnected()) {
                        ToastBuilder.make(rViewHolder.itemView.getContext(), Toast.LENGTH_SHORT, rViewHolder.itemView.getResources().getString(R.string.text_to_audio_error_2)).show();
                        return;
                    } else if (materialAdapter.x.containsKey(materialsCutContent.w)) {
                        return;
                    } else {
                        // The frame and progress bar are shown and the icon removed, and T is set
                        // to 1, all before A.a is called, so these changes are already in place
                        // when the callback runs.
                        frameLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        materialsCutContent.T = 1;
                        materialAdapter.A.a(position, index);
                        return;
                    }
                }
                return;
            }
            default:{
                EditTextFontAdapter editTextFontAdapter = (EditTextFontAdapter) adapter;
                ImageView imageView = this.imageView;
                MaterialItem materialItem = (MaterialItem) data;
                com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder rViewHolder2 = (com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder) holder;
                int position = this.position;
                int index = this.index;
                View view2 = progressBar;
                ImageView imageView2 = (ImageView) this.view;
                // The icon is hidden on every click before the null check, so it stays hidden even
                // when F is null.
                imageView.setVisibility(View.INVISIBLE);
                if (editTextFontAdapter.F == null) {
                    return;
                }
                // A non-empty local path selects the font. Without one the font is downloaded,
                // unless its content id is already in A.
                if (!Analytics.isEmpty(materialItem.path)) {
                    rViewHolder2.itemView.setAlpha(0.9f);
                    FontClickHandler fontClickHandler = (FontClickHandler) editTextFontAdapter.F;
                    // i is the previously selected adapter position kept in H.C, -1 when none. B.L
                    // is set to position on every click that has a path, even when it equals i.
                    int i = fontClickHandler.fragment.H.C;
                    fontClickHandler.fragment.B.L = position;
                    // Selection work runs only for a different row. With 2 selected and 5 clicked,
                    // H.C becomes 5, rows 2 and 5 are redrawn, and B.l receives the path and id of
                    // G.get(index). Clicking 5 again changes nothing beyond alpha and B.L.
                    if (i != position) {
                        EditTextStyleFragment editTextStyleFragment = fontClickHandler.fragment;
                        editTextStyleFragment.L = false;
                        editTextStyleFragment.J.setVisibility(View.INVISIBLE);
                        fontClickHandler.fragment.K.setVisibility(View.VISIBLE);
                        EditTextStyleFragment editTextStyleFragment2 = fontClickHandler.fragment;
                        editTextStyleFragment2.H.C = position;
                        // A value of -1 means there was no earlier selection, so there is no old
                        // row to redraw.
                        if (i != -1) {
                            editTextStyleFragment2.H.notifyItemChanged(i);
                        }
                        fontClickHandler.fragment.H.notifyItemChanged(position);
                        EditTextStyleFragment editTextStyleFragment3 = fontClickHandler.fragment;
                        // The font data is read from G at index, while the adapter rows use
                        // position, so callers must pass both for the same item.
                        editTextStyleFragment3.B.l(editTextStyleFragment3.G.get(index).path, fontClickHandler.fragment.G.get(index).id);
                        EditTextStyleFragment editTextStyleFragment4 = fontClickHandler.fragment;
                        MaterialItem materialItem2 = editTextStyleFragment4.G.get(index);
                        return;
                    }
                    return;
                } else if (editTextFontAdapter.A.containsKey(materialItem.id)) {
                    return;
                } else {
                    // The download is requested first, then the progress bar and the second image
                    // view of this row are shown.
                    FontClickHandler fontClickHandler2 = (FontClickHandler) editTextFontAdapter.F;
                    fontClickHandler2.onDownload(position, index);
                    view2.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    /**
     * Kind 0: a MaterialsCutContent row of the d_2 adapter, whose FrameLayout is stored as view.
     */
    public AdapterClickListener(int position, int index, FrameLayout frameLayout, ImageView imageView, ProgressBar progressBar, MaterialsCutContent content, RViewHolder holder, com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2 adapter) {
        this.kind = 0;
        this.adapter = adapter;
        this.data = content;
        this.position = position;
        this.index = index;
        this.holder = holder;
        this.view = frameLayout;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    /**
     * Kind 1: a font row, whose ImageView is stored as view and is shown once a download is
     * requested.
     */
    public AdapterClickListener(EditTextFontAdapter adapter, ImageView imageView, MaterialItem item, com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder holder, int position, int index, ProgressBar progressBar, ImageView view) {
        this.kind = 1;
        this.adapter = adapter;
        this.imageView = imageView;
        this.data = item;
        this.holder = holder;
        this.position = position;
        this.index = index;
        this.progressBar = progressBar;
        this.view = view;
    }
}
