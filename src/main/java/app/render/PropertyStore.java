/*
 * Name-to-object map shared by an effect and its script host; every method locks the store itself,
 * which is the same monitor callers take when they read values directly.
 */
package app.render;

import java.util.HashMap;
import java.util.Iterator;

import lua.bindings.TextureLuaBinding;

public final class PropertyStore implements Releasable {
  public final HashMap values = new HashMap();

  public final synchronized void refresh(boolean force) {
    Iterator iterator = this.values.values().iterator();
    while (iterator.hasNext()) {
      Object value = iterator.next();
      if (value instanceof TextureLuaBinding) {
        TextureLuaBinding binding = (TextureLuaBinding) value;
        binding.getClass();
      }
    }
  }

  public final synchronized void setValue(String name, Object value) {
    this.values.put(name, value);
  }

  /**
   * Releases each Releasable value before clearing, so the store is empty afterwards.
   */
  @Override
  public final synchronized void release() {
    Iterator iterator = this.values.values().iterator();
    while (iterator.hasNext()) {
      Object value = iterator.next();
      if (value instanceof Releasable) {
        ((Releasable) value).release();
      }
    }
    this.values.clear();
  }
}
