// Stands in for the video-editor SDK core's native text engine WordEngine (not in the tree, not
// served). It lays text out plainly: one cell of the style's font size per code point, on one
// line, and draws the glyph atlas with Android's Canvas.
package com.huawei.hms.videoeditor.sdk.engine.word;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.huawei.hms.videoeditor.sdk.bean.HVERect;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.effect.scriptable.text.GlyphInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class WordEngine {
    private static final Map<Long, WordEngine> ENGINES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    /** The engine's handle, as jniGetGlyphSequence takes it. */
    public final long c = NEXT_HANDLE.getAndIncrement();
    /** The style the text is typeset with. */
    public HVEWordStyle b = new HVEWordStyle();
    private String text = "";
    private int version = 0;
    private boolean changed = true;

    public WordEngine() {
        ENGINES.put(this.c, this);
    }

    /** Readies the engine; the plain layout needs nothing more. */
    public void n() {
    }

    /** Frees the engine: its handle no longer finds it. */
    public void o() {
        ENGINES.remove(this.c);
    }

    public synchronized void c(HVEWordStyle style) {
        HVEWordStyle copy = new HVEWordStyle();
        copy.a(style);
        this.b = copy;
        this.changed = true;
    }

    public synchronized void d(String text) {
        this.text = text == null ? "" : text;
        this.changed = true;
    }

    /** Typesets when text or style changed since the last call; returns the layout's version. */
    public synchronized int a(TypesettingParams params) {
        if (this.changed) {
            this.changed = false;
            this.version++;
        }
        return this.version;
    }

    public synchronized TypesettingResult build() {
        return new TypesettingResult();
    }

    /** Width of the laid-out text. */
    public synchronized int m() {
        return count() * this.b.F;
    }

    /** Height of the laid-out text: one line. */
    public synchronized int h() {
        return this.text.isEmpty() ? 0 : this.b.F;
    }

    /** The cell of each code point. */
    public synchronized HVERect[] e() {
        int size = this.b.F;
        HVERect[] rects = new HVERect[count()];
        for (int i = 0; i < rects.length; i++) {
            rects[i] = new HVERect(i * size, 0, (i + 1) * size, size);
        }
        return rects;
    }

    /** One underline under the whole line when the style underlines. */
    public synchronized HVERect[] l() {
        if (!this.b.E || this.text.isEmpty()) {
            return new HVERect[0];
        }
        float size = this.b.F;
        return new HVERect[] {new HVERect(0, size * 0.9F, m(), size)};
    }

    /** The atlas of the decoration glyphs: the plain layout has none, so it is empty. */
    public synchronized Bitmap f() {
        return Bitmap.createBitmap(Math.max(1, m()), Math.max(1, h()), Bitmap.Config.ARGB_8888);
    }

    /** The atlas in the text colour. */
    public synchronized Bitmap i() {
        return drawAtlas(this.b.t);
    }

    /** The atlas in the highlight colour. */
    public synchronized Bitmap j() {
        return drawAtlas(this.b.v);
    }

    private Bitmap drawAtlas(int color) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, m()), Math.max(1, h()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(this.b.F);
        int size = this.b.F;
        int index = 0;
        for (int offset = 0; offset < this.text.length(); index++) {
            int codePoint = this.text.codePointAt(offset);
            int next = offset + Character.charCount(codePoint);
            canvas.drawText(this.text, offset, next, index * size, size * 0.8F, paint);
            offset = next;
        }
        return bitmap;
    }

    private int count() {
        return this.text.codePointCount(0, this.text.length());
    }

    /** The text the engine can lay out: the plain layout takes every text as it is. */
    public static String b(String text, HVEWordStyle style, TypesettingParams params) {
        return text;
    }

    /** One glyph per code point of the engine's text, keyed by its characters. */
    public static GlyphInfo[] jniGetGlyphSequence(long handle) {
        WordEngine engine = ENGINES.get(handle);
        if (engine == null) {
            return null;
        }
        String text = engine.text;
        GlyphInfo[] glyphs = new GlyphInfo[engine.count()];
        int index = 0;
        for (int offset = 0; offset < text.length(); index++) {
            int codePoint = text.codePointAt(offset);
            glyphs[index] = new GlyphInfo(new int[] {codePoint}, 0, new String(Character.toChars(codePoint)));
            offset += Character.charCount(codePoint);
        }
        return glyphs;
    }
}
