// Stands in for media3's merged runnable androidx.media3.common.d_2 (not in the tree): the branch
// its callers choose (slot) is not shown by them, so it does nothing.
package androidx.media3.common;

public final class d_2 implements Runnable {
    public final int slot;

    public d_2(int slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
    }
}
