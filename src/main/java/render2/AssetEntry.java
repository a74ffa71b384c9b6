package render2;

import details.AssetDetails;

/**
 * The asset is fixed at construction; text, subText and details start null and stay mutable.
 */
public final class AssetEntry {
    public final com.huawei.hms.videoeditor.sdk.asset.d_2 asset;
    public String text;
    public String subText;
    public AssetDetails details;

    public AssetEntry(com.huawei.hms.videoeditor.sdk.asset.d_2 effectAsset) {
        this.asset = effectAsset;
    }
}
