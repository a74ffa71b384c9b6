/*
 * Exposes a TextLayer to Lua scripts as a table of function objects, each an inner class that
 * reads or writes the shared engine field. Setters push values into the layer, its renderers and
 * its transform holder, while getters read the transform's defaultParams or the layout, rebuilding
 * typesetting first when it is missing or dirty. Render owns a framebuffer kept in
 * engine.textureHandle, and GetOutputTexture later reads the color texture attached to it, so
 * render must run before getOutputTexture returns a useful id. Release passes straight to the
 * layer.
 */
package lua.bindings;

import android.opengl.GLES20;

import java.util.Iterator;

import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.ThreeArgFunction;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

import app.render.LayerRenderer;
import app.render.LayerState;
import app.render.Releasable;
import app.text.TextLayer;
import app.text.TextLayout;
import app.text.TextRenderer;
import app.text.TransformState;
import he.LineBox;
import math.Vec2;
import modelquery2.ParamHolder;
import time.EditorUtils;
import app.gl.render.GlUtil;
import app.connect.NodeGroup;

public final class TextLuaBindings implements LuaExposable, Releasable {
    /**
     * Shared by every function object created in createLuaTable, so all of them act on the same
     * layer.
     */
    public final TextLayer engine;

    public final class Update extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            engine.updateBubble();
            return NONE;
        }
    }

    public final class SetTime extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue arg) {
            // The Lua number is cut to a long, stored on the layer, and the same value drives
            // every text renderer's animations.
            long timeMs = engine.timestamp = arg.tolong();
            for (TextRenderer renderer : engine.layers.getRenderers()) {
                renderer.updateAnimations(timeMs);
            }
            return NONE;
        }
    }

    public final class SetCanvasSize extends TwoArgFunction {
        @Override
        public LuaValue call(LuaValue arg0, LuaValue arg1) {
            int width = arg0.toint();
            int height = arg1.toint();
            engine.width = width;
            engine.height = height;
            // The iterator is raw, so each element is cast to TextRenderer; a renderer of another
            // type in the list would throw ClassCastException.
            Iterator iterator = engine.layers.getRenderers().iterator();
            while (iterator.hasNext()) {
                LayerRenderer renderer = (TextRenderer) iterator.next();
                renderer.viewWidth = width;
                renderer.viewHeight = height;
            }
            // The bubble layer is held outside the renderer list, so it needs its own resize to
            // match the canvas.
            LayerRenderer baseLayer = engine.bubbleLayer;
            baseLayer.viewWidth = width;
            baseLayer.viewHeight = height;
            return NONE;
        }
    }

    public final class ResetSprites extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            engine.markNeedUpdate();
            return NONE;
        }
    }

    public final class GetOutputTexture extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // Reads the color attachment texture of the layer's framebuffer
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, engine.textureHandle);
            int[] texture = new int[1];
            GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, texture, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return LuaValue.valueOf(texture[0]);
        }
    }

    public final class Render extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            TextLayer layer = engine;
            // Locking the layer keeps the framebuffer swap and the draw in one step against other
            // threads that lock it.
            synchronized (layer) {
                int oldFramebuffer = layer.textureHandle;
                // The previous framebuffer is deleted before a new one is made, so each render
                // leaves exactly one framebuffer sized to the current canvas width and height.
                if (oldFramebuffer != 0) {
                    GlUtil.deleteFramebuffer(oldFramebuffer);
                    layer.textureHandle = 0;
                }
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
                        layer.textureHandle = GlUtil.createFramebuffer(layer.width, layer.height, 32856));
                GlUtil.clearColor(0.0F, 0.0F, 0.0F, 0.0F);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, layer.textureHandle);
                int[] texture = new int[1];
                GLES20.glGetFramebufferAttachmentParameteriv(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                        GLES20.GL_FRAMEBUFFER_ATTACHMENT_OBJECT_NAME, texture, 0);
                // Unbinding before draw lets draw pick its own target; the attachment texture
                // found just above is passed as the output texture.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                layer.draw(texture[0], layer.width, layer.height);
            }
            return NONE;
        }
    }

    public final class RenderTo extends ThreeArgFunction {
        @Override
        public LuaValue call(LuaValue arg0, LuaValue arg1, LuaValue arg2) {
            int textureId = arg0.toint();
            int width = arg1.toint();
            int height = arg2.toint();
            // Draws into a texture the caller owns instead of the layer's own framebuffer.
            engine.draw(textureId, width, height);
            return NONE;
        }
    }

    public final class SetRenderMask extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue arg) {
            int mask = arg.toint();
            // Replaces the whole mask with the given int instead of combining it with existing
            // bits.
            engine.dirtyFlags = mask;
            return NONE;
        }
    }

    public final class SetText extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue arg) {
            String text = arg.tojstring();
            engine.setText(text);
            return NONE;
        }
    }

    public final class GetText extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            return new StringLuaBinding(engine.engineHolder.text).toLuaValue();
        }
    }

    public final class SetTextBoxPosition extends TwoArgFunction {
        @Override
        public LuaValue call(LuaValue arg0, LuaValue arg1) {
            float x = arg0.tofloat();
            float y = arg1.tofloat();
            engine.setPosition(x, y);
            return NONE;
        }
    }

    public final class SetTextBoxScale extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue arg) {
            float scale = arg.tofloat();
            // Scale goes through the holder's setValue, unlike rotation, which writes both param
            // sets directly.
            engine.pairHolder.setValue(scale);
            return NONE;
        }
    }

    public final class SetTextBoxRotation extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue arg) {
            float rotation = arg.tofloat();
            ParamHolder transform = engine.pairHolder;
            ((TransformState) transform.defaultParams).rotation = rotation;
            ((TransformState) transform.currentParams).rotation = rotation;
            return NONE;
        }
    }

    public final class GetTrueTextBoxSize extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            TransformState state = (TransformState) engine.pairHolder.defaultParams;
            // The returned size is the stored size times scale; a 200 by 50 box at scale 1.5
            // yields a Vec2 of 300 by 75.
            Vec2 size = state.size;
            float scale = state.scale;
            return CoerceJavaToLua.coerce(new Vec2(size.x * scale, size.y * scale));
        }
    }

    public final class GetTrueTextBoxPosition extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // Returns the offset object from defaultParams wrapped for Lua, not a scaled value.
            return CoerceJavaToLua.coerce(((TransformState) engine.pairHolder.defaultParams).offset);
        }
    }

    public final class GetTextBoxRotation extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            return LuaValue.valueOf(((TransformState) engine.pairHolder.defaultParams).rotation);
        }
    }

    public final class GetLineBreakPos extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            TextLayout layout = engine.engineHolder;
            // Typesetting is rebuilt only when no result exists yet or the layout is marked dirty;
            // otherwise the cached result is kept.
            if (layout.typesettingResult == null || layout.dirty) {
                layout.typesettingResult = layout.engine.build();
            }
            return CoerceJavaToLua.coerce(new int[0]);
        }
    }

    public final class GetLineBoxes extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            TextLayout layout = engine.engineHolder;
            // Same lazy rebuild rule as getLineBreakPos.
            if (layout.typesettingResult == null || layout.dirty) {
                layout.typesettingResult = layout.engine.build();
            }
            return CoerceJavaToLua.coerce(new LineBox[0]);
        }
    }

    public final class GetFontSize extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            float baseFontSize = engine.engineHolder.getFontSize();
            // The font size is scaled by the box scale, so a base size of 24 at scale 2 returns
            // 48.
            return LuaValue.valueOf(((TransformState) engine.pairHolder.defaultParams).scale * baseFontSize);
        }
    }

    public final class GetLineHeight extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            TextLayout layout = engine.engineHolder;
            // Same lazy rebuild rule as the other layout getters.
            if (layout.typesettingResult == null || layout.dirty) {
                layout.typesettingResult = layout.engine.build();
            }
            return LuaValue.valueOf(0);
        }
    }

    public final class GetAlignment extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            return LuaValue.valueOf(engine.wordStyle.alignment);
        }
    }

    public final class GetSdkVersion extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // A fixed constant, so scripts always see 1.0.
            return LuaValue.valueOf(1.0F);
        }
    }

    public final class GetBubbleSprite extends ZeroArgFunction {
        @Override
        public LuaValue call() {
            // The bubble sprite is found under the "bubble" key of the text shader's layers; if it
            // is absent, Lua receives nil.
            LayerState bubbleSprite = (LayerState) engine.textShader.layers.get("bubble");
            if (bubbleSprite == null) return NIL;
            return new NodeLuaBinding(bubbleSprite).toLuaValue();
        }
    }

    public final class GetMainSpriteForCharAt extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue arg) {
            TextLayer layer = engine;
            int charIndex = arg.toint();
            // Renderers are searched in list order, and each one's layers are keyed by the
            // character index as a string, such as "3" for index 3; the first match wins.
            Iterator iterator = layer.layers.getRenderers().iterator();
            LayerState sprite;
            // Falls back to the layout's main sprite when no layer holds the character
            do {
                if (!iterator.hasNext()) {
                    EditorUtils.log("getMainSpriteForCharAt no sprite at ", charIndex);
                    sprite = layer.engineHolder.cursorSprite;
                    break;
                }
                sprite = (LayerState) ((TextRenderer) iterator.next()).layers.get(String.valueOf(charIndex));
            } while (sprite == null);
            // Reaches nil only when the fallback cursorSprite is itself null.
            if (sprite == null) return NIL;
            return new NodeLuaBinding(sprite).toLuaValue();
        }
    }

    public final class GetSpriteGroupForCharAt extends OneArgFunction {
        @Override
        public LuaValue call(LuaValue arg) {
            int charIndex = arg.toint();
            // Passes the span from charIndex to charIndex + 1, the same call
            // getSpriteGroupForCharRange makes with a one-character range.
            NodeGroup group = engine.getElementsInRange(charIndex, charIndex + 1);
            return new GroupLuaBinding(group).toLuaValue();
        }
    }

    public final class GetSpriteGroupForCharRange extends TwoArgFunction {
        @Override
        public LuaValue call(LuaValue arg0, LuaValue arg1) {
            int startIndex = arg0.toint();
            int endIndex = arg1.toint();
            // The indexes are passed as given, with no check of order or bounds.
            NodeGroup group = engine.getElementsInRange(startIndex, endIndex);
            return new GroupLuaBinding(group).toLuaValue();
        }
    }

    public TextLuaBindings(TextLayer engine) {
        this.engine = engine;
    }

    @Override
    public final LuaTable createLuaTable() {
        // Each call builds fresh function objects bound to this wrapper's layer, registering 26
        // functions.
        LuaTable table = new LuaTable();
        table.set("setCanvasSize", new SetCanvasSize());
        table.set("setTime", new SetTime());
        table.set("setText", new SetText());
        table.set("getText", new GetText());
        table.set("setTextBoxPosition", new SetTextBoxPosition());
        table.set("setTextBoxScale", new SetTextBoxScale());
        table.set("setTextBoxRotation", new SetTextBoxRotation());
        table.set("getTrueTextBoxSize", new GetTrueTextBoxSize());
        table.set("getTrueTextBoxPosition", new GetTrueTextBoxPosition());
        table.set("getTextBoxRotation", new GetTextBoxRotation());
        table.set("update", new Update());
        table.set("resetSprites", new ResetSprites());
        table.set("setRenderMask", new SetRenderMask());
        table.set("render", new Render());
        table.set("renderTo", new RenderTo());
        table.set("getOutputTexture", new GetOutputTexture());
        table.set("getSpriteGroupForCharRange", new GetSpriteGroupForCharRange());
        table.set("getSpriteGroupForCharAt", new GetSpriteGroupForCharAt());
        table.set("getMainSpriteForCharAt", new GetMainSpriteForCharAt());
        table.set("getBubbleSprite", new GetBubbleSprite());
        table.set("getLineHeight", new GetLineHeight());
        table.set("getSdkVersion", new GetSdkVersion());
        table.set("getAlignment", new GetAlignment());
        table.set("getFontSize", new GetFontSize());
        table.set("getLineBoxes", new GetLineBoxes());
        table.set("getLineBreakPos", new GetLineBreakPos());
        // Pointing __index at the table itself lets a table that uses it as a metatable find these
        // functions by name.
        table.set("__index", table);
        return table;
    }

    @Override
    public final void release() {
        // Releasing the wrapper releases the layer itself, so the functions in any table built
        // earlier then act on a released layer.
        this.engine.release();
    }
}
