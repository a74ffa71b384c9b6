/*
 * Bundles an effect quad with a weakly held Context, a mode and frame-progress counters.
 * contextRef.get() returns null once the Context has been collected, so callers must check it.
 */
package render2;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextBoundEffect extends GlQuad {
    public final HueLutFilter cache;
    public final WeakReference<Context> contextRef;
    public int mode;
    public int startFrame = 0;
    public int frameCount;
    public int lastFrame = 0;
    public float progress = 0.0F;

    public ContextBoundEffect(Context ref, int mode) {
        this.contextRef = new WeakReference<>(ref);
        this.mode = mode;
        this.cache = new HueLutFilter();
    }
}
