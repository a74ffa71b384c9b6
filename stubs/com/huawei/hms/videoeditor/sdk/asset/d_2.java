// Stands in for the video-editor SDK core's playable asset com.huawei.hms.videoeditor.sdk.asset.d_2
// (not in the tree, not served): O and P are set once it is prepared; L and M are its size, U its
// canvas; R0 is its size on the canvas and L0 its crop, null while none is set.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVECanvas;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;

import geometry.KeyframeBezier;

import java.lang.ref.WeakReference;
import video.track.TrackSegment;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Point;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

public abstract class d_2 extends HVEAsset {
    public volatile boolean O;
    public volatile boolean P;
    public int L;
    public int M;
    public HVECanvas U;
    public KeyframeBezier sizeOnCanvas;
    public HVECut cut;

    public d_2(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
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
