/*
 * Immutable bundle describing one effect: name, a Layer, an int type, a path and an HVEEffect.a_2
 * value. getType returns the stored type.
 */
package video.track;

import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;

public final class EffectInfo {
    public final String name;
    public final Layer params;
    public final int type;
    public final String path;
    public final HVEEffect.a_2 effectType;

    public EffectInfo(String name, Layer params, int type, String path, HVEEffect.a_2 effectType) {
        this.name = name;
        this.params = params;
        this.type = type;
        this.path = path;
        this.effectType = effectType;
    }

    public int getType() {
        return this.type;
    }
}
