/*
 * Draws one text element onto the current frame: an optional background rectangle, then every text
 * renderer held by the manager. It keeps those renderers in step with the text, the word style and
 * the transform. setText trims and checks the text, pushes it to every renderer, rebuilds the
 * glyphs in the layout holder and sets the default transform size from that layout. updateBubble
 * then copies the transform into the renderers, clamps their font size and lays out again.
 * pairHolder's defaultParams hold the offset, size, scale and rotation that the renderers and the
 * background rectangle copy.
 */
package app.text;

import android.text.TextUtils;

import app.connect.NodeGroup;
import app.render.LayerRenderer;
import app.render.LayerState;
import app.render.Releasable;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.GlyphInfo;
import com.huawei.hms.videoeditor.sdk.engine.word.WordEngine;

import app.gl.render.GlUtil;

import math.ColorVector;

import modelquery2.ParamHolder;

import time.EditorUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class TextLayer implements Releasable {

    public int width;
    public int height;
    public final HVEWordStyle wordStyle = new HVEWordStyle();
    public final TextRendererManager layers = new TextRendererManager();
    /**
     * The fragment stage divides the sampled color by its alpha, which undoes premultiplication of
     * the atlas sample. It then multiplies alpha by the per-vertex opacity.
     */
    public final LayerRenderer textShader = new LayerRenderer(null,
        "attribute vec4 aPosition;\n" + "attribute vec4 aTextureCoord;\n" + "attribute float aOpacity\n;" + "varying vec2 textureCoordinate;\n" + "varying float opacity;\n" + "void main() {\n"
            + "gl_Position = aPosition;\n" + "textureCoordinate = aTextureCoord.xy;\n" + "opacity = aOpacity;\n" + "}\n",
        "precision highp float;\n" + "uniform sampler2D atlas;" + "varying vec2 textureCoordinate;\n" + "varying float opacity;\n" + "void main() {\n" + "gl_FragColor = texture2D(atlas, textureCoordinate);\n"
            + "gl_FragColor.rgb = gl_FragColor.rgb / gl_FragColor.a;\n" + "gl_FragColor.a *= opacity;\n" + "}\n");
    public final RectangleRenderer bubbleLayer = new RectangleRenderer();
    public String text = "";
    public long timestamp = 0L;
    public int textureHandle = 0;
    /**
     * Bit 1 lets draw render the rectangle and the text, and bit 2 is checked together with
     * listener. Both bits start set, giving the value 3.
     */
    public int dirtyFlags = 1 | 2;
    public final HashSet dirtyNodes = new HashSet();
    public final TextLayout engineHolder = new TextLayout();
    public final ParamHolder pairHolder = new ParamHolder();

    /**
     * Registers the style object with the manager first, then pushes the initial empty text and
     * the style to each renderer.
     */
    public TextLayer() {
        this.layers.updateStyle(this.wordStyle);
        applyStyle();
    }

    public final synchronized void draw(int oesTextureId, int fboWidth, int fboHeight) {
        if ((dirtyFlags & 2) != 0 && listener != null) {
            throw null;
        }

        if ((dirtyFlags & 1) != 0) {
            // A zero style value skips the rectangle. Any other value is converted to a color
            // vector, and the rectangle is drawn before the text so the text lands on top.
            int bubbleColor = wordStyle.u;
            if (bubbleColor != 0) {
                bubbleLayer.color = ColorVector.fromColor(bubbleColor);
                bubbleLayer.draw(oesTextureId, fboWidth, fboHeight);
            }
            boolean hasText = !TextUtils.isEmpty(text);
            // Each renderer is advanced to timestamp before it draws; empty or null text leaves
            // only the rectangle.
            if (hasText) {
                for (final TextRenderer node : layers.getRenderers()) {
                    node.updateAnimations(timestamp);
                    node.draw(oesTextureId, fboWidth, fboHeight);
                }
            }
        }
        // Runs on every call, even when bit 1 is clear, so the listener set is emptied and retired
        // renderers are freed after each draw.
        clearListeners();
        layers.releaseRetired();
    }

    /**
     * With a target, the offset goes into currentParams, and only a changed value is converted
     * through EditorUtils.toTextureState into defaultParams. Without a target, x and y go straight
     * into defaultParams. Float.compare treats NaN as equal to itself, so repeating a NaN changes
     * nothing.
     */
    public final void setPosition(float x, float y) {
        EmptyReleasable targetEntity = (EmptyReleasable) pairHolder.target;
        if (targetEntity != null) {
            TransformState originState = (TransformState) pairHolder.currentParams;
            if (Float.compare(x, originState.offset.x) != 0 || Float.compare(y, originState.offset.y) != 0) {
                originState.offset.x = x;
                originState.offset.y = y;
                TransformState textureState = EditorUtils.toTextureState(originState, null);
                ((TransformState) pairHolder.defaultParams).offset.x = textureState.offset.x;
                ((TransformState) pairHolder.defaultParams).offset.y = textureState.offset.y;
            }
        } else {
            ((TransformState) pairHolder.defaultParams).offset.x = x;
            ((TransformState) pairHolder.defaultParams).offset.y = y;
        }
    }

    public final void setText(String text) {
        // TextUtils.equals also matches two nulls, so setting the current text again skips all
        // layout work.
        if (TextUtils.equals(this.text, text)) {
            return;
        }
        String validText = text;
        // Null or empty input skips trimming and checking and is stored as given.
        if (!TextUtils.isEmpty(text)) {
            String limitedText;
            if (!TextUtils.isEmpty(text)) {
                // Keep only the leading code points of the text
                StringBuilder builder = new StringBuilder();
                int codePointCount = text.codePointCount(0, text.length());
                // The limit check comes after the append, so up to 201 code points are kept. For a
                // 300-code-point string the loop stops once index 200 is appended. Counting by
                // code point keeps surrogate pairs whole.
                for (int i = 0; i < codePointCount; i++) {
                    builder.appendCodePoint(text.codePointAt(text.offsetByCodePoints(0, i)));
                    if (i >= 200) {
                        break;
                    }
                }
                limitedText = builder.toString();
            } else {
                limitedText = "";
            }
            // The engine's result, not the input, is what gets stored and pushed to renderers; a
            // difference is only logged.
            validText = WordEngine.b(limitedText, this.wordStyle, engineHolder.typesetParams);
            if (!validText.equals(text)) {
                StringBuilder sb = new StringBuilder();
                sb.append("setText origin ");
                sb.append(text);
                sb.append(",");
                sb.append("valid ");
                EditorUtils.logDebugBuilderString(sb, validText);
            }
        }
        this.text = validText;

        for (final TextRenderer textNode : layers.getRenderers()) {
            textNode.setText(this.text);
        }
        // Glyphs must be rebuilt before applyTypesettingPair reads the layout size.
        applyMetrics(this.text);
        applyTypesettingPair();
    }

    /**
     * Hands the shared layout holder to every renderer; it runs after each layout update.
     */
    public final synchronized void markNeedUpdate() {
        Collection<TextRenderer> nodes = layers.getRenderers();

        for (final TextRenderer node : nodes) {
            node.setLayout(engineHolder);
        }
    }

    public final void applyStyle() {
        for (final TextRenderer node : layers.getRenderers()) {
            node.setText(text);
            node.applyStyle(wordStyle);
        }
    }

    public final synchronized void clearListeners() {
        if (dirtyNodes.iterator().hasNext()) {
            ((EmptyReleasable) dirtyNodes.iterator()
                .next()).getClass();
            throw null;
        }
        dirtyNodes.clear();
    }

    /**
     * Keys are decimal indices as strings, and the end is exclusive: (2, 5) looks up "2", "3" and
     * "4" in each renderer. Results from all renderers are joined in renderer order, and
     * startIndex >= endIndex gives an empty group.
     */
    public final NodeGroup getElementsInRange(int startIndex, int endIndex) {
        List<LayerState> matchElements = new ArrayList<>();
        Collection<TextRenderer> nodes = layers.getRenderers();

        for (TextRenderer node : nodes) {
            for (int i = startIndex; i < endIndex; i++) {
                LayerState element = (LayerState) node.layers.get(String.valueOf(i));
                matchElements.add(element);
            }
        }
        return new NodeGroup(matchElements);
    }

    public final synchronized void updateBubble() {
        // With a listener set, the shader's layer map is reset to a single "bubble" entry. Its
        // size is taken from currentParams as size times scale.
        if (listener != null) {
            textShader.layers.clear();
            final LayerState st = new LayerState();
            textShader.layers.put("bubble", st);
            TransformState rp = (TransformState) this.pairHolder.currentParams;
            st.offsetX = rp.offset.x;
            st.offsetY = rp.offset.y;
            st.width = rp.size.x * rp.scale;
            st.height = rp.size.y * rp.scale;
            st.rotation = rp.rotation;
        }

        // This return follows the listener branch, so empty text still refreshes that entry but
        // skips the font and layout work.
        if (TextUtils.isEmpty(text)) return;

        syncBubbleBounds();

        final TransformState textState = (TransformState) pairHolder.defaultParams;
        // Truncated to int, then clamped to 30..300. With a font size of 48: scale 0.5 gives 24,
        // raised to 30; scale 2.5 gives 120; scale 10 gives 480, cut to 300.
        int targetFontSize = (int) (engineHolder.getFontSize() * textState.scale);

        if (targetFontSize < MIN_FONT_SIZE) targetFontSize = MIN_FONT_SIZE;
        if (targetFontSize > MAX_FONT_SIZE) targetFontSize = MAX_FONT_SIZE;

        for (final TextRenderer tRenderer : this.layers.getRenderers()) {
            // Only renderers whose size changed rebuild their render style and pass it to their
            // engine.
            if (tRenderer.fontSize != targetFontSize) {
                tRenderer.fontSize = targetFontSize;
                tRenderer.wordEngine.c(tRenderer.buildRenderStyle());
            }
        }

        TransformState stateSnapshot = (TransformState) pairHolder.defaultParams;

        LayerState bubbleSt = bubbleLayer.rectangle;
        // The rectangle uses the scaled size, so a 200x80 size at scale 1.5 becomes 300x120.
        bubbleSt.width = stateSnapshot.size.x * stateSnapshot.scale;
        bubbleSt.height = stateSnapshot.size.y * stateSnapshot.scale;
        bubbleSt.offsetX = stateSnapshot.offset.x;
        bubbleSt.offsetY = stateSnapshot.offset.y;
        bubbleSt.rotation = stateSnapshot.rotation;

        // The holder takes the transform and lays out before the renderers receive it through
        // markNeedUpdate.
        engineHolder.setTransform(stateSnapshot);
        engineHolder.updateLayout();
        markNeedUpdate();
    }

    /**
     * Copies offset, rotation and scale from defaultParams into each renderer, writing a field
     * only when Float.compare finds it different.
     */
    public final void syncBubbleBounds() {
        TransformState defaults = (TransformState) pairHolder.defaultParams;
        for (final TextRenderer tRenderer : this.layers.getRenderers()) {
            if (Float.compare(defaults.offset.x, tRenderer.offsetX2) != 0 || Float.compare(defaults.offset.y, tRenderer.offsetY2) != 0) {
                tRenderer.offsetX2 = defaults.offset.x;
                tRenderer.offsetY2 = defaults.offset.y;
            }

            if (Float.compare(defaults.rotation, tRenderer.rotation2) != 0) {
                tRenderer.rotation2 = defaults.rotation;
            }

            if (Float.compare(defaults.scale, tRenderer.scale) != 0) {
                tRenderer.scale = defaults.scale;
            }
        }
    }

    public EmptyReleasable listener = null;
    
    private void applyTypesettingPair() {
        float finalWidth;
        float finalHeight;
        
        // Mode 0 uses the holder's stored layout box; any other mode takes width and height from
        // the engine.
        if (engineHolder.layoutMode == 0) {
            finalWidth = engineHolder.layoutWidth;
            finalHeight = engineHolder.layoutHeight;
        } else {
            finalWidth = engineHolder.engine.m();
            finalHeight = engineHolder.engine.h();
        }
        
        ((TransformState) pairHolder.defaultParams).size.x = finalWidth;
        ((TransformState) pairHolder.defaultParams).size.y = finalHeight;
        
        // The size written into defaultParams is later multiplied by scale in updateBubble to size
        // the rectangle.
        engineHolder.updateLayout();
        
        markNeedUpdate();
    }

    /**
     * Does nothing when the holder already has this text. Null or empty text is laid out as "".
     */
    private void applyMetrics(String text) {
        if (!engineHolder.text.equals(text)) {
            String layoutText = "";
            if (!TextUtils.isEmpty(text)) {
                layoutText = text;
            }
            engineHolder.text = layoutText;
            WordEngine engine = engineHolder.engine;
            engine.d(layoutText);
            engine.a(engineHolder.typesetParams);
            GlyphInfo[] glyphs;
            // Holds the engine's monitor while jniGetGlyphSequence runs.
            synchronized (engine) {
                glyphs = WordEngine.jniGetGlyphSequence(engine.c);
            }
            engineHolder.glyphs = glyphs;
            // A null result becomes an empty array, so buildText always gets an array.
            if (glyphs == null) {
                engineHolder.glyphs = new GlyphInfo[0];
            }
            engineHolder.buildText();
        }
    }

    @Override
    public final void release() {
        // Zero means no texture. Resetting the handle to zero stops a later call from deleting it
        // again.
        if (textureHandle != 0) {
            GlUtil.deleteTexture(textureHandle);
            textureHandle = 0;
        }
        TextRendererManager layers = this.layers;
        // Under the manager's lock, retired renderers are released and cleared first. Then every
        // occupied slot is released and emptied, and then the fallback renderer is released.
        synchronized (layers) {
            for (TextRenderer renderer : (HashSet<TextRenderer>) layers.retired) {
                renderer.release();
            }
            layers.retired.clear();
            for (int i = 0; i < layers.slots.length; i++) {
                TextRenderer renderer = layers.slots[i];
                if (renderer != null) {
                    renderer.release();
                    layers.slots[i] = null;
                }
            }
            layers.fallback.release();
            layers.fallback = null;
            layers.releaseRetired();
        }
        textShader.release();
        bubbleLayer.release();
        synchronized (this) {
            if (listener != null) {
                throw null;
            }
        }
        clearListeners();
    }

    /**
     * Bounds for the font size computed in updateBubble.
     */
    private static final int MIN_FONT_SIZE = 30;
    private static final int MAX_FONT_SIZE = 300;
}
