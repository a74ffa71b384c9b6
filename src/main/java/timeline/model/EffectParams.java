/*
 * Holds one effect's time range, type, layer, order and flags, together with typed parameter maps
 * and key-frame data, as a plain mutable record.
 */
package timeline.model;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import video.track.EffectInfo;
import video.track.TrackSegment;

public final class EffectParams {
    /*
     * Start time of the effect.
     */
    public long beginTime;
    /*
     * End time of the effect.
     */
    public long endTime;

    /*
     * Effect type.
     */
    public HVEEffect.HVEEffectType effectType;

    public boolean enabled;

    public String label = "";

    public ArrayList keyPoints;
    public HashMap paramMap;
    public int layer;

    public boolean reversed;

    public String tag;

    public HashMap floatParams = new HashMap<>();
    public int order;

    public HashMap intParams;

    public int trackIndex;

    public String prefix;

    public TrackSegment keyFrame;

    public List<EffectInfo> keyFrames;

    public HVEEffect.a_2 kind;

    public HashMap stringParams;

    public HashMap boolParams;

    public String suffix;

    /**
     * Gives every parameter map, paramMap and keyFrames a new empty collection and tag, prefix and
     * suffix empty strings; keyPoints and keyFrame stay null, and label keeps its empty default.
     */
    public EffectParams() {
        this.tag = "";
        this.paramMap = new HashMap();
        this.floatParams = new HashMap();
        this.intParams = new HashMap();
        this.stringParams = new HashMap();
        this.boolParams = new HashMap();
        this.keyFrame = null;
        this.keyFrames = new ArrayList();
        this.prefix = "";
        this.suffix = "";
    }
}
