/*
 * Contract for Java objects handed to Lua: toLuaValue wraps the object as userdata and attaches
 * the table from createLuaTable as its metatable.
 */
package lua.bindings;

import app.render.Releasable;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

public interface LuaExposable extends Releasable {
    LuaTable createLuaTable();

    @Override
    default void release() {

    }

    default LuaValue toLuaValue() {
        LuaValue value = CoerceJavaToLua.coerce(this);

        value.setmetatable(createLuaTable());

        return value;
    }
}
