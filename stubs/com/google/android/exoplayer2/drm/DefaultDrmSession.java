// Stands in for ExoPlayer's DRM session (ExoPlayer is not in the build): a session held by
// references, released by each holder in turn.
package com.google.android.exoplayer2.drm;

public class DefaultDrmSession {
    public int referenceCount;

    /** Drops one reference; the dispatcher that would hear of it may be null. */
    public void release(Object eventDispatcher) {
        if (referenceCount > 0) {
            // Reaching zero frees nothing here; ExoPlayer releases the session then.
            referenceCount--;
        }
    }
}
