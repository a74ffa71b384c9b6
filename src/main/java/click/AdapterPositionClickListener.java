/*
 * Forwards a row click's position to the listener held in A of the d_2 adapter.
 */
package click;

import android.view.View;

public final class AdapterPositionClickListener implements View.OnClickListener {
    public final com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2 adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one set after construction is used; with none set
        // the click is ignored.
        com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2.a_2 listener = this.adapter.A;
        if (listener != null) {
            listener.a(position);
        }
    }

    public AdapterPositionClickListener(com.huawei.hms.audioeditor.ui.editor.panel.adapter.d_2 adapter, int i, int position) {
        this.adapter = adapter;
        this.position = position;
    }

}
