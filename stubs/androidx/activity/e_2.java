// Stands in for the merged runnable androidx.activity.e_2 (not in the tree): the branch its callers
// choose (slot) is not shown by them, so it does nothing.
package androidx.activity;

public final class e_2 implements Runnable {
    public final Object target;
    public final int slot;

    public e_2(Object target, int slot) {
        this.target = target;
        this.slot = slot;
    }

    @Override
    public void run() {
    }
}
