/*
 * Runs an effect's Lua script against the standard globals plus a getEntityById function that
 * reads entities from the shared PropertyStore. The constructor loads and runs the script body
 * before it looks up init, so an init the script defines is found and called once.
 */
package app.render;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

import app.util6.LogUtils;
import lua.bindings.LuaExposable;
import time.EditorUtils;

public final class LuaScriptHost implements Releasable {
  public final PropertyStore properties;
  public final Globals globals;

  public LuaScriptHost(PropertyStore properties, String script) {
    this.properties = properties;

    this.globals = JsePlatform.standardGlobals();
    this.globals.set("getEntityById", new EntityByIdFunction());

    loadScript(script);

    LuaValue init = this.globals.get("init");
    if (init.neq_b(LuaValue.NIL)) {
      init.call();
    }
  }

  public final void loadScript(String script) {
    try {
      // A load or runtime error in the script body is caught below and logged, so init stays
      // undefined if the script never reached its definition.
      LuaValue loaded = this.globals.load(script);
      if (loaded.neq_b(LuaValue.NIL)) {
        loaded.call();
      } else {
        LogUtils.logInfo("attachScript load script failed");
      }
    } catch (RuntimeException e) {
      EditorUtils.logErrorObject(e, "attachScript failed ");
    }
  }

  @Override
  public final void release() {
    this.properties.release();
  }

  /**
   * Looks up the id under the store's lock; LuaExposable entities supply their own Lua value, and
   * anything else is coerced by LuaJ.
   */
  public final class EntityByIdFunction extends OneArgFunction {
    @Override
    public LuaValue call(LuaValue idArg) {
      PropertyStore store = LuaScriptHost.this.properties;
      String id = idArg.tojstring();
      Object entity;
      synchronized (store) {
        entity = store.values.get(id);
      }
      if (entity instanceof LuaExposable) {
        return ((LuaExposable) entity).toLuaValue();
      }
      return CoerceJavaToLua.coerce(entity);
    }
  }
}
