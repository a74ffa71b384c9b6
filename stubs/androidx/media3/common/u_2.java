// Stands in for media3's merged runnable androidx.media3.common.u_2 (not in the tree): the branch
// its callers choose (slot) is not shown by them, so it does nothing.
package androidx.media3.common;

public final class u_2 implements Runnable {
    public final Object target;
    public final int slot;

    public u_2(Object target, int slot) {
        this.target = target;
        this.slot = slot;
    }

    @Override
    public void run() {
    }
}
