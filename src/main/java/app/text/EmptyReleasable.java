/*
 * Releasable whose release always throws NullPointerException instead of freeing anything.
 */
package app.text;

import app.render.Releasable;

/**
 * EmptyReleasable
 */
public final class EmptyReleasable implements Releasable {
    @Override
    public void release() {
        throw new NullPointerException();
    }
}
