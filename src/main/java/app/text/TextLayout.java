/*
 * Keeps a laid-out block of glyphs in step with a word engine and turns each glyph rectangle and
 * underline rectangle into a positioned, rotated sprite state. Callers set the layout box through
 * applyTypesetting and the placement through setTransform, and setTransform marks the object dirty
 * when anything moves past a small tolerance. updateLayout rebuilds spriteMap, underlines and
 * cursorSprite only when the engine returns a new version number or the dirty flag is set.
 * collectSprites then hands out copies of those states, filtered by glyph kind, and fillSprite
 * holds the geometry that every sprite shares. In layout mode 0 the engine works in a box whose
 * longer side is 500, and scale records its ratio to the requested box.
 */
package app.text;

import com.huawei.hms.videoeditor.sdk.bean.HVERect;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.GlyphInfo;
import com.huawei.hms.videoeditor.sdk.engine.word.TypesettingParams;
import com.huawei.hms.videoeditor.sdk.engine.word.TypesettingResult;
import com.huawei.hms.videoeditor.sdk.engine.word.WordEngine;

import app.render.ExtendedLayerState;
import app.render.LayerState;
import app.util6.LogUtils;
import app.util6.MathUtils;
import math.CharBounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TextLayout {
    public final WordEngine engine = new WordEngine();
    public String text = "";
    public GlyphInfo[] glyphs = new GlyphInfo[0];
    public int layoutMode = 2;
    public int layoutWidth = 0;
    public int layoutHeight = 0;
    /**
     * Ratio of the engine box to the requested box; applyTypesetting changes it only in mode 0 and
     * leaves it alone otherwise.
     */
    public float scale = 1.0F;
    public final HVEWordStyle style = new HVEWordStyle();
    public int contentLeft = 0;
    public int contentTop = 0;
    /**
     * Glyph sprites keyed by the glyph index as a decimal string; the linked map keeps insertion
     * order, so iteration follows glyph order.
     */
    public final LinkedHashMap spriteMap = new LinkedHashMap();
    public final ArrayList underlines = new ArrayList();
    public final ExtendedLayerState cursorSprite = new ExtendedLayerState();
    public boolean dirty;
    public final TypesettingParams typesetParams = new TypesettingParams();
    /**
     * Int returned by the last engine.a call; comparing it with the previous value is how
     * updateLayout detects new engine output.
     */
    public int lastVersion = 0;
    public HVERect[] charBounds;
    public TypesettingResult typesettingResult;
    public String plainText = "";
    public final TransformState transform = new TransformState();

    /**
     * Starting dirty makes the first updateLayout rebuild the sprites even if the engine's
     * returned value matches the initial 0.
     */
    public TextLayout() {
        this.dirty = true;
        this.transform.size.x = 0.0F;
        this.transform.size.y = 0.0F;
        this.transform.scale = 1.0F;
        this.transform.rotation = 0.0F;
    }

    /**
     * Reads the engine's style under its lock and returns its F field; in mode 0 the value is
     * divided by scale to give requested-box units, e.g. F = 36 with scale 0.5 gives 72.
     */
    public final int getFontSize() {
        WordEngine engine = this.engine;
        if (this.layoutMode == 0) {
            HVEWordStyle engineStyle;
            synchronized (engine) {
                engineStyle = engine.b;
            }
            return (int) (engineStyle.F / this.scale);
        }
        HVEWordStyle engineStyle;
        synchronized (engine) {
            engineStyle = engine.b;
        }
        return engineStyle.F;
    }

    /**
     * In mode 0 the incoming scale is divided by this.scale, so engine-unit sizes multiplied by it
     * come out at the requested size: scale 0.5 with new scale 2 stores 4.
     */
    public final void setTransform(TransformState newTransform) {
        float newScale = newTransform.scale;
        if (this.layoutMode == 0) {
            newScale /= this.scale;
        }
        TransformState tempTransform = this.transform;
        // Size and offset changes of 1 or less, and scale or rotation changes of 1e-4 or less, are
        // ignored, so small jitter does not force a full sprite rebuild.
        if (Math.abs(tempTransform.size.x - newTransform.size.x) > 1.0F || Math.abs(tempTransform.size.y - newTransform.size.y) > 1.0F || Math.abs(tempTransform.offset.x - newTransform.offset.x) > 1.0F || Math.abs(tempTransform.offset.y - newTransform.offset.y) > 1.0F || Math.abs(tempTransform.scale - newScale) > 1.0E-4F || Math.abs(tempTransform.rotation - newTransform.rotation) > 1.0E-4F) {
            tempTransform.size.x = newTransform.size.x;
            tempTransform.size.y = newTransform.size.y;
            tempTransform.offset.x = newTransform.offset.x;
            tempTransform.offset.y = newTransform.offset.y;
            tempTransform.scale = newScale;
            tempTransform.rotation = newTransform.rotation;
            this.dirty = true;
        }
    }

    /**
     * Sprite size is the rectangle size times transform.scale; the position is the rectangle
     * centre relative to the content origin, scaled, rotated by the precomputed cos and sin, then
     * moved by transform.offset.
     */
    public final void fillSprite(ExtendedLayerState spriteState, String key, CharBounds charBound, float cos, float sin) {
        spriteState.atlasKey = key;
        spriteState.opacity = 1.0F;
        float rawWidth = charBound.right - charBound.left;
        float rawHeight = charBound.bottom - charBound.top;
        float scale = this.transform.scale;
        spriteState.width = rawWidth * scale;
        spriteState.height = rawHeight * scale;

        // Sprite center relative to the middle of the laid out text.
        float halfWidth = MathUtils.multiply(charBound.left + charBound.right - this.contentLeft, 0.5F);
        // The vertical term subtracts top and bottom from contentTop, flipping the axis relative
        // to x; e.g. top 10, bottom 30 and contentTop 40 give 0, a vertically centred glyph.
        float halfHeight = MathUtils.multiply(this.contentTop - charBound.top - charBound.bottom, 0.5F);
        float baseX = halfWidth * this.transform.scale;
        float baseY = halfHeight * this.transform.scale;

        float offsetX = this.transform.offset.x;
        float offsetY = this.transform.offset.y;

        // A standard 2D rotation of (baseX, baseY); cos and sin are passed in so updateLayout
        // computes them once for all sprites.
        float x = baseX * cos - baseY * sin + offsetX;
        float y = baseY * cos + baseX * sin + offsetY;

        spriteState.offsetX = x;
        spriteState.offsetY = y;
        spriteState.rotation = this.transform.rotation;
    }

    public final void updateLayout() {
        boolean force = this.dirty;

        int currentVersion = this.lastVersion;
        // The engine call runs on every update, and the old value is kept first so the two can be
        // compared.
        this.lastVersion = this.engine.a(this.typesetParams);

        // Content origin and character bounds are refetched only when the engine reports a new
        // value; otherwise the cached arrays are reused.
        if (currentVersion != this.lastVersion) {
            this.contentLeft = this.engine.m();
            this.contentTop = this.engine.h();
            this.charBounds = this.engine.e();
        }
        // No engine change and no dirty flag means the existing sprites are still valid.
        if (currentVersion == this.lastVersion && !force) {
            return;
        }
        this.dirty = false;

        float cos = (float) Math.cos(this.transform.rotation);
        float sin = (float) Math.sin(this.transform.rotation);

        this.spriteMap.clear();
        // Sprites are matched to bounds by index, so a length mismatch logs and leaves spriteMap
        // empty instead of pairing glyphs with the wrong rectangles.
        if (this.charBounds == null || this.glyphs.length != this.charBounds.length) {
            LogUtils.logInfo("glyphSequence length not equals charBounds length");
        } else {
            for (int i = 0; i < this.glyphs.length; i++) {
                CharBounds bounds = new CharBounds(this.charBounds[i]);
                String key = String.valueOf(i);
                ExtendedLayerState spriteState = new ExtendedLayerState();
                // The glyph's c field becomes the atlas key, the same key
                // TextRenderer.updateCharBounds uses for atlas coordinates.
                fillSprite(spriteState, this.glyphs[i].c, bounds, cos, sin);
                spriteMap.put(key, spriteState);
            }
        }

        this.underlines.clear();
        // Underline sprites are built only when this object's own style has E set, all under the
        // shared atlas key "underlineColor".
        if (this.style.E) {
            HVERect[] underlineRects = this.engine.l();
            if (underlineRects != null) {
                for (int i = 0; i < underlineRects.length; i++) {
                    ExtendedLayerState spriteState = new ExtendedLayerState();
                    CharBounds bounds = new CharBounds(underlineRects[i]);
                    fillSprite(spriteState, "underlineColor", bounds, cos, sin);
                    underlines.add(spriteState);
                }
            }
        }
        HVEWordStyle engineStyle;
        synchronized (this.engine) {
            engineStyle = this.engine.b;
        }
        // The cursor is a square of F times transform.scale on each side, placed at the origin
        // rather than at transform.offset.
        int fontSize = engineStyle.F;
        this.cursorSprite.width = (float) fontSize * this.transform.scale;
        this.cursorSprite.height = (float) fontSize * this.transform.scale;
        this.cursorSprite.offsetX = 0.0F;
        this.cursorSprite.offsetY = 0.0F;
        this.cursorSprite.rotation = this.transform.rotation;
        this.cursorSprite.opacity = 1.0F;
    }

    /**
     * Takes only the first code point of each glyph's a array, so the text has exactly one code
     * point per glyph; a glyph with an empty array would throw.
     */
    public final void buildText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.glyphs.length; i++) {
            sb.appendCodePoint(this.glyphs[i].a[0]);
        }
        this.plainText = sb.toString();
    }

    /**
     * Work happens only when the mode or either dimension differs from the last call, so repeated
     * identical calls never reach the engine.
     */
    public final void applyTypesetting(TypesettingParams params) {
        if (params.c == 0) {
            int maxWidth = params.a;
            int maxHeight = params.b;
            if (this.layoutMode != params.c || this.layoutWidth != maxWidth || this.layoutHeight != maxHeight) {
                this.layoutMode = params.c;
                this.layoutWidth = maxWidth;
                this.layoutHeight = maxHeight;
                // The longer side is mapped to 500 with integer division: 1000x2000 gives 250x500
                // and 2000x1000 gives 500x250, both with scale 0.25. Both dimensions must be
                // non-zero because each is used as a divisor.
                int rasterMax = 500;
                int rasterWidth;
                int rasterHeight;
                if (maxWidth < maxHeight) {
                    rasterWidth = 500 * maxWidth / maxHeight;
                    rasterHeight = rasterMax;
                } else {
                    rasterWidth = rasterMax;
                    rasterHeight = maxHeight * rasterMax / maxWidth;
                }
                this.scale = (float) rasterWidth / (float) maxWidth;
                this.typesetParams.c = this.layoutMode;
                this.typesetParams.a = rasterWidth;
                this.typesetParams.b = rasterHeight;
                this.engine.a(this.typesetParams);
            }
        } else {
            // Outside mode 0 the requested dimensions go to the engine unchanged.
            int layoutWidth = params.a;
            int layoutHeight = params.b;
            if (this.layoutMode != params.c || this.layoutWidth != layoutWidth || this.layoutHeight != layoutHeight) {
                this.layoutMode = params.c;
                this.layoutWidth = layoutWidth;
                this.layoutHeight = layoutHeight;
                this.typesetParams.c = this.layoutMode;
                this.typesetParams.a = layoutWidth;
                this.typesetParams.b = layoutHeight;
                this.engine.a(this.typesetParams);
            }
        }
    }

    /**
     * Returns copies so callers can move them without touching the cached states. Glyph kind b ==
     * 0 is selected by includeGlyph and b == 1 by includeDecor; with both set, every cached sprite
     * is copied whatever its kind.
     */
    public final HashMap collectSprites(int sourceMask, boolean includeGlyph, boolean includeDecor, boolean includeUnderlines) {
        HashMap result = new HashMap();
        if (includeGlyph && includeDecor) {
            Iterator it = this.spriteMap.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                result.put(entry.getKey(), ((LayerState) entry.getValue()).copy());
            }
        } else {
            int i;
            if (includeGlyph) {
                i = 0;
                while (i < this.glyphs.length) {
                    if (this.glyphs[i].b == 0) {
                        String key = String.valueOf(i);
                        LayerState state = (LayerState) this.spriteMap.get(key);
                        if (state != null) {
                            result.put(key, state.copy());
                        }
                    }
                    i += 1;
                }
            }

            if (includeDecor) {
                i = 0;
                while (i < this.glyphs.length) {
                    if (this.glyphs[i].b == 1) {
                        String key = String.valueOf(i);
                        LayerState state = (LayerState) this.spriteMap.get(key);
                        if (state != null) {
                            result.put(key, state.copy());
                        }
                    }
                    i += 1;
                }
            }
        }

        // Only underlines whose index modulo 3 equals sourceMask are included: a mask of 1 takes
        // 1, 4, 7 and so on, and a mask of -1 matches none. The "u" prefix keeps their keys apart
        // from the numeric glyph keys.
        if (includeUnderlines) {
            int i = 0;
            for (int len = this.underlines.size(); i < len; i++) {
                if (i % 3 == sourceMask) {
                    String key = "u" + i;
                    result.put(key, ((LayerState) this.underlines.get(i)).copy());
                }
            }
        }
        return result;
    }
}
