/*
 * Callbacks for a bitmap result, success, cancellation, and timed errors.
 */
package app.ralvarix;

import android.graphics.Bitmap;

public interface BitmapCallback {
  void onErrorCode(long time, String err);

  void onBitmapReady(Bitmap bitmap);

  void onSuccess();

  void onCancel();
}
