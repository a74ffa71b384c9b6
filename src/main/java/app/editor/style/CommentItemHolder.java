/*
 * Holds an adapter together with an item position in final fields, exposed to callers as a
 * CommentItem over Object.
 */
package app.editor.style;

import com.huawei.hms.audioeditor.ui.common.adapter.comment.d_2;

/**
 * 评论
 */
public final class CommentItemHolder implements CommentItem<Object> {
    public final d_2 commentAdapter;
    public final int position;



    public CommentItemHolder(d_2 adapter, int index) {
        commentAdapter = adapter;
        position = index;
    }

}
