/*
 * Defines the Lua metatable for a texture value. createLuaTable registers width and height getters
 * and four lookups, two taking a time in milliseconds and two taking a progress value, where each
 * Reuse variant takes a second integer argument. As in the other bindings, __index points back at
 * the table so method names resolve through it.
 */
package lua.bindings;

import app.render.Releasable;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;

public final class TextureLuaBinding implements LuaExposable, Releasable {

    public TextureLuaBinding() {
        throw null;
    }

    @Override
    public final void release() {
        throw null;
    }

    @Override
    public final LuaTable createLuaTable() {
        var buf = new LuaTable();

        buf.set("getWidth", new GetWidth());
        buf.set("getHeight", new GetHeight());

        buf.set("getTextureAtTime", new GetTextureAtTime());
        buf.set("getTextureAtTimeReuse", new GetTextureAtTimeReuse());

        buf.set("getTextureAtProgress", new GetTextureAtProgress());
        buf.set("getTextureAtProgressReuse", new GetTextureAtProgressReuse());

        // Self-reference through __index lets a value with this metatable resolve the six names
        // registered above.
        buf.set("__index", buf);

        return buf;
    }

    public final class GetWidth extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            throw null;
        }
    }

    public final class GetHeight extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            throw null;
        }
    }

    public final class GetTextureAtTime extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue millis) {
            millis.tolong();

            throw null;
        }
    }

    public final class GetTextureAtTimeReuse extends TwoArgFunction {
        @Override
        public LuaValue call(LuaValue millis, LuaValue alloc) {
            millis.tolong();
            alloc.toint();

            throw null;
        }
    }

    public final class GetTextureAtProgress extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue alpha) {
            alpha.tolong();

            throw null;
        }
    }

    public final class GetTextureAtProgressReuse extends TwoArgFunction {
        @Override
        public LuaValue call(LuaValue alpha, LuaValue alloc) {
            alpha.tofloat();

            if (alloc.toint() <= 0) {
                throw null;
            }

            throw null;
        }
    }
}
