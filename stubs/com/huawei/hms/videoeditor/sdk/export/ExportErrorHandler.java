// Stands in for the video-editor SDK core's export error callback
// com.huawei.hms.videoeditor.sdk.export.ExportErrorHandler (not in the tree, not served).
package com.huawei.hms.videoeditor.sdk.export;

public interface ExportErrorHandler {
    /** An export part failed: type 1 interrupted, 2 an encoder or decoder error. */
    void onExportError(int type, String message);
}
