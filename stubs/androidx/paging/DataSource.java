// Stands in for AndroidX Paging's DataSource (served by no registry this build reaches): a source
// of pages that can be invalidated, after which its pager builds a new one.
package androidx.paging;

public abstract class DataSource<K, V> {
    private volatile boolean invalid;

    /**
     * Only sets the flag; the library also runs its invalidated callbacks.
     */
    public void invalidate() {
        invalid = true;
    }

    public boolean isInvalid() {
        return invalid;
    }
}
