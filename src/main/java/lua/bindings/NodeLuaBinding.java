/*
 * Exposes a single LayerState to Lua as a metatable of paired setters and getters for size,
 * position, 2D rotation, Euler angles, rotation axis, opacity and texture name. createLuaTable
 * builds a new table of inner-class functions bound to this binding's node and sets __index to the
 * table itself so method names resolve through it. Setters convert Lua numbers with tofloat and
 * overwrite node fields directly, returning no values. Getters read the fields at call time and
 * return a Lua number, a Lua string, or a newly built Vec2 or ColorValue coerced to userdata.
 */
package lua.bindings;

import app.render.LayerState;
import math.ColorValue;
import math.Vec2;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.ThreeArgFunction;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

public final class NodeLuaBinding implements LuaExposable {
    /**
     * Held by reference, so changes made from Lua are seen by any other code that uses this same
     * LayerState.
     */
    public final LayerState node;

    public NodeLuaBinding(LayerState node) {
        this.node = node;
    }

    @Override
    public final LuaTable createLuaTable() {
        var buf = new LuaTable();

        // size
        buf.set("setSize", new SetSize());
        buf.set("getSize", new GetSize());

        // position
        buf.set("setPosition", new SetPosition());
        buf.set("getPosition", new GetPosition());

        // rotation
        buf.set("setRotation", new SetRotation());
        buf.set("getRotation", new GetRotation());

        // rotation euler angle 3D
        buf.set("setRotationXyz", new SetRotationXyz());
        buf.set("getRotationXyz", new GetRotationXyz());

        // rotation axis
        buf.set("setRotationAxis", new SetRotationAxis());
        buf.set("getRotationAxis", new GetRotationAxis());

        // opacity
        buf.set("setOpacity", new SetOpacity());
        buf.set("getOpacity", new GetOpacity());

        // texture
        buf.set("setTextureName", new SetTextureName());
        buf.set("getTextureName", new GetTextureName());

        // Self-reference through __index lets method-name lookups on a value with this metatable
        // find the functions registered above.
        buf.set("__index", buf);

        return buf;
    }

    /**
     * Sets absolute values, unlike the group's scale, which multiplies: setSize(64, 32) leaves
     * width 64 and height 32 whatever they were before.
     */
    public final class SetSize extends TwoArgFunction {
        @Override
        public LuaValue call(LuaValue fw, LuaValue fh) {
            NodeLuaBinding.this.node.width = fw.tofloat();
            NodeLuaBinding.this.node.height = fh.tofloat();

            return LuaValue.NONE;
        }
    }

    /**
     * Builds a new Vec2 from width and height on each call and coerces it to userdata, so Lua
     * reads its members through reflection rather than as a table.
     */
    public final class GetSize extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            return CoerceJavaToLua.coerce(new Vec2(NodeLuaBinding.this.node.width, NodeLuaBinding.this.node.height));
        }
    }

    /**
     * Position lives in offsetX and offsetY, the same fields the group's translate adds to, so a
     * later translate moves from the value set here.
     */
    public final class SetPosition extends TwoArgFunction {
        @Override
        public LuaValue call(LuaValue fx, LuaValue fy) {
            NodeLuaBinding.this.node.offsetX = fx.tofloat();
            NodeLuaBinding.this.node.offsetY = fy.tofloat();

            return LuaValue.NONE;
        }
    }

    public final class GetPosition extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // Passes offsetX then offsetY to the Vec2 constructor, matching the argument order of
            // setPosition.
            return CoerceJavaToLua.coerce(new Vec2(NodeLuaBinding.this.node.offsetX, NodeLuaBinding.this.node.offsetY));
        }
    }

    /**
     * Touches only the 2D rotation; eulerAngles and rotationAxis are separate fields with their
     * own setters.
     */
    public final class SetRotation extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue degrees) {
            NodeLuaBinding.this.node.rotation = degrees.tofloat();

            return LuaValue.NONE;
        }
    }

    public final class GetRotation extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // The float is widened to double for LuaValue.valueOf, so a stored 0.1f reads back in
            // Lua as 0.10000000149011612.
            return LuaValue.valueOf(NodeLuaBinding.this.node.rotation);
        }
    }

    /**
     * Writes into the node's existing eulerAngles object rather than replacing it.
     */
    public final class SetRotationXyz extends ThreeArgFunction {
        @Override
        public LuaValue call(LuaValue x, LuaValue y, LuaValue z) {
            NodeLuaBinding.this.node.eulerAngles.x = x.tofloat();
            NodeLuaBinding.this.node.eulerAngles.y = y.tofloat();
            NodeLuaBinding.this.node.eulerAngles.z = z.tofloat();

            return LuaValue.NONE;
        }
    }

    public final class GetRotationXyz extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // Packs x, y and z into a ColorValue as its three constructor arguments in that order,
            // built anew on each call and coerced to userdata.
            return CoerceJavaToLua.coerce(new ColorValue(
                    NodeLuaBinding.this.node.eulerAngles.x,
                    NodeLuaBinding.this.node.eulerAngles.y,
                    NodeLuaBinding.this.node.eulerAngles.z
            ));
        }
    }

    public final class SetRotationAxis extends ThreeArgFunction {
        @Override
        public LuaValue call(LuaValue x, LuaValue y, LuaValue z) {
            // Stored as given without normalisation, so (0, 0, 2) stays (0, 0, 2).
            NodeLuaBinding.this.node.rotationAxis.x = x.tofloat();
            NodeLuaBinding.this.node.rotationAxis.y = y.tofloat();
            NodeLuaBinding.this.node.rotationAxis.z = z.tofloat();

            return LuaValue.NONE;
        }
    }

    public final class GetRotationAxis extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // Same packing as getRotationXyz: the axis x, y and z go into a new ColorValue on each
            // call.
            return CoerceJavaToLua.coerce(new ColorValue(
                    NodeLuaBinding.this.node.rotationAxis.x,
                    NodeLuaBinding.this.node.rotationAxis.y,
                    NodeLuaBinding.this.node.rotationAxis.z
            ));
        }
    }

    public final class SetOpacity extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue opacity) {
            // No clamping happens here, so setOpacity(2) stores 2.
            NodeLuaBinding.this.node.opacity = opacity.tofloat();

            return LuaValue.NONE;
        }
    }

    public final class GetOpacity extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // Widened from float like getRotation, so 0.3f reads back as 0.30000001192092896.
            return LuaValue.valueOf(NodeLuaBinding.this.node.opacity);
        }
    }

    public final class SetTextureName extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue str) {
            // tojstring gives the Lua value's string form, so a number argument 5 stores the key
            // "5".
            NodeLuaBinding.this.node.atlasKey = str.tojstring();

            return LuaValue.NONE;
        }
    }

    public final class GetTextureName extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // Returns atlasKey, the field setTextureName writes.
            return LuaValue.valueOf(NodeLuaBinding.this.node.atlasKey);
        }
    }
}
