/*
 * Shares one sticker engine per path among callers through reference counting. acquire creates a
 * StickerLoader with count 1 on first use, and otherwise returns the cached engine and adds one.
 * release subtracts one, or at count 1 releases the loader and drops the entry, so each acquire
 * needs a matching release with the same path. Both methods are synchronized on the cache and find
 * entries by scanning keys for an equal path.
 */
package render2;

import android.text.TextUtils;

import app.util6.LogUtils;

import java.util.HashMap;
import java.util.Objects;

public final class StickerEngineCache {

  public final HashMap entries;

  public StickerEngineCache() {
    entries = new HashMap();
  }

  public final synchronized FilterTag acquire(String path, String stickerType) {
    if (TextUtils.isEmpty(path)) {
      LogUtils.logInfo("getStickerEngine path is invalid");
      return null;
    } else {
      StickerEngineCache.CacheKey key = findByPath(path);
      FilterTag engine;
      if (key == null) {
        // stickerType matters only on creation; a later acquire for the same path gets the
        // existing engine whatever type it passes.
        engine = new StickerLoader(path, stickerType);
        StickerEngineCache.CacheKey newKey = new StickerEngineCache.CacheKey(path);
        entries.put(newKey, engine);
      } else {
        engine = (FilterTag) entries.get(key);
        synchronized (key) {
          key.refCount++;
        }
      }
      return engine;
    }
  }

  public final synchronized void release(String path) {
    if (TextUtils.isEmpty(path)) {
      return;
    }
    CacheKey key = findByPath(path);
    if (key == null) {
      return;
    }
    int refCount;
    synchronized (key) {
      refCount = key.refCount;
    }
    if (refCount == 1) {
      FilterTag engine = (FilterTag) entries.get(key);
      if (engine != null) {
        ((StickerLoader) engine).release();
      }
      entries.remove(key);
    } else {
      synchronized (key) {
        key.refCount--;
      }
    }
  }

  public final StickerEngineCache.CacheKey findByPath(String path) {
    for (Object o : entries.keySet()) {
      StickerEngineCache.CacheKey key = (StickerEngineCache.CacheKey) o;
      String path2 = key.path;
      if (path2 != null && path2.equals(path)) {
        return key;
      }
    }
    return null;
  }

  public static final class InstanceHolder {

    public static final StickerEngineCache INSTANCE = new StickerEngineCache();
  }

  /**
   * refCount is left out of equals and hashCode, so changing it does not disturb the key's place
   * in the map.
   */
  public static final class CacheKey {

    public String path;
    public int refCount;

    public CacheKey(String path) {
      this.path = "";
      this.path = path;
      this.refCount = 1;
    }

    @Override
    public final boolean equals(Object o) {
      if (!(o instanceof StickerEngineCache.CacheKey)) {
        return false;
      } else {
        String otherPath = ((CacheKey) o).path;
        return otherPath != null && otherPath.equals(this.path);
      }
    }

    @Override
    public final int hashCode() {
      return Objects.hash(this.path);
    }
  }
}
