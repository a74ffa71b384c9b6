package app.material;

import app.materials.MaterialsDownloadResourceEvent;

/**
 * Holds one material download's listener, id, request, local path, URL and key. Every field is
 * final and set only in the constructor.
 */
public final class MaterialEventArgs {
    public final String dataKey;
    public final String dataPath;
    public final String dataUrl;
    public final String id;
    public final StatusListener listener;
    public final MaterialsDownloadResourceEvent request;

    public MaterialEventArgs(StatusListener statusListener, String str, MaterialsDownloadResourceEvent materialsDownloadResourceEvent, String str2, String str3, String str4) {
        this.listener = statusListener;
        this.id = str;
        this.request = materialsDownloadResourceEvent;
        this.dataPath = str2;
        this.dataUrl = str3;
        this.dataKey = str4;
    }
}
