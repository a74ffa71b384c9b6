/*
 * Carries one untyped step to run later, chosen by index. The object slots are cast to what that
 * step expects, so index 1 needs a LayerRenderer target and two Strings. Any other index makes run
 * do nothing.
 */
package tasks;

import com.huawei.hms.videoeditor.sdk.effect.scriptable.a_2;

import app.render.LayerRenderer;

/**
 * A deferred step picked by its index, with the objects it works on. Index 1 builds a layer
 * renderer's shader program from its vertex and fragment sources, on the thread that draws.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;

    public IndexedRunnable(int index, Object target, Object first, Object second, Object third) {
        this.index = index;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        // The cast happens only inside this branch, so wrong types fail at run time with
        // ClassCastException, not when the runnable is built.
        if (this.index == 1) {
            ((LayerRenderer) this.target).program = new a_2((String) this.first, (String) this.second);
        }
    }
}
