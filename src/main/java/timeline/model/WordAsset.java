/*
 * Holds a text asset's content, font, colors, layout, timing, transform, effects and animation
 * state as a mutable record, and can be built empty or copied from another asset. The copy
 * constructor takes most scalars and strings directly, builds new copy-on-write lists for effects,
 * x coordinates, segments, key-frame entries and animations, and calls copyCanvas and copyCut for
 * fresh canvas and crop objects. Its animation cache is rebuilt from getAnimationSegments, which
 * reads the list stored under the source cache's current name.
 */
package timeline.model;

import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVECanvas;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.engine.word.TypesettingParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import anim.AnimationCache;
import editor.AnimationSegment;
import editor.CanvasBackground;
import editor.ColorValue;
import video.track.TrackSegment;

public final class WordAsset {
    public HVECanvas canvas;

    public HVECut cut;

    public HVEWordAsset.b_2 wordBackground;

    public TypesettingParams typesettingParams;

    public String sourcePath;

    public String templateId;

    /**
     * Both times start at 0 in a new asset.
     */
    public long startTime = 0L;

    public long endTime = 0L;

    /**
     * Scales default to 1, meaning no scaling, and rotation to 0.
     */
    public float scaleX = 1.0F;

    public float scaleY = 1.0F;

    public float rotation = 0.0F;

    /**
     * Starts as an ArrayList, but the copy constructor replaces it with a CopyOnWriteArrayList, or
     * with null when the source's list is null.
     */
    public List<Float> xCoords = new ArrayList<>();

    public List<Float> yCoords = new ArrayList<>();

    public List<Float> angles = new ArrayList<>();

    public boolean wordLayout = false;

    public boolean renderComplete = false;

    /**
     * Both indexes stay -1 until assigned.
     */
    public int layerIndex = -1;

    public int index = -1;

    public int fadeIn = 0;

    public int fadeOut = 0;

    public boolean hidden = false;

    public String text = "";

    public List<TrackSegment> keyFrames = new ArrayList<>();

    /**
     * Both constructors make it non-null; the copy constructor throws if the source's map was
     * later set to null.
     */
    public HashMap extras;

    public String textColor;

    public String backgroundColor;

    /**
     * Defaults to -1 in both constructors before any copy overwrites it.
     */
    public int maxLines;

    public boolean autoWrap;

    public int alignment;

    public int spacing;

    public String content;

    public int fontSize;

    public int zIndex;

    public String fontPath;

    public String fontName;

    public String uuid;

    /**
     * getAnimationSegments looks up the list stored under this cache's name.
     */
    public AnimationCache animationCache;

    public TrackGroup transform;

    public CopyOnWriteArrayList<EffectParams> effects;

    public long createdTime;

    public String typeface;

    public long lastModified;

    public String color;

    public String shadowColor;

    public String outlineColor;

    /**
     * Raw list; the copy constructor gives the copy its own list holding the same elements.
     */
    public CopyOnWriteArrayList segments;

    public String language;

    public long offset;

    public String fontWeight;

    public boolean bold;

    public boolean italic;

    public boolean underline;

    public boolean strikethrough;

    public String textLocale;

    public long delay;

    public String placeholder;

    public boolean visible;

    public boolean selected;

    public float alpha;

    public String animationName;

    public CopyOnWriteArrayList keyFrameList;

    public long startOffset;

    /** The asset's length in its source, in milliseconds. */
    public long originLength;

    public int blendMode;

    public HVEWordStyle style;

    public String fontFamily;

    public String subtitle;

    public CopyOnWriteArrayList animations;

    public String colorHex;

    public int type;

    /** A visible asset's size, in pixels of its file. */
    public int width;

    public int height;

    public String tag;

    /** The material ids whose downloaded paths fill color, fontWeight, placeholder, sourcePath, outlineColor and subtitle. */
    public String colorId;
    public String fontWeightId;
    public String placeholderId;
    public String sourcePathId;
    public String outlineColorId;
    public String subtitleId;

    public boolean isMuted;

    public boolean editable;

    public HVEWordAsset.a_2 wordType;

    public String description;

    public boolean readOnly;

    public int textSize;

    /**
     * Requires a non-null source, which it dereferences throughout; defaults are set first and
     * then mostly overwritten by copied values. The copied lists and the canvas, crop and style
     * are new objects, but list elements, the animation segment list and transform stay shared
     * with the source.
     */
    public WordAsset(WordAsset wordAsset) {
        new HashMap<>();
        this.extras = new HashMap<>();
        this.textColor = "";
        this.backgroundColor = "";
        this.maxLines = -1;
        this.autoWrap = false;
        this.alignment = wordAsset.alignment;
        this.spacing = wordAsset.spacing;
        this.content = wordAsset.content;
        this.fontSize = wordAsset.fontSize;
        this.zIndex = wordAsset.zIndex;
        this.fontPath = wordAsset.fontPath;
        this.fontName = wordAsset.fontName;
        copyCanvas(wordAsset.canvas);
        this.uuid = wordAsset.uuid;
        // For example, a source cache named fade with entries for fade and pop yields a copy
        // holding only fade, mapped to the very same list object as the source.
        AnimationCache sourceCache = wordAsset.animationCache;
        String cacheName = sourceCache == null ? null : sourceCache.name;
        List<AnimationSegment> animationSegments = wordAsset.getAnimationSegments();
        // Only the segments stored under the current name are carried over
        if (cacheName != null && animationSegments != null) {
            this.animationCache = new AnimationCache();
            this.animationCache.name = cacheName;
            this.animationCache.entries.put(cacheName, animationSegments);
        } else {
            // A missing cache name or no list under that name leaves the copy without any cache,
            // whatever other entries existed.
            this.animationCache = null;
        }
        this.transform = wordAsset.transform;
        // The new list holds the same EffectParams objects, so editing one effect changes both
        // assets.
        if (wordAsset.effects != null) {
            this.effects = new CopyOnWriteArrayList(wordAsset.effects);
        } else {
            this.effects = null;
        }
        this.createdTime = wordAsset.createdTime;
        this.typeface = wordAsset.typeface;
        this.lastModified = wordAsset.lastModified;
        this.color = wordAsset.color;
        this.fadeIn = wordAsset.fadeIn;
        this.fadeOut = wordAsset.fadeOut;
        this.shadowColor = wordAsset.shadowColor;
        this.outlineColor = wordAsset.outlineColor;
        if (wordAsset.xCoords != null) {
            this.xCoords = new CopyOnWriteArrayList<>(wordAsset.xCoords);
        } else {
            this.xCoords = null;
        }
        this.index = wordAsset.index;
        copyCut(wordAsset.cut);
        if (wordAsset.segments != null) {
            this.segments = new CopyOnWriteArrayList(wordAsset.segments);
        } else {
            this.segments = null;
        }
        this.language = wordAsset.language;
        this.offset = wordAsset.offset;
        this.fontWeight = wordAsset.fontWeight;
        this.bold = wordAsset.bold;
        this.italic = wordAsset.italic;
        this.underline = wordAsset.underline;
        this.strikethrough = wordAsset.strikethrough;
        this.textLocale = wordAsset.textLocale;
        this.delay = wordAsset.delay;
        this.placeholder = wordAsset.placeholder;
        this.visible = wordAsset.visible;
        this.selected = wordAsset.selected;
        this.alpha = wordAsset.alpha;
        this.animationName = wordAsset.animationName;
        // new HashMap copies the entries but not the objects they point to.
        this.extras = new HashMap<>(wordAsset.extras);
        this.rotation = wordAsset.rotation;
        this.scaleY = wordAsset.scaleY;
        if (wordAsset.keyFrameList != null) {
            this.keyFrameList = new CopyOnWriteArrayList(wordAsset.keyFrameList);
        } else {
            this.keyFrameList = null;
        }
        this.startOffset = wordAsset.startOffset;
        this.originLength = wordAsset.originLength;
        this.blendMode = wordAsset.blendMode;
        HVEWordStyle wordStyle = wordAsset.style;
        // A fresh HVEWordStyle is filled through a from the source style; a null source style
        // stays null.
        if (wordStyle != null) {
            this.style = new HVEWordStyle();
            this.style.a(wordStyle);
        } else {
            this.style = null;
        }
        this.autoWrap = wordAsset.autoWrap;
        this.fontFamily = wordAsset.fontFamily;
        this.subtitle = wordAsset.subtitle;
        this.animations = wordAsset.animations != null ? new CopyOnWriteArrayList(wordAsset.animations) : null;
        this.colorHex = wordAsset.colorHex;
        this.startTime = wordAsset.startTime;
        this.endTime = wordAsset.endTime;
        // Read through getType, which returns the source's type field.
        this.type = wordAsset.getType();
        this.width = wordAsset.width;
        this.height = wordAsset.height;
        this.tag = wordAsset.tag;
        this.colorId = wordAsset.colorId;
        this.fontWeightId = wordAsset.fontWeightId;
        this.placeholderId = wordAsset.placeholderId;
        this.sourcePathId = wordAsset.sourcePathId;
        this.outlineColorId = wordAsset.outlineColorId;
        this.subtitleId = wordAsset.subtitleId;
        this.hidden = wordAsset.hidden;
        this.isMuted = wordAsset.isMuted;
        this.editable = wordAsset.editable;
        this.scaleX = wordAsset.scaleX;
        this.layerIndex = wordAsset.layerIndex;
        this.wordType = wordAsset.wordType;
        this.description = wordAsset.description;
        this.readOnly = wordAsset.readOnly;
        this.textColor = wordAsset.textColor;
        this.backgroundColor = wordAsset.backgroundColor;
        this.maxLines = wordAsset.maxLines;
        this.textSize = wordAsset.textSize;
        this.backgroundColor = wordAsset.backgroundColor;
    }

    /*
     * Returns the segments stored under the cache's current name, or null.
     */
    public final List<AnimationSegment> getAnimationSegments() {
        // The stored value is cast to List unchecked, so a non-list value under the name throws
        // ClassCastException, and a name mapped to null returns null just as a missing name does.
        AnimationCache cache = animationCache;
        List list = null;
        if (cache != null && cache.name != null) {
            String name = cache.name;
            HashMap map = cache.entries;
            if (map != null && map.containsKey(name)) {
                list = (List) map.get(name);
            }
        }
        return list;
    }

    /*
     * Stores a copy of the given canvas, or null.
     */
    public final void copyCanvas(HVECanvas hveCanvas) {
        // Replaces canvas with a new object rather than changing the current one, so earlier
        // holders of the old canvas are unaffected; a is taken from getType, and b and e are
        // rebuilt only when present in the source.
        if (hveCanvas != null) {
            this.canvas = new HVECanvas();
            this.canvas.a = hveCanvas.getType();
            this.canvas.c = hveCanvas.c;
            this.canvas.d = hveCanvas.d;
            this.canvas.f = hveCanvas.f;
            if (hveCanvas.b != null) {
                this.canvas.b = new ColorValue(hveCanvas.b);
            }
            CanvasBackground background = hveCanvas.e;
            if (background != null) {
                this.canvas.e = new CanvasBackground(background.x, background.y, background.z);
            }
        } else {
            this.canvas = null;
        }
    }

    /**
     * Sets extras, textColor, backgroundColor, maxLines and autoWrap; every other field keeps its
     * declared default.
     */
    public WordAsset() {
        new HashMap<>();
        this.extras = new HashMap<>();
        this.textColor = "";
        this.backgroundColor = "";
        this.maxLines = -1;
        this.autoWrap = false;
    }

    /*
     * Stores a copy of the given crop box, or null.
     */
    public final void copyCut(HVECut hveCut) {
        if (hveCut != null) {
            // Builds the new box from the four GL corner coordinates, then copies its width,
            // height and their maxima.
            this.cut =
                    new HVECut(hveCut.getGlLeftBottomX(), hveCut.getGlLeftBottomY(), hveCut.getGlRightTopX(), hveCut.getGlRightTopY());
            this.cut.setWidth(hveCut.getWidth());
            this.cut.setHeight(hveCut.getHeight());
            this.cut.setWidthMax(hveCut.getWidthMax());
            this.cut.setHeightMax(hveCut.getHeightMax());
        } else {
            this.cut = null;
        }
    }

    /**
     * Plain accessor, used by the copy constructor to read the source's type.
     */
    public int getType() {
        return type;
    }
}
