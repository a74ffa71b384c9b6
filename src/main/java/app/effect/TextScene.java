/*
 * Wraps one text box as a Lua-scripted effect whose TextLayer state is shared with a ClipOwner
 * helper and with the script bindings. Style, typesetting and transform changes are written into
 * that layer, and the measured size and transform end up in its pairHolder's defaultParams, or in
 * currentParams while a bubble target is attached. Each draw call picks which bean applies at the
 * current time, applies it at once or defers it until the script is ready, and sets karaoke flags
 * on the renderers before the superclass draws.
 */
package app.effect;

import android.text.TextUtils;

import app.editor.style.WordStyleConverter;
import app.geom.Vec2;
import app.material.ContentPaths;
import app.render.LuaEffect;
import app.render4.FrameTarget;
import app.text.ClipOwner;
import app.text.TextBubble;
import app.text.TextLayer;
import app.text.TextLayout;
import app.text.TextRenderer;
import app.text.TextRendererManager;
import app.text.TransformState;
import time.EditorUtils;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.GlyphInfo;
import com.huawei.hms.videoeditor.sdk.engine.word.TypesettingParams;
import com.huawei.hms.videoeditor.sdk.engine.word.WordEngine;
import lua.bindings.TextLuaBindings;
import modelquery2.ParamHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TextScene extends LuaEffect {

    /**
     * Effect descriptor shared by every instance; its path is the content directory joined with
     * "text_renderer_effect".
     */
    public static final HVEEffect.a_2 EFFECT_INFO;

    static {
        String contentDir = ContentPaths.contentDir;
        com.huawei.hms.videoeditor.sdk.util.k_2.e(
                HVEEditorLibraryApplication.c, "text_template", contentDir);
        EFFECT_INFO = new HVEEffect.a_2("", "",
                EditorUtils.appendAll(EditorUtils.createBuilder(contentDir), File.separator, "text_renderer_effect"));
    }

    public androidx.media3.exoplayer.video.k_2 pendingRunnable;
    public final TextLayer state;
    public com.huawei.hms.videoeditor.sdk.bean.b_2 currentTextBox;
    public ClipOwner sceneHelper;

    /**
     * One TextLayer is created per scene and handed to both the ClipOwner and the Lua bindings, so
     * all three see the same state.
     */
    public TextScene(WeakReference<HuaweiVideoEditor> weakReference) {
        super(weakReference, EFFECT_INFO);
        this.pendingRunnable = null;
        TextLayer timeline = new TextLayer();
        this.state = timeline;
        this.currentTextBox = null;
        ClipOwner clipOwner = new ClipOwner(this);
        this.sceneHelper = clipOwner;
        clipOwner.timeline = timeline;
        final TextLuaBindings bindings = new TextLuaBindings(timeline);
        storeProperty(bindings, "TextScene");
    }

    /**
     * Merges the style into the layer's style, pushes it to every renderer along with the current
     * text, then syncs the engine. The glyph sequence is rebuilt only when the font-related checks
     * below find a change.
     */
    public final void applyWordStyle(final HVEWordStyle style) {
        final TextLayer layer = this.state;
        final HVEWordStyle existing = layer.wordStyle;
        existing.a(style);
        TextRendererManager manager = layer.layers;
        manager.updateStyle(existing);

        for (TextRenderer renderer : manager.getRenderers()) {
            renderer.applyStyle(style);
            renderer.setText(layer.text);
        }


        TextLayout engineHolder = layer.engineHolder;
        final HVEWordStyle engineStyle = engineHolder.style;

        boolean fontChanged = false;
        // The comparisons run before engineStyle.a(existing) below, which copies the new values
        // over the engine style and would erase the difference.
        if (!engineStyle.n.equals(existing.n)) {
            fontChanged = true;
        } else if (existing.b() && engineStyle.d()) {
            fontChanged = true;
        } else if (engineStyle.b() && existing.d()) {
            fontChanged = true;
        }

        engineStyle.a(existing);
        WordEngine engine = engineHolder.engine;
        engine.c(engineStyle);
        engine.a(engineHolder.typesetParams);


        if (fontChanged) {
            GlyphInfo[] glyphs;
            synchronized (engine) {
                glyphs = WordEngine.jniGetGlyphSequence(engine.c);
            }
            engineHolder.glyphs = glyphs;
            // A null glyph sequence is replaced by an empty array so buildText always gets an
            // array.
            if (glyphs == null) {

                engineHolder.glyphs = new GlyphInfo[0];
            }
            engineHolder.buildText();
        }


        // Layout mode 0 keeps the layout's own width and height; any other mode uses the size the
        // engine measured.
        float width = engineHolder.layoutMode == 0 ? engineHolder.layoutWidth : engine.m();
        float height = engineHolder.layoutMode == 0 ? engineHolder.layoutHeight : engine.h();
        Vec2 size = layer.pairHolder.defaultParams.size;
        size.x = width;
        size.y = height;

    }

    /**
     * Measures the text with the given parameters and stores the size in defaultParams, choosing
     * between the layout's own size and the engine's measured size in the same way as
     * applyWordStyle.
     */
    public final void applyTypesettingParams(TypesettingParams typesettingParams) {
        final TextLayer timeline = this.state;
        final TextLayout layout = timeline.engineHolder;
        layout.applyTypesetting(typesettingParams);
        int type = layout.layoutMode;
        final WordEngine engine = layout.engine;
        float height;
        float width;
        if (type == 0) {
            width = layout.layoutWidth;
        } else {
            width = engine.m();
        }
        if (layout.layoutMode == 0) {
            height = layout.layoutHeight;
        } else {
            height = engine.h();
        }
        final Vec2 size = timeline.pairHolder.defaultParams.size;
        size.x = width;
        size.y = height;
    }

    /**
     * With a bubble target, the incoming scale is converted to the bubble's own width: size.x 300
     * at scale 0.5 on a 150-wide bubble gives 300 * 0.5 / 150 = 1.0. The bubble-adjusted transform
     * then replaces the argument. Only scale, offset and rotation are copied into defaultParams,
     * never size.
     */
    public final void applyTextBoxParams(TransformState state) {
        final TextLayer textLayer = this.state;

        ParamHolder pairHolder = textLayer.pairHolder;
        TextBubble target = pairHolder.target;
        if (target != null) {

            final TransformState currentParams = pairHolder.currentParams;
            Vec2 currentSize = currentParams.size;

            float scale = state.scale;
            Vec2 newSize = state.size;
            float currentWidth = currentSize.x;

            float newScale = (newSize.x * scale) / currentWidth;

            // When nothing changed, the method returns early and defaultParams is not touched
            // either.
            if (Float.compare(currentParams.scale, newScale) == 0 &&
                    Float.compare(currentParams.offset.x, state.offset.x) == 0 &&
                    Float.compare(currentParams.offset.y, state.offset.y) == 0 &&
                    Float.compare(currentParams.rotation, state.rotation) == 0) {
                return;

            }
            currentParams.scale = newScale;
            Vec2 offset = currentParams.offset;
            Vec2 srcOffset = state.offset;
            offset.x = srcOffset.x;
            offset.y = srcOffset.y;

            currentParams.rotation = state.rotation;

            target.getClass();

            state = EditorUtils.transformLayer(currentParams, null);

        }
        TransformState layerState = pairHolder.defaultParams;
        layerState.scale = state.scale;
        Vec2 layerOffset = layerState.offset;
        Vec2 stateOffset = state.offset;
        layerOffset.x = stateOffset.x;
        layerOffset.y = stateOffset.y;
        layerState.rotation = state.rotation;
    }

    /**
     * Under the manager's lock, changing the style source retires every pending and slotted
     * renderer and builds new ones; the same source keeps the existing renderers. Style and bubble
     * bounds are reapplied in both cases.
     */
    public final void setTarget(WordStyleConverter target) {
        TextLayer layer = this.state;
        layer.getClass();
        TextRendererManager manager = layer.layers;
        synchronized (manager) {
            if (manager.styleSource != target) {

                manager.retired.addAll(manager.pending);
                manager.pending.clear();
                int i = 0;
                while (true) {
                    TextRenderer[] slots = manager.slots;
                    if (i < slots.length) {
                        TextRenderer rendererSlot = slots[i];
                        if (rendererSlot != null) {
                            manager.retired.add(rendererSlot);
                            manager.slots[i] = null;
                        }
                        i++;
                    } else {
                        manager.styleSource = target;
                        manager.initRenderers();
                        break;
                    }
                }
            }


        }
        this.state.applyStyle();
        this.state.syncBubbleBounds();

    }

    /**
     * Moves the attached bubble to the retired list and clears the target, so the getters below
     * fall back to defaultParams.
     */
    public final void detachTextBox() {
        TextLayer layer = this.state;
        synchronized (layer) {
            TextBubble bubble = layer.bubble;
            if (bubble != null) {
                if (bubble != null) {
                    layer.retiredBubbles.add(bubble);
                }
                layer.bubble = null;
                layer.pairHolder.target = null;
            }
        }
    }

    /**
     * Height of the bubble's params while a target is attached, otherwise of defaultParams,
     * rounded to the nearest integer, so 40.5 gives 41.
     */
    public final int getTextBoxHeight() {
        ParamHolder pairHolder = this.state.pairHolder;
        TransformState shapeParams;
        if (pairHolder.target != null) {
            shapeParams = pairHolder.currentParams;
        } else {
            shapeParams = pairHolder.defaultParams;
        }
        return Math.round(shapeParams.size.y);
    }

    /**
     * Returns the live offset object taken from the params, so changing it moves the box.
     */
    public final Vec2 getTextBoxPosition() {
        ParamHolder pairHolder = this.state.pairHolder;
        TransformState shapeParams;
        if (pairHolder.target != null) {
            shapeParams = pairHolder.currentParams;
        } else {
            shapeParams = pairHolder.defaultParams;
        }
        return shapeParams.offset;
    }

    public final int getTextBoxWidth() {
        ParamHolder pairHolder = this.state.pairHolder;
        TransformState shapeParams;
        if (pairHolder.target != null) {
            shapeParams = pairHolder.currentParams;
        } else {
            shapeParams = pairHolder.defaultParams;
        }
        return Math.round(shapeParams.size.x);
    }



    /**
     * Example with start 0 and end 5,000,000: a position bean with a = 500,000 applies until time
     * 500,000; a scale bean with a = 1,000,000 applies from 4,000,000 on; and between those times
     * no bean applies.
     */
    @Override
    public final void r(long time, FrameTarget targetBuffer) {
        ClipOwner helper = this.sceneHelper;
        long startTime = f();
        long endTime = p();
        TextScene scene = helper.ownerRef.get();

        if (scene != null) {
            // An explicitly set bean wins; otherwise the first bean applies near the start and the second near the end
            com.huawei.hms.videoeditor.sdk.bean.b_2 textBox = helper.rotationBean;
            if (textBox == null) {
                textBox = helper.positionBean;
                if (textBox == null || time >= textBox.a + startTime) {
                    textBox = helper.scaleBean;
                    if (textBox == null || time < (endTime - textBox.a)) {
                        textBox = null;
                    }
                }
            }
            com.huawei.hms.videoeditor.sdk.bean.b_2 bean = textBox;

            // A bean is applied again only when the choice changed or its c flag asks for it; the
            // flag is then cleared and the choice is recorded in alphaBean. Before the script is
            // ready, the runnable is stored and only the latest one is kept.
            if (helper.alphaBean != textBox || (textBox != null && textBox.c)) {
                androidx.media3.exoplayer.video.k_2 textRunnable = new androidx.media3.exoplayer.video.k_2(2, scene, bean);
                if (scene.ready) {
                    textRunnable.run();
                } else {
                    scene.pendingRunnable = textRunnable;
                }
                if (bean != null) {
                    bean.c = false;
                }
                helper.alphaBean = bean;
            }

            com.huawei.hms.videoeditor.sdk.bean.b_2 posBean = helper.positionBean;
            boolean isKtvTransition = false;
            // Karaoke is turned on only for a position bean whose f contains "ktv"; it is active
            // on every renderer except while that same bean is the one selected.
            if (posBean != null && !TextUtils.isEmpty(posBean.f) && posBean.f.contains("ktv")) {
                isKtvTransition = true;
            }
            if (isKtvTransition) {
                ArrayList<TextRenderer> renderers = helper.timeline.layers.getRenderers();
                for (int i = 0; i < renderers.size(); i++) {
                    renderers.get(i).karaokeEnabled = true;
                }
                posBean = helper.positionBean;
                if (bean == posBean) {
                    ArrayList<TextRenderer> renderers2 = helper.timeline.layers.getRenderers();
                    for (int i = 0; i < renderers2.size(); i++) {
                        renderers2.get(i).karaokeActive = false;
                    }
                } else {
                    ArrayList<TextRenderer> renderers3 = helper.timeline.layers.getRenderers();
                    for (int i = 0; i < renderers3.size(); i++) {
                        renderers3.get(i).karaokeActive = true;
                    }
                }
            } else {
                ArrayList<TextRenderer> renderers4 = helper.timeline.layers.getRenderers();
                for (int i = 0; i < renderers4.size(); i++) {
                    renderers4.get(i).karaokeEnabled = false;
                }
            }
        }
        super.r(time, targetBuffer);
    }

    /**
     * Runs the runnable deferred by r once the script exists, then drops it so it runs only once.
     */
    @Override
    public final void initScript() {
        super.initScript();
        androidx.media3.exoplayer.video.k_2 runnable = this.pendingRunnable;
        if (runnable != null) {
            runnable.run();
            this.pendingRunnable = null;
        }
    }

    /**
     * Does nothing once the time is past p(), the end time that r also uses.
     */
    public final void updateTimeline(long currentUs) {

        if (currentUs > p()) {
            return;
        }
        this.state.updateBubble();
    }
}
