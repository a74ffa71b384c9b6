/*
 * Click handler for views whose onClick takes no action on the clicked view.
 */
package app.editor.style;

import android.view.View;

import com.huawei.hms.audioeditor.ui.common.adapter.comment.g_2;

/**
 * 评论
 */
public final class CommentClickListener implements View.OnClickListener {

    public CommentClickListener(g_2 listener) {
    }

    @Override
    public final void onClick(View view) {
    }
}
