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

    public AssetEntry(EffectAsset effectAsset) {
        this.asset = effectAsset;
    }
}
