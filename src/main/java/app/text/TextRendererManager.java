/*
 * Holds up to three TextRenderers in fixed slots plus an always-present fallback, or a pending
 * list built from styleSource's container when one is set. getRenderers returns the pending list
 * if it is non-empty, otherwise the non-null slots, and appends the fallback in both cases.
 * updateStyle derives the three slot configs from a new style through WordStyleConverter.
 * Renderers that are removed or must be rebuilt go into retired and are released only when
 * releaseRetired is called.
 */
package app.text;

import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;

import app.editor.style.WordStyleConverter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class TextRendererManager {
    public WordStyleConverter styleSource;
    public final HVEWordStyle baseStyle = new HVEWordStyle();
    public final TextRenderer[] slots = new TextRenderer[3];
    public final ArrayList pending = new ArrayList();
    public final HashSet retired = new HashSet();
    public TextRenderer fallback;

    /**
     * The fallback is a released shape, so it draws only while its text has b == 1 glyphs; its
     * shader multiplies the atlas sample's alpha by opacity.
     */
    public TextRendererManager() {
        KtvTextShape shape = new KtvTextShape();
        shape.primaryOpacity = 1.0F;
        shape.released = true;
        shape.fragmentShader = "precision mediump float;uniform sampler2D atlas;varying vec2 textureCoordinate;varying float opacity;void main() {gl_FragColor = texture2D(atlas, textureCoordinate);gl_FragColor.a *= opacity;}";
        this.fallback = new TextRenderer(shape);
        this.initRenderers();
    }

    public final synchronized ArrayList<TextRenderer> getRenderers() {
        ArrayList result = new ArrayList();
        if (this.pending.isEmpty()) {
            for (int i = 0; i < this.slots.length; i++) {
                if (this.slots[i] != null) {
                    result.add(this.slots[i]);
                }
            }
        } else {
            result.addAll(this.pending);
        }
        result.add(this.fallback);
        return result;
    }

    /**
     * A null config retires the slot's renderer, and an empty slot gets a new one. An existing
     * renderer is updated in place, but only lineIndex, offset and effectBean are copied; other
     * config fields keep their old values.
     */
    public final void updateSlot(KtvTextShape config, int index) {
        if (config == null) {
            if (this.slots[index] != null) {
                this.retired.add(this.slots[index]);
                this.slots[index] = null;
            }
        } else if (this.slots[index] == null) {
            this.slots[index] = new TextRenderer(config);
        } else {
            TextRenderer rendererAtIndex = this.slots[index];
            KtvTextShape textConfig = rendererAtIndex.config;

            textConfig.lineIndex = config.lineIndex;
            textConfig.offsetBean.x = config.offsetBean.x;
            textConfig.offsetBean.y = config.offsetBean.y;
            textConfig.effectBean = config.effectBean;
        }
    }

    public final synchronized void updateStyle(HVEWordStyle newStyle) {
        if (this.pending.isEmpty()) {
            float baseValue = this.baseStyle.A;
            // When A switches between zero and non-zero, slot 0 is retired, so the following
            // updateSlot builds a fresh renderer instead of patching the old one.
            if (baseValue != 0.0F && newStyle.A == 0.0F || newStyle.A != 0.0F && baseValue == 0.0F) {
                if (this.slots[0] != null) {
                    this.retired.add(this.slots[0]);
                    this.slots[0] = null;
                }
            }
            KtvTextShape shadowConfig = WordStyleConverter.createShadowStyle(newStyle);
            updateSlot(shadowConfig, 0);

            KtvTextShape highlightConfig = WordStyleConverter.createHighlightStyle(newStyle);
            updateSlot(highlightConfig, 1);

            KtvTextShape colorConfig = WordStyleConverter.createColorStyle(newStyle);
            updateSlot(colorConfig, 2);
        }
        // The base style is updated even when pending renderers block slot changes, so the next A
        // comparison is made against this style.
        this.baseStyle.a(newStyle);
    }

    public final synchronized void releaseRetired() {
        for (TextRenderer textRenderer : (HashSet<TextRenderer>) this.retired) {
            if (textRenderer != null) {
                textRenderer.release();
            }
        }
        this.retired.clear();
    }

    /**
     * styleSource is still null when the constructor calls this, so construction always takes the
     * slot branch.
     */
    public final void initRenderers() {
        if (this.styleSource == null) {
            HVEWordStyle baseStyle = this.baseStyle;
            KtvTextShape shadowConfig = WordStyleConverter.createShadowStyle(baseStyle);
            if (shadowConfig != null) {
                this.slots[0] = new TextRenderer(shadowConfig);
            }
            KtvTextShape highlightConfig = WordStyleConverter.createHighlightStyle(baseStyle);
            if (highlightConfig != null) {
                this.slots[1] = new TextRenderer(highlightConfig);
            }
            KtvTextShape colorConfig = WordStyleConverter.createColorStyle(baseStyle);
            if (colorConfig != null) {
                this.slots[2] = new TextRenderer(colorConfig);
            }
        } else {
            for (KtvTextShape shape : (List<KtvTextShape>) (List) this.styleSource.container) {
                TextRenderer textRenderer = new TextRenderer(shape);
                this.pending.add(textRenderer);
            }
        }
    }
}
