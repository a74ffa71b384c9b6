package render2;

import com.huawei.hms.videoeditor.sdk.asset.EffectAsset;

import details.AssetDetails;

/**
 * The asset is fixed at construction; text, subText and details start null and stay mutable.
 */
public final class AssetEntry {
    public final EffectAsset asset;
    public String text;
    public String subText;
    public AssetDetails details;
    /** The body segmentation's mask cache while it runs, its kind (0 body, 1 head) and its analytics name. */
    public ai.effects.VideoBodySegCache info;
    public int segType;
    public String name;

    public AssetEntry(EffectAsset effectAsset) {
        this.asset = effectAsset;
    }
}
