/*
 * Looks up the item at index in fragment.G and records position under the item's id in
 * fragment.H.A. Only then does it ask fragment.B to download that item, so the position is already
 * stored when the download begins.
 */
package texts;

import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment;

import bean.MaterialItem;

/**
 * The font list's item listener: a font not yet on the device is marked downloading and fetched.
 */
public final class FontClickHandler {
    public final EditTextStyleFragment fragment;

    public FontClickHandler(EditTextStyleFragment fragment) {
        this.fragment = fragment;
    }

    public void onDownload(int position, int index) {
        MaterialItem item = fragment.G.get(index);
        fragment.H.A.put(item.id, position);
        fragment.B.downloadFont(item);
    }
}
