/*
 * One click listener class serves two uses, chosen by kind. Kind 0 handles a child view of a
 * main-line track adapter item, and any other kind handles a CancelDialog together with its
 * callback. target and argument are stored as Object and cast per kind, so callers must pass the
 * matching types or onClick throws ClassCastException.
 */
package ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.MainLineRecyclerViewAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

import app.dialog.CancelDialog;
import app.trackview.DimensionListener;
import app.trackview.DividerBarView;

import app.videoclips.segment.CancelDialogListener;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        CancelDialog.Callback listener;
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                MainLineRecyclerViewAdapter.a_2 holder = (MainLineRecyclerViewAdapter.a_2) obj2;
                View childAt = (View) obj;
                holder.getClass();
                // A DividerBarView click reports index 0 and the holder's adapter position to the
                // dimension listener, and is dropped when no listener is set; any other child
                // takes the other call on the outer adapter.
                if (childAt instanceof DividerBarView) {
                    DimensionListener dimensionListener = holder.this$0.v;
                    if (dimensionListener != null) {
                        ((DividerBarView) childAt).getClass();
                        dimensionListener.onDimensionChanged(0, holder.getAdapterPosition());
                        return;
                    }
                    return;
                }
                holder.this$0.u.t("");
                return;
            default:
                Dialog mCancelDialog = (CancelDialog) obj2;
                listener = (CancelDialog.Callback) obj;
                int state = CancelDialog.state;
                // The dialog is cancelled even when no callback is given. With a callback, which
                // must be a CancelDialogListener, a flag on its activity is set before
                // onBackPressed runs.
                mCancelDialog.cancel();
                if (listener != null) {
                    VideoClipsActivity videoClipsActivity = ((CancelDialogListener) listener).activity;
                    videoClipsActivity.X = true;
                    videoClipsActivity.onBackPressed();
                    return;
                }
                return;
        }
    }

    public ViewClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }
}
