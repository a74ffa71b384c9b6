/*
 * Draws one layer of styled text from a glyph atlas. It runs its own word engine, configured from
 * a KtvTextShape with its own font size and a 6000x6000 box, and keeps its glyph list and
 * hasHighlight flag current through applyStyle and setText. setLayout takes the shared TextLayout.
 * When its engine returns a new version, it picks an atlas bitmap and rebuilds atlasPositions. It
 * then rebuilds the layers from the layout's sprites. draw uploads any pending bitmap as a texture
 * before the base class draws, beforeDraw supplies uniforms and the per-vertex sprite and progress
 * attributes, and copy disables those attributes again. setLayout therefore has to run before draw
 * for a frame to have an atlas and layers.
 */
package app.text;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.bean.HVERect;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.GlyphInfo;
import com.huawei.hms.videoeditor.sdk.engine.word.TypesettingParams;
import com.huawei.hms.videoeditor.sdk.engine.word.WordEngine;

import app.render.ExtendedLayerState;
import app.render.LayerRenderer;
import app.render.LayerState;
import app.render.ReleasableTarget;
import app.render.StubReleasable;
import app.util6.LogUtils;
import app.gl.render.GlUtil;
import math.CharBounds;
import math.Vec2;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TextRenderer extends LayerRenderer {

    public final KtvTextShape config;
    public final WordEngine wordEngine = new WordEngine();
    public float offsetX2 = 0.0F;
    public float offsetY2 = 0.0F;
    public float scale = 1.0F;
    public float rotation2 = 0.0F;
    /**
     * Font size pushed into the engine style, sent as the fontSize uniform, and used as the unit
     * for config offsets in layoutGlyphs.
     */
    public int fontSize = 72;
    public int atlasWidth = 0;
    public int atlasHeight = 0;
    public final HVEWordStyle style = new HVEWordStyle();
    public String text = "";
    public GlyphInfo[] glyphs;
    public TextLayout layout;
    public final HashMap indexByKey = new HashMap();
    /**
     * Together with progressFull, this decides how beforeDraw fills the aSingProgress attribute.
     */
    public boolean progressActive = false;
    public boolean progressFull = false;
    public final RenderState progressParams = new RenderState();
    public int layoutVersion = 0;
    public final TypesettingParams typesettingParams = new TypesettingParams();
    /**
     * True when any current glyph has b == 1; it lets a released renderer still draw and set its
     * layout.
     */
    public boolean hasHighlight = false;
    /**
     * Bitmap produced in setLayout and uploaded on the next draw, then cleared; both methods are
     * synchronized, so the handoff is not interleaved.
     */
    public Bitmap atlasBitmap;

    /**
     * Sets a mode-2 typesetting box of 6000x6000 for this renderer's engine, then pushes the
     * default style through applyStyle.
     */
    public TextRenderer(KtvTextShape config) {
        super(new HashMap(), config.vertexShader, config.fragmentShader);
        this.config = config;
        this.wordEngine.n();
        this.typesettingParams.c = 2;
        this.typesettingParams.a = 6000;
        this.typesettingParams.b = 6000;
        this.applyStyle(this.style);
    }

    @Override
    public final void beforeDraw() {
        this.program.b(this.config.effectBean, this.indexByKey);
        com.huawei.hms.videoeditor.sdk.effect.scriptable.a_2 program = this.program;
        float width = this.atlasWidth;
        float height = this.atlasHeight;
        // The atlas size is sent as a uniform, probably so the shader can convert between texels
        // and normalised coordinates.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program.a, "atlasResolution"), width, height);
        GlUtil.checkGlError();
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program.a, "fontSize"), (float) this.fontSize);
        GlUtil.checkGlError();
        int spriteCoordLoc = this.program.a("aSpriteCoord");
        Map layers = this.layers;
        // Each layer is two triangles, six vertices of two floats, so 12 floats per layer with an
        // 8-byte stride; every sprite gets the same corner coordinates.
        if (spriteCoordLoc != -1) {
            int count = layers.size();
            float[] spriteCoords = new float[12 * layers.size()];
            int pos = 0;

            // Two triangles of texture coordinates per sprite.
            for (int i = 0; i < count; i++) {
                spriteCoords[pos++] = 0.0F;
                spriteCoords[pos++] = 1.0F;
                spriteCoords[pos++] = 1.0F;
                spriteCoords[pos++] = 1.0F;
                spriteCoords[pos++] = 0.0F;
                spriteCoords[pos++] = 0.0F;
                spriteCoords[pos++] = 1.0F;
                spriteCoords[pos++] = 1.0F;
                spriteCoords[pos++] = 0.0F;
                spriteCoords[pos++] = 0.0F;
                spriteCoords[pos++] = 1.0F;
                spriteCoords[pos++] = 0.0F;
            }

            GLES20.glEnableVertexAttribArray(spriteCoordLoc);
            GLES20.glVertexAttribPointer(spriteCoordLoc, 2, GLES20.GL_FLOAT, false, 8, GlUtil.toFloatBuffer(spriteCoords));
        }

        int progressLoc = this.program.a("aSingProgress");
        if (progressLoc != -1) {
            RenderState state = this.progressParams;
            state.textureCoordinate = this.atlasPositions;
            state.position = layers;
            state.textureBinding = this.style;
            boolean active = this.progressActive;
            boolean full = this.progressFull;
            // Progress values per vertex: 10 in both components marks a sprite as fully reached,
            // and -10 marks it as not reached. A fractional value gives a threshold on one axis.
            int length = layers.size() * 6 * 2;
            float[] progress = new float[length];
            if (active) {
                if (full) {
                    Arrays.fill(progress, 0, length, 10.0F);
                } else {
                    int offset = 0;

                    // The offset advances 12 floats only for ExtendedLayerState entries, because
                    // non-extended layers are skipped before the increment. A layer whose atlas
                    // key has no bounds keeps zeros.
                    for (LayerState layer : state.position.values()) {
                        if (!(layer instanceof ExtendedLayerState)) {
                            continue;
                        }
                        float value = ((ExtendedLayerState) layer).extraValue;
                        if (value == 0.0F) {
                            Arrays.fill(progress, offset, offset + 12, -10.0F);
                        } else if (value < 1.0F) {
                            CharBounds bounds = state.textureCoordinate.get(layer.atlasKey);
                            if (bounds != null) {
                                // Directions 0, 1 and 2 interpolate along x from left to right,
                                // e.g. left 0.2, right 0.4, value 0.5 gives x = 0.3. Any other
                                // direction interpolates along y from bottom towards top.
                                int direction = state.textureBinding.B;
                                if (direction != 0 && direction != 1 && direction != 2) {
                                    float bottom = bounds.bottom;
                                    float y = (bounds.top - bottom) * value + bottom;

                                    for (int i = 0; i < 6; i++) {
                                        int index = i * 2 + offset;
                                        progress[index] = -10.0F;
                                        progress[index + 1] = y;
                                    }
                                } else {
                                    float left = bounds.left;
                                    float x = (bounds.right - left) * value + left;

                                    for (int i = 0; i < 6; i++) {
                                        int index = i * 2 + offset;
                                        progress[index] = x;
                                        progress[index + 1] = -10.0F;
                                    }
                                }
                            }
                        } else {
                            Arrays.fill(progress, offset, offset + 12, 10.0F);
                        }

                        offset += 12;
                    }
                }
            } else {
                Arrays.fill(progress, 0, length, -10.0F);
            }

            GLES20.glEnableVertexAttribArray(progressLoc);
            GLES20.glVertexAttribPointer(progressLoc, 2, GLES20.GL_FLOAT, false, 8, GlUtil.toFloatBuffer(progress));
        }
    }

    public final void updateAnimations(long time) {
        Iterator iterator = this.config.textures.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            HashMap indexByKey = this.indexByKey;
            if (indexByKey.containsKey(entry.getKey())) {
                int index = (Integer) indexByKey.get(entry.getKey());
                entry.getKey();
                ((StubReleasable) entry.getValue()).stubCompute(index, time);
                throw null;
            }

            entry.getKey();
            ((StubReleasable) entry.getValue()).getClass();
            throw null;
        }
    }

    /**
     * The style counts as changed when n differs, or when one style's b() holds while the other's
     * d() does. The engine always receives the newly built render style, but glyphs and
     * hasHighlight are refetched only on change.
     */
    public final void applyStyle(HVEWordStyle newStyle) {
        boolean changed;
        if (this.style.n.equals(newStyle.n) && (!newStyle.b() || !this.style.d()) && (!this.style.b() || !newStyle.d())) {
            changed = false;
        } else {
            changed = true;
        }

        this.style.a(newStyle);
        HVEWordStyle renderStyle = this.buildRenderStyle();
        this.wordEngine.c(renderStyle);
        WordEngine engine;
        if (changed) {
            this.wordEngine.a(this.typesettingParams);
            engine = this.wordEngine;
            synchronized (engine) {
                this.glyphs = WordEngine.jniGetGlyphSequence(engine.c);
            }

            // Stops at the first glyph with b == 1; hasHighlight is cleared only when none is
            // found.
            for (int i = 0; i < this.glyphs.length; ++i) {
                if (this.glyphs[i].b == 1) {
                    this.hasHighlight = true;
                    return;
                }
            }

            this.hasHighlight = false;
        }

    }

    /**
     * TextUtils.equals also handles null, so the same text, including null twice, does no engine
     * work.
     */
    public final void setText(String newText) {
        if (!TextUtils.equals(this.text, newText)) {
            this.text = newText;
            this.wordEngine.d(newText);
            this.wordEngine.a(this.typesettingParams);
            WordEngine engine = this.wordEngine;
            synchronized (engine) {
                this.glyphs = WordEngine.jniGetGlyphSequence(engine.c);
            }

            for (int i = 0; i < this.glyphs.length; ++i) {
                if (this.glyphs[i].b == 1) {
                    this.hasHighlight = true;
                    return;
                }
            }

            this.hasHighlight = false;
        }

    }

    /**
     * Builds the engine style from the stored style, overriding F with this renderer's fontSize,
     * clearing E, zeroing x and u, and deriving the white colours t and v from the config
     * opacities.
     */
    public final HVEWordStyle buildRenderStyle() {
        HVEWordStyle style;
        style = new HVEWordStyle();
        style.a(this.style);
        style.F = this.fontSize;
        style.E = false;
        style.x = 0;
        style.u = 0;
        style.t = Color.argb((int) this.config.primaryOpacity * 255, 255, 255, 255);
        style.v = Color.argb((int) this.config.secondaryOpacity * 255, 255, 255, 255);
        style.w = this.config.lineIndex;
        return style;
    }

    /**
     * The layers are cleared first, so empty text leaves nothing to draw. The layout must already
     * be set, which setLayout does before calling this method.
     */
    public final void layoutGlyphs() {
        LinkedHashMap map = this.layers;
        map.clear();
        if (TextUtils.isEmpty(this.text)) {
            return;
        }

        Map map2;
        // The sprite choice mirrors the atlas choice in setLayout. Released takes b == 1 glyphs
        // with no underlines. Primary opacity 1 takes b == 0 glyphs plus underlines with index%3
        // == 0. Secondary opacity 1 uses index%3 == 1. Otherwise glyphs are taken without
        // underlines.
        if (this.config.released) {
            map2 = this.layout.collectSprites(-1, false, true, false);
        } else if (this.config.primaryOpacity == 1.0F) {
            map2 = this.layout.collectSprites(0, true, false, true);
        } else if (this.config.secondaryOpacity == 1.0F) {
            map2 = this.layout.collectSprites(1, true, false, true);
        } else {
            map2 = this.layout.collectSprites(-1, true, false, false);
        }

        float sin = (float) Math.sin(this.rotation2);
        float cos = (float) Math.cos(this.rotation2);
        for (LayerState state : (Collection<LayerState>) map2.values()) {
            Vec2 offset = this.config.offsetBean;
            float offsetX = offset.x;
            if (offsetX == 0.0F && offset.y == 0.0F) {
                continue;
            }
            // The config offset is in font-size units and rotated by rotation2: offset (0.05, 0)
            // at size 72 and rotation 0 moves each sprite 3.6 along x.
            float size = this.fontSize;
            float dx = offsetX * size;
            float dy = offset.y * size;
            float x = state.offsetX;
            float y = state.offsetY;
            state.offsetX = dx * cos - dy * sin + x;
            state.offsetY = dy * cos + dx * sin + y;
        }

        map.putAll(map2);
    }

    /**
     * Undoes the attribute enables made in beforeDraw, so later draws with other programs don't
     * read stale arrays, and rebinds the effect with an empty index map.
     */
    @Override
    public final void copy() {
        int location = this.program.a("aSpriteCoord");
        if (location != -1) {
            GLES20.glDisableVertexAttribArray(location);
        }

        location = this.program.a("aSingProgress");
        if (location != -1) {
            GLES20.glDisableVertexAttribArray(location);
        }

        this.program.b(this.config.effectBean, new HashMap());
    }

    @Override
    public final synchronized void draw(int target, int width, int height) {
        // A released renderer with no b == 1 glyphs draws nothing at all.
        if (!this.config.released || this.hasHighlight) {
            if (this.atlasBitmap != null) {
                // Any previous texture is deleted before the pending bitmap is uploaded, so each
                // upload replaces the old texture rather than adding another.
                int texture = this.defaultTexture;
                if (texture != 0) {
                    GlUtil.deleteTexture(texture);
                }

                this.defaultTexture = GlUtil.createTexture(this.atlasBitmap);
                this.atlasBitmap = null;
            }

            if (this.defaultTexture == 0) {
                LogUtils.logError("renderTo error:invalid texture");
            } else {
                super.draw(target, width, height);
            }

        }
    }

    public final synchronized void setLayout(TextLayout textLayout) {
        this.layout = textLayout;
        if (!this.config.released || this.hasHighlight) {
            int previousVersion = this.layoutVersion;
            // The engine's return value is compared with the stored one; the atlas and coordinates
            // are refreshed only when it changes, but the layers are rebuilt on every call.
            this.layoutVersion = this.wordEngine.a(this.typesettingParams);
            boolean changed;
            if (previousVersion != this.layoutVersion) {
                changed = true;
            } else {
                changed = false;
            }

            if (changed) {
                if (this.config.released) {
                    this.atlasBitmap = this.wordEngine.f();
                } else if (this.config.primaryOpacity == 1.0F) {
                    this.atlasBitmap = this.wordEngine.i();
                } else if (this.config.secondaryOpacity == 1.0F) {
                    this.atlasBitmap = this.wordEngine.j();
                } else {
                    this.atlasBitmap = null;
                }

                Bitmap bitmap = this.atlasBitmap;
                if (bitmap == null) {
                    LogUtils.logError("updateAtlas got null bitmap");
                } else {
                    // The bottom-right pixel is set to -1, opaque white as an ARGB int;
                    // updateCharBounds points the "underlineColor" key at coordinate (1,1), which
                    // is that corner.
                    if (bitmap.getHeight() > 0 && this.atlasBitmap.getWidth() > 0) {
                        this.atlasBitmap.setPixel(this.atlasBitmap.getWidth() - 1, this.atlasBitmap.getHeight() - 1, -1);
                    }

                    this.atlasWidth = this.atlasBitmap.getWidth();
                    this.atlasHeight = this.atlasBitmap.getHeight();
                }

                this.updateCharBounds();
            }

            this.layoutGlyphs();
        }
    }

    /**
     * Builds normalised atlas coordinates for each glyph by dividing its rectangle by engine.m()
     * and engine.h(), keyed by the glyph's c field so the atlas keys from TextLayout resolve here.
     */
    public final void updateCharBounds() {
        Map<String, CharBounds> map = this.atlasPositions;
        map.clear();
        if (TextUtils.isEmpty(this.text)) {
            return;
        }

        WordEngine engine = this.wordEngine;
        float width = engine.m();
        float height = engine.h();
        HVERect[] rects = engine.e();
        if (rects != null && rects.length != 0) {
            for (int i = 0; i < this.glyphs.length; ++i) {
                boolean released = this.config.released;

                // Released renderers keep only b == 1 glyphs and others keep only b != 1 glyphs;
                // rects are indexed by glyph index, so they must be at least as long as glyphs.
                if ((!released || this.glyphs[i].b == 1) && (released || this.glyphs[i].b != 1)) {
                    HVERect rect = rects[i];
                    CharBounds bounds = new CharBounds();
                    bounds.left = rect.a / width;
                    bounds.top = rect.d / height;
                    bounds.right = rect.c / width;
                    bounds.bottom = rect.b / height;
                    map.put(this.glyphs[i].c, bounds);
                }
            }

            if (!this.config.released) {
                CharBounds underline = new CharBounds();
                underline.top = 1.0F;
                underline.bottom = 1.0F;
                underline.right = 1.0F;
                underline.left = 1.0F;
                map.put("underlineColor", underline);
            }

        } else {
            LogUtils.logInfo("char bounds length error ");
        }
    }

    @Override
    public final void release() {
        super.release();
        this.wordEngine.o();
        KtvTextShape config = this.config;
        for (ReleasableTarget target : (Collection<ReleasableTarget>) config.textures.values()) {
            target.release();
        }

        config.textures.clear();
    }
}
