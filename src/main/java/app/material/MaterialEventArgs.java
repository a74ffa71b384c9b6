/*
 * Holds, in final fields, the arguments of one material download: a status listener, an id, the
 * MaterialsDownloadResourceEvent request, and the data path, URL and key strings, each assigned
 * unchanged by the constructor.
 */
package app.material;

import app.materials.MaterialsDownloadResourceEvent;

public final class MaterialEventArgs {
    public final String dataKey;
    public final String dataPath;
    public final String dataUrl;
    public final String id;
    public final StatusListener listener;
    public final MaterialsDownloadResourceEvent request;

    public MaterialEventArgs(StatusListener statusListener, String id, MaterialsDownloadResourceEvent materialsDownloadResourceEvent, String dataPath, String dataUrl, String dataKey) {
        this.listener = statusListener;
        this.id = id;
        this.request = materialsDownloadResourceEvent;
        this.dataPath = dataPath;
        this.dataUrl = dataUrl;
        this.dataKey = dataKey;
    }
}
