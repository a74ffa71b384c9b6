/*
 * Releasable target whose release fetches the shared StickerEngineCache instance through its
 * holder and passes null to that cache's release.
 */
package app.render;

import render2.StickerEngineCache;

public final class StubReleasable implements ReleasableTarget, Releasable {
  public StubReleasable() {
    throw null;
  }

  public final int stubCompute(int value, long duration) {
    if (value > 0) {
      throw null;
    }
    throw null;
  }

  @Override
  public final void release() {
    StickerEngineCache cache = StickerEngineCache.InstanceHolder.INSTANCE;
    cache.release(null);
    throw null;
  }
}
