/*
 * When run, scrolls a MainHorizontalScrollView horizontally by a stored delta and keeps its
 * vertical position. The int cast truncates toward zero: scrollX 100 with delta 2.7 gives 102, and
 * with delta -2.7 it gives 97.
 */
package app.trackview;

import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;

public final class ScrollRunnable implements Runnable {
  public final MainHorizontalScrollView scrollView;
  public final double scrollDelta;

  public ScrollRunnable(MainHorizontalScrollView mainHorizontalScrollView, double d) {
    this.scrollView = mainHorizontalScrollView;
    this.scrollDelta = d;
  }

  @Override // java.lang.Runnable
  public final void run() {
    int scrollFlag = MainHorizontalScrollView.DEFAULT_MODE;
    this.scrollView.scrollTo((int) (this.scrollView.getScrollX() + this.scrollDelta), this.scrollView.getScrollY());
  }
}
