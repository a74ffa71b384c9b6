/*
 * A plain mutable record that is handed along when a material's download changes. Every field is
 * public and set by the sender, and error stays null unless the sender sets it.
 */
package s8;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;

/**
 * A change of one material's download: its place in the list, its state, the material, the
 * progress in percent and the error that ended it, if any.
 */
public final class MaterialChange {
    public int index;
    public int type;
    public String contentId;
    public MaterialsCutContent content;
    public int progress;
    public Exception error;
}
