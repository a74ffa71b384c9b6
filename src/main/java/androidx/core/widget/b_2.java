package androidx.core.widget;

import com.huawei.hms.audioeditor.ui.editor.trackview.view.MLTimelineView;

/**
 * A posted action, chosen by slot. Slot 3: the timeline ruler builds its labels, measures and draws
 * itself again after its duration or zoom level changed.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int slot;

    public b_2(Object target, int slot) {
        this.target = target;
        this.slot = slot;
    }

    @Override
    public void run() {
        switch (slot) {
            case 3:
                MLTimelineView ruler = (MLTimelineView) target;
                ruler.buildLabels();
                ruler.requestLayout();
                ruler.invalidate();
                return;
            default:
        }
    }
}
