/*
 * Receives SurfaceTexture frame notices, sets frameReady under frameLock and wakes every thread
 * waiting on that lock; nothing in this class clears the flag.
 */
package render2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceFrameListener implements SurfaceTexture.OnFrameAvailableListener {

  public SurfaceTexture surfaceTexture;
  public Surface surface;

  public final Object frameLock = new Object();
  public boolean frameReady;
  public int frameCount = 0;

  public SurfaceFrameListener() {
  }

  @Override
  public final void onFrameAvailable(SurfaceTexture st) {
    synchronized (frameLock) {
      frameReady = true;
      frameLock.notifyAll();
    }
  }

}
