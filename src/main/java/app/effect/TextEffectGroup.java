/*
 * Holds one TextScene per box of a text template and lays each box out from a shared base
 * transform (textBoxParams) combined with that box's CharBounds rectangle. The lists scenes,
 * boxRects, paramsList and styles are index-aligned, so entry i of each describes the same box.
 * layoutAll either lays out every box on its own, or in group mode typesets the plain-text boxes
 * and shifts all boxes by one shared horizontal correction. After layout, each scene's timeline is
 * advanced. Lifecycle and draw calls are passed on to every scene, and release empties the scene
 * list.
 */
package app.effect;

import aicolor.AiColorCallback;
import app.geom.CharBounds;
import app.geom.Vec2;
import app.util6.LogUtils;
import app.render.Releasable;
import app.render3.RenderThread;
import app.render4.FrameTarget;
import app.text.TextBubble;
import app.text.TextLayer;
import app.text.TextTemplateConfig;
import app.text.TransformState;
import time.EditorUtils;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.engine.word.TypesettingParams;
import render2.ImageInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class TextEffectGroup extends HVEEffect implements AiColorCallback, Releasable {
    /**
     * Per-box rectangles, combined with textBoxParams to get each box's transform; group layout
     * shifts their left and right edges in place.
     */
    public final ArrayList boxRects;
    public final ArrayList paramsList;
    public final ArrayList scenes;
    public final ArrayList styles;
    /**
     * Base transform shared by all boxes; setPosition writes into its offset, and every later
     * layout reads it.
     */
    public final TransformState textBoxParams;

    /**
     * Reads config.json from the given template directory; if parsing yields null, only a log line
     * is written and the fields keep their empty initial values.
     */
    public TextEffectGroup(String path, WeakReference weakReference) {
        super(weakReference, new HVEEffect.a_2("", "", path), HVEEffectType.NORMAL);
        this.scenes = new ArrayList();
        this.boxRects = new ArrayList();
        this.paramsList = new ArrayList();
        this.styles = new ArrayList();
        this.textBoxParams = new TransformState();
        TextTemplateConfig config = (TextTemplateConfig) EditorUtils.parseJson(TextTemplateConfig.class, path + "/config.json");
        if (config == null) {
            LogUtils.logInfo("parseConfig failed");
            return;
        } else {
            // A parsed config leaves the base transform without a size, so the group layout below
            // falls back to a zero normalized offset.
            this.textBoxParams.size = null;
            LogUtils.logWarning("parseConfig no textBoxes");
        }
    }

    /**
     * Moves the transform's offset by half of the scaled size difference between the current box
     * and the new text size, in a direction chosen by style.B, then sets the size to width by
     * height. Example: size.x 200, width 120, scale 0.5 gives (200 - 120) * 0.5 / 2 = 20, so case
     * 0 moves x left by 20. A null style leaves the transform untouched.
     */
    public static void alignText(TransformState transformState, int width, int height, HVEWordStyle style) {
        if (style == null) {
            return;
        }
        switch (style.B) {
            case 0:
                Vec2 offset = transformState.offset;
                float startX = offset.x;
                Vec2 size = transformState.size;
                // Case 0 moves x the opposite way from cases 2 to 5 and moves y down like cases 1
                // to 3, while case 5 moves y up instead.
                offset.x = startX - (((size.x - ((float) width)) * transformState.scale) / 2.0f);
                Vec2 offset2 = transformState.offset;
                offset2.y = (((size.y - ((float) height)) * transformState.scale) / 2.0f) + offset2.y;
                break;
            case 1:
                Vec2 offset3 = transformState.offset;
                offset3.y = (((transformState.size.y - ((float) height)) * transformState.scale) / 2.0f) + offset3.y;
                break;
            case 2:
            case 3:
                Vec2 offset4 = transformState.offset;
                float startX2 = offset4.x;
                Vec2 size2 = transformState.size;
                offset4.x = startX2 + (((size2.x - ((float) width)) * transformState.scale) / 2.0f);
                Vec2 offset5 = transformState.offset;
                offset5.y = (((size2.y - ((float) height)) * transformState.scale) / 2.0f) + offset5.y;
                break;
            case 4:
                Vec2 offset6 = transformState.offset;
                float startX3 = offset6.x;
                Vec2 size3 = transformState.size;
                offset6.x = startX3 + (((size3.x - ((float) width)) * transformState.scale) / 2.0f);
                break;
            case 5:
                Vec2 offset7 = transformState.offset;
                float startX4 = offset7.x;
                Vec2 size4 = transformState.size;
                offset7.x = startX4 + (((size4.x - ((float) width)) * transformState.scale) / 2.0f);
                Vec2 offset8 = transformState.offset;
                offset8.y -= (((size4.y - ((float) height)) * transformState.scale) / 2.0f);
                break;
            default:
                LogUtils.logWarning("invalid alignment");
                break;
        }
        // Reached for every alignment value, including the invalid ones logged above, so the size
        // always becomes the measured text size.
        Vec2 size5 = transformState.size;
        size5.x = (float) width;
        size5.y = (float) height;
    }

    /**
     * Lays out box i; it needs valid index i in all four index-aligned lists and throws
     * IndexOutOfBoundsException otherwise. A scene with no text only gets the raw box transform,
     * with no typesetting or alignment.
     */
    public final void layoutTextBox(int i) {
        CharBounds textBoxRect = (CharBounds) this.boxRects.get(i);
        TransformState codeEffecttransformLayer = EditorUtils.transformLayer(this.textBoxParams, textBoxRect);
        if (((TextScene) this.scenes.get(i)).state.text != null) {
            TextLayer layer = ((TextScene) this.scenes.get(i)).state;
            TextBubble bubble;
            // The bubble is read under the layer's lock because other code changes it under the
            // same lock.
            synchronized (layer) {
                bubble = layer.bubble;
            }
            TransformState transformLayer;
            if (bubble != null) {
                TextLayer layerCopy = ((TextScene) this.scenes.get(i)).state;
                TextBubble currentBubble;
                synchronized (layerCopy) {
                    currentBubble = layerCopy.bubble;
                }
                if (currentBubble == null) {
                    currentBubble = bubble;
                }
                currentBubble.getClass();
                // With a bubble, typesetting uses a second transformLayer pass over the box
                // transform, but alignment and the final apply still use the unmodified box
                // transform.
                transformLayer = EditorUtils.transformLayer(codeEffecttransformLayer, null);
            } else {
                transformLayer = codeEffecttransformLayer;
            }
            TypesettingParams typesettingParams = (TypesettingParams) this.paramsList.get(i);
            Vec2 textBoxTempSize = transformLayer.size;
            int width = (int) textBoxTempSize.x;
            int height = (int) textBoxTempSize.y;
            // Sizes are truncated toward zero, so 120.9 becomes 120.
            typesettingParams.a = width;
            typesettingParams.b = height;
            ((TextScene) this.scenes.get(i)).applyTypesettingParams(typesettingParams);
            int mode = typesettingParams.c;
            // Alignment runs only for typesetting modes 1 and 2, after applyTypesettingParams has
            // measured the text box it aligns to.
            if (mode == 1 || mode == 2) {
                alignText(codeEffecttransformLayer, ((TextScene) this.scenes.get(i)).getTextBoxWidth(), ((TextScene) this.scenes.get(i)).getTextBoxHeight(), (HVEWordStyle) this.styles.get(i));
            }
        }
        ((TextScene) this.scenes.get(i)).applyTextBoxParams(codeEffecttransformLayer);
    }

    /**
     * Group mode needs groupLayout and at least two scenes; otherwise each box is laid out and its
     * timeline advanced in turn. In group mode, box 0 is not typeset here; it is only moved by the
     * shared correction.
     */
    public final void layoutAll(long time, boolean groupLayout) {
        if (groupLayout && this.scenes.size() >= 2) {
            ArrayList groupScenes = new ArrayList();
            ArrayList groupTransforms = new ArrayList();
            ArrayList groupRects = new ArrayList();
            float crossX = 0.0f;
            int curWidth = 0;
            // Starts at 1 because box 0 is the main box handled after the loop; boxes with a
            // bubble or no text go through layoutTextBox and are left out of the shared shift.
            for (int i = 1; i < this.boxRects.size(); i++) {
                TextLayer layer = ((TextScene) this.scenes.get(i)).state;
                TextBubble bubble;
                synchronized (layer) {
                    bubble = layer.bubble;
                }
                if (bubble != null || ((TextScene) this.scenes.get(i)).state.text == null) {
                    layoutTextBox(i);
                } else {
                    TransformState codeEffectlayoutTransform = EditorUtils.transformLayer(this.textBoxParams, (CharBounds) this.boxRects.get(i));
                    TypesettingParams typesettingParams = (TypesettingParams) this.paramsList.get(i);
                    Vec2 textBoxTempSize = codeEffectlayoutTransform.size;
                    if (textBoxTempSize != null) {
                        int width = (int) textBoxTempSize.x;
                        int height = (int) textBoxTempSize.y;
                        typesettingParams.a = width;
                        typesettingParams.b = height;
                    }
                    ((TextScene) this.scenes.get(i)).applyTypesettingParams(typesettingParams);
                    int mode = typesettingParams.c;
                    if (mode == 1 || mode == 2) {
                        alignText(codeEffectlayoutTransform, ((TextScene) this.scenes.get(i)).getTextBoxWidth(), ((TextScene) this.scenes.get(i)).getTextBoxHeight(), (HVEWordStyle) this.styles.get(i));
                    }
                    int sceneWidth = ((TextScene) this.scenes.get(i)).getTextBoxWidth();
                    // The strict comparison keeps the first of equally wide boxes; because
                    // curWidth starts at 0, a box of width 0 never sets crossX.
                    if (sceneWidth > curWidth) {
                        Vec2 offset = codeEffectlayoutTransform.offset;
                        if (offset != null) {
                            crossX = offset.x;
                            curWidth = sceneWidth;
                        } else {
                            curWidth = sceneWidth;
                        }
                    }
                    // The three group lists stay index-aligned so the shift loop below can pair
                    // each transform with its scene and rectangle.
                    groupTransforms.add(codeEffectlayoutTransform);
                    groupScenes.add(this.scenes.get(i));
                    groupRects.add(this.boxRects.get(i));
                }
            }
            TransformState codeEffectlayoutTransform = EditorUtils.transformLayer(this.textBoxParams, (CharBounds) this.boxRects.get(0));
            Vec2 textBoxTempSize2 = codeEffectlayoutTransform.size;
            // A missing size or offset counts as 0 here.
            float scaleMulWidth = textBoxTempSize2 != null ? textBoxTempSize2.x : 0.0f;
            Vec2 offset2 = codeEffectlayoutTransform.offset;
            float mainLeft = offset2 != null ? offset2.x : 0.0f;
            float halfWidth = scaleMulWidth / 2.0f;
            // Horizontal correction shared by all boxes; corrections of at most one unit are dropped
            float targetX = (curWidth / 2.0f + (crossX - mainLeft + halfWidth)) / 2.0f + mainLeft - halfWidth + 5.0f;
            Vec2 baseOffset = this.textBoxParams.offset;
            float screenOffset = baseOffset != null ? baseOffset.x - targetX : 0.0f;
            TransformState baseTransform = this.textBoxParams;
            // Turns the screen shift into rectangle units. With scale 1 and size.x 300, a shift of
            // 15 becomes 0.05; with no base size it is 0.
            float normalizedOffset = baseTransform.size != null ? screenOffset / baseTransform.scale / baseTransform.size.x : 0.0f;
            if (Math.abs(screenOffset) <= 1.0f) {
                screenOffset = 0.0f;
                normalizedOffset = 0.0f;
            }
            // Rectangles are changed in place, so the next layout call starts from the shifted
            // edges.
            for (int i = 0; i < groupTransforms.size(); i++) {
                if (groupTransforms.get(i) != null) {
                    Vec2 offset3 = ((TransformState) groupTransforms.get(i)).offset;
                    if (offset3 != null) {
                        offset3.x += screenOffset;
                    }
                }
                ((TextScene) groupScenes.get(i)).applyTextBoxParams((TransformState) groupTransforms.get(i));
                ((CharBounds) groupRects.get(i)).left += normalizedOffset;
                ((CharBounds) groupRects.get(i)).right += normalizedOffset;
            }
            if (codeEffectlayoutTransform.offset != null) {
                codeEffectlayoutTransform.offset.x += screenOffset;
            }
            ((TextScene) this.scenes.get(0)).applyTextBoxParams(codeEffectlayoutTransform);
            ((CharBounds) this.boxRects.get(0)).left += normalizedOffset;
            ((CharBounds) this.boxRects.get(0)).right += normalizedOffset;
            // Timelines are advanced only after every box has its final position.
            for (int i = 0; i < this.scenes.size(); i++) {
                ((TextScene) this.scenes.get(i)).updateTimeline(time);
            }
            return;
        }
        for (int i = 0; i < this.scenes.size(); i++) {
            layoutTextBox(i);
            ((TextScene) this.scenes.get(i)).updateTimeline(time);
        }
    }

    @Override
    public void update(long time, ImageInfo textureInfo) {
    }

    /**
     * H, k and o call the superclass first and then repeat the call on each scene, under this
     * object's lock.
     */
    @Override
    public final synchronized void H(long time) {
        super.H(time);
        Iterator it = this.scenes.iterator();
        while (it.hasNext()) {
            ((TextScene) it.next()).H(time);
        }
    }


    /**
     * Writes into the shared base offset in place; nothing is laid out again until layoutAll or
     * layoutTextBox runs.
     */
    public final void setPosition(float x, float y) {
        if (this.textBoxParams == null) {
            LogUtils.logInfo("textBoxParams is null");
            return;
        }
        Vec2 vec2 = this.textBoxParams.offset;
        if (vec2 == null) {
            LogUtils.logInfo("vec2 is null");
            return;
        }
        vec2.x = x;
        vec2.y = y;
    }

    @Override
    public final synchronized void k(long time) {
        super.k(time);
        Iterator it = this.scenes.iterator();
        while (it.hasNext()) {
            ((TextScene) it.next()).k(time);
        }
    }

    @Override
    public final synchronized void o(long time) {
        super.o(time);
        Iterator it = this.scenes.iterator();
        while (it.hasNext()) {
            ((TextScene) it.next()).o(time);
        }
    }

    /**
     * Draws nothing itself; each scene draws into the same target in list order, so later scenes
     * draw over earlier ones.
     */
    @Override
    public final void r(long time, FrameTarget targetBuffer) {
        Iterator it = this.scenes.iterator();
        while (it.hasNext()) {
            ((TextScene) it.next()).r(time, targetBuffer);
        }
    }

    @Override
    public final void t(RenderThread.RenderHandler handler) {
    }

    /**
     * Releases every scene and then empties the list, so later forwarded calls reach no scene.
     */
    @Override
    public final void release() {
        Iterator it = this.scenes.iterator();
        while (it.hasNext()) {
            ((TextScene) it.next()).release();
        }
        this.scenes.clear();
    }
}
