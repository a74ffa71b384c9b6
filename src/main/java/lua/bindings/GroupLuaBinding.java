/*
 * Exposes a NodeGroup to Lua scripts as a metatable of functions that each apply one change to
 * every LayerState in the group's node list. createLuaTable builds a fresh table of inner-class
 * function objects, each bound to this binding's group, and points __index at the table itself so
 * method names resolve through it. Each function converts its Lua arguments to floats, walks
 * group.nodes, writes the same change into each node and returns no values. The list is read anew
 * on every call, so nodes added to or removed from the group between calls are seen on the next
 * call.
 */
package lua.bindings;

import app.connect.NodeGroup;
import app.render.ExtendedLayerState;
import app.render.LayerState;
import java.util.List;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.ThreeArgFunction;
import org.luaj.vm2.lib.TwoArgFunction;

public final class GroupLuaBinding implements LuaExposable {
    /**
     * Every function casts nodes to List<LayerState>, which is unchecked, so an element of another
     * type fails with a ClassCastException only when a loop reaches it.
     */
    public final NodeGroup group;

    public GroupLuaBinding(NodeGroup group) {
        this.group = group;
    }

    @Override
    public final LuaTable createLuaTable() {
        // A new table is built on each call; the function objects are inner classes, so they
        // capture this binding and act on its group.
        var buf = new LuaTable();

        buf.set("translate", new Translate());
        buf.set("rotate", new Rotate());

        buf.set("scale", new Scale());
        buf.set("scaleXy", new ScaleXy());

        buf.set("setRotation", new SetRotation());
        buf.set("setRotationXyz", new SetRotationXyz());
        buf.set("setRotationAxis", new SetRotationAxis());

        buf.set("setOpacity", new SetOpacity());
        buf.set("setSingProgress", new SetSingProgress());

        // __index pointing back at the same table lets a value using this as its metatable find
        // translate, rotate and the rest by name, since missing keys fall through to __index.
        buf.set("__index", buf);

        return buf;
    }

    /**
     * Adds relative offsets, so two calls of translate(3, 4) move each node by 6 and 8 in total,
     * whereas the set functions below replace values instead of adding.
     */
    public final class Translate extends TwoArgFunction {
        @Override
        public LuaValue call(LuaValue fx, LuaValue fy) {
            float dx = fx.tofloat();
            float dy = fy.tofloat();

            for (LayerState node : (List<LayerState>) GroupLuaBinding.this.group.nodes) {
                node.offsetX = node.offsetX + dx;
                node.offsetY = node.offsetY + dy;
            }

            return LuaValue.NONE;
        }
    }

    /**
     * Adds to the 2D rotation only: a node at 30 after rotate(15) holds 45, while eulerAngles and
     * rotationAxis are left untouched.
     */
    public final class Rotate extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue fd) {
            float degrees = fd.tofloat();

            for (LayerState node : (List<LayerState>) GroupLuaBinding.this.group.nodes) {
                node.rotation += degrees;
            }

            return LuaValue.NONE;
        }
    }

    /**
     * Multiplies both sides by one factor, so repeated calls compound: scale(2) twice turns 10 by
     * 5 into 40 by 20, and a factor of 0 collapses the size so later scaling cannot restore it.
     */
    public final class Scale extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue fa) {
            float factor = fa.tofloat();

            for (LayerState node : (List<LayerState>) GroupLuaBinding.this.group.nodes) {
                node.width = node.width * factor;
                node.height = node.height * factor;
            }

            return LuaValue.NONE;
        }
    }

    /**
     * Per-axis form of scale: scaleXy(2, 0.5) turns a 10 by 8 node into 20 by 4.
     */
    public final class ScaleXy extends TwoArgFunction {
        @Override
        public LuaValue call(LuaValue fx, LuaValue fy) {
            float sx = fx.tofloat();
            float sy = fy.tofloat();

            for (LayerState node : (List<LayerState>) GroupLuaBinding.this.group.nodes) {
                node.width = node.width * sx;
                node.height = node.height * sy;
            }

            return LuaValue.NONE;
        }
    }

    /**
     * Overwrites the 2D rotation with one absolute value on every node, discarding any offsets
     * earlier rotate calls added.
     */
    public final class SetRotation extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue fr) {
            float rotation = fr.tofloat();

            for (LayerState node : (List<LayerState>) GroupLuaBinding.this.group.nodes) {
                node.rotation = rotation;
            }

            return LuaValue.NONE;
        }
    }

    /**
     * Writes the three components into each node's existing eulerAngles object in place; a nil
     * argument becomes 0 through tofloat.
     */
    public final class SetRotationXyz extends ThreeArgFunction {
        @Override
        public LuaValue call(LuaValue rx, LuaValue ry, LuaValue rz) {
            float x = rx.tofloat();
            float y = ry.tofloat();
            float z = rz.tofloat();

            for (LayerState node : (List<LayerState>) GroupLuaBinding.this.group.nodes) {
                node.eulerAngles.x = x;
                node.eulerAngles.y = y;
                node.eulerAngles.z = z;
            }

            return LuaValue.NONE;
        }
    }

    /**
     * Axis components are stored as given with no normalisation, so (0, 0, 2) stays (0, 0, 2).
     */
    public final class SetRotationAxis extends ThreeArgFunction {
        @Override
        public LuaValue call(LuaValue ax, LuaValue ay, LuaValue az) {
            float x = ax.tofloat();
            float y = ay.tofloat();
            float z = az.tofloat();

            for (LayerState node : (List<LayerState>) GroupLuaBinding.this.group.nodes) {
                node.rotationAxis.x = x;
                node.rotationAxis.y = y;
                node.rotationAxis.z = z;
            }

            return LuaValue.NONE;
        }
    }

    /**
     * No clamping happens here, so setOpacity(1.5) stores 1.5 in every node.
     */
    public final class SetOpacity extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue transparency) {
            float opacity = transparency.tofloat();

            for (LayerState node : (List<LayerState>) GroupLuaBinding.this.group.nodes) {
                node.opacity = opacity;
            }

            return LuaValue.NONE;
        }
    }

    /**
     * Nodes of other types are skipped without error, so a group with no extended nodes sees no
     * change at all.
     */
    public final class SetSingProgress extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue progress) {
            float value = progress.tofloat();

            // only extended layers carry a sing progress
            for (LayerState node : (List<LayerState>) GroupLuaBinding.this.group.nodes) {
                if (node instanceof ExtendedLayerState) {
                    ((ExtendedLayerState) node).extraValue = value;
                }
            }

            return LuaValue.NONE;
        }
    }
}
