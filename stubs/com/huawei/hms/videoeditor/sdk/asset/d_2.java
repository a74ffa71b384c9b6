// Stands in for the video-editor SDK core's playable asset com.huawei.hms.videoeditor.sdk.asset.d_2
// (not in the tree, not served): O and P are set once it is prepared; L and M are its size, U its
// canvas; R0 is its size on the canvas and L0 its crop, null while none is set. It is a visible
// asset (EffectAsset): its layout on the canvas (transform), the size it first had (originalWidth/
// Height, -1 while unknown) and its base size; decoding and drawing are the device's, so seeking and
// preparing only keep the time and state they are given.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVECanvas;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;

import app.ralvarix.AssetLayout;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import geometry.AspectRatio;
import timeline.model.WordAsset;
import geometry.KeyframeBezier;

import java.lang.ref.WeakReference;
import video.track.TrackSegment;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Point;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

public abstract class d_2 extends EffectAsset {
    public volatile boolean O;
    public volatile boolean P;
    public int L;
    public int M;
    public HVECanvas U;
    public KeyframeBezier sizeOnCanvas;
    public HVECut cut;
    public AssetLayout transform;
    public int originalWidth = -1;
    public int originalHeight = -1;
    public int baseWidth;
    public int baseHeight;
    public boolean hasBaseHeight;
    /** Set when its shape no longer fits the layout it took over. */
    public boolean needAdjust;
    /** Where in its file it ends. */
    public long sourceEnd;

    public d_2(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
        transform = new AssetLayout(editorRef);
    }

    /** Prepares it: it is ready afterwards. */
    public void Q() {
        O = true;
        P = true;
    }

    /** Releases it: it must be prepared again before it is drawn. */
    public void H0(boolean scrubbing) {
        O = false;
        P = false;
    }

    /** Takes the lane's canvas, for export or preview. */
    public void m0(Object canvas, boolean isExport) {
    }

    /** Draws it at timeMs with the effects; drawing is the GL device's work. */
    public void W(long timeMs, java.util.List<Object> effects) {
    }

    /** Its draft holds its size too. */
    @Override
    public void D0(WordAsset draft) {
        super.D0(draft);
        draft.width = L;
        draft.height = M;
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    /** The crop's size in pixels of the asset (the crop's corners are fractions of its size). */
    public int[] getCutSize(HVECut cut) {
        return new int[] {(int) ((cut.getGlRightTopX() - cut.getGlLeftBottomX()) * L),
            (int) ((cut.getGlRightTopY() - cut.getGlLeftBottomY()) * M)};
    }

    /** Scales its size on the canvas by width / fromWidth and height / fromHeight. */
    public void adjustScale(float width, float height, float fromWidth, float fromHeight) {
        KeyframeBezier size = transform.getSize();
        if (size != null && fromWidth > 0 && fromHeight > 0) {
            transform.setSize(size.width * width / fromWidth, size.height * height / fromHeight);
        }
    }

    /** Takes its effects of the type off. */
    public void removeEffectsOfType(HVEEffect.HVEEffectType type) {
        effects.removeIf(effect -> effect.y == type);
    }

    /** Its effects of the type. */
    public ArrayList<HVEEffect> z(HVEEffect.HVEEffectType type) {
        ArrayList<HVEEffect> found = new ArrayList<>();
        for (HVEEffect effect : effects) {
            if (effect.y == type) {
                found.add(effect);
            }
        }
        return found;
    }

    /** Puts the effect in the place of its effects of the type. */
    public void o0(HVEEffect effect, HVEEffect.HVEEffectType type) {
        removeEffectsOfType(type);
        effects.add(effect);
    }

    /** Lets its decoder go; decoding is a device here, so nothing is held. */
    public void release() {
        O = false;
        P = false;
    }

    /** Readies it for the lane's scene. */
    public void prepare(AspectRatio scene, boolean mainLane) {
        Q();
    }

    /** Seeks its decoder to the time: the time is kept as the one drawn. */
    public void seek(long timeMs, boolean finished, List<HVEEffect> effects) {
        drawnAt = timeMs;
    }

    /** The file position shown at timeline time, playing at speed. */
    public long toSourceTime(long timeMs, float speed) {
        return startOffset + (long) ((timeMs - startTime) * speed);
    }

    public void setSourceEnd(long sourceEnd) {
        this.sourceEnd = sourceEnd;
    }

    public KeyframeBezier R0() {
        return sizeOnCanvas;
    }

    public HVECut L0() {
        return cut;
    }
    public List<TrackSegment> n0 = new ArrayList<>();
    /** Its face detector, while face privacy runs on it. */
    public ai.effects.FaceDetectManager m0;
    /** The analytics event id of the AI feature that runs on it. */
    public String r0;
    /** Where the asset sits on the canvas. */
    public final Point position = new Point();
    /** The asset's cycle animation (J0), null for none. */
    public HVEEffect cycleEffect;

    public HVEEffect J0() {
        return cycleEffect;
    }
}
