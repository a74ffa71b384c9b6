/*
 * Long-click handler whose onLongClick returns false, so Android treats every long press as not
 * consumed by it.
 */
package app.editor.style;

import android.view.View;

import com.huawei.hms.audioeditor.ui.common.adapter.comment.g_2;

/**
 * 评论
 */
public final class CommentLongClickListener implements View.OnLongClickListener {

    public CommentLongClickListener(g_2 listener) {
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
