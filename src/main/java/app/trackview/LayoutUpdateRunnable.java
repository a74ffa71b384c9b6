/*
 * Holds a target and a slot number; only slot 1 does anything, casting the target to View and
 * setting its own layout params back on it.
 */
package app.trackview;

import android.view.View;

/**
 * Posted by a track view after it changes its own layout params: re-applies them (slot 1), so the
 * new margins take effect in the next layout pass.
 */
public final class LayoutUpdateRunnable implements Runnable {
  public final Object target;
  public final int slot;

  public LayoutUpdateRunnable(Object target, int slot) {
    this.target = target;
    this.slot = slot;
  }

  @Override
  public final void run() {
    if (slot == 1) {
      View view = (View) target;
      // Setting the params again makes the view request a new layout, which changing fields on the
      // params object in place does not do by itself.
      view.setLayoutParams(view.getLayoutParams());
    }
  }
}
