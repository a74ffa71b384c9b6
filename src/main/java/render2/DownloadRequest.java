/*
 * Serves two unrelated roles, chosen by the constructor and recorded in mode. In mode 0 it is a
 * download listener: it forwards results to the DownloadCallback held in the wrapper's extractor
 * field, saves the downloaded path on the cut content, and reports an event through
 * MediaExtractorWrapper.reportEvent. In mode 1 it builds a query string from a map of NameValue
 * entries, using a charset from EditorUtils.getSupportedCharset. The three Object fields are cast
 * to whatever the chosen mode stored, so methods of one mode must not be used on an object built
 * for the other.
 */
package render2;

import ai.effects2.MediaExtractorWrapper;
import app.materials.MaterialsDownloadResourceEvent;
import app.material.StatusListener;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;
import materials.DownloadCallback;
import time.EditorUtils;
import video.storage.MaterialsCutStore;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class DownloadRequest implements StatusListener {

    public final int mode;
    public final Object charset;
    public final Object params;
    public final Object target;

    /**
     * In mode 0, target holds the wrapper, charset the cut content and params the event.
     */
    public DownloadRequest(MediaExtractorWrapper mediaExtractorWrapper, MaterialsCutContent materialsCutContent, MaterialsDownloadResourceEvent materialsDownloadResourceEvent) {
        this.mode = 0;
        this.target = mediaExtractorWrapper;
        this.charset = materialsCutContent;
        this.params = materialsDownloadResourceEvent;
    }

    @Override // app.material.StatusListener
    public final void onFailure(Exception e) {
        EditorUtils.newBuilder("onDownloadFailed value is : ").append(e.getMessage());
        MediaExtractorWrapper mediaExtractorWrapper = (MediaExtractorWrapper) this.target;
        DownloadCallback downloadCallback = (DownloadCallback) mediaExtractorWrapper.extractor;
        // The callback may be absent, but the event is reported either way.
        if (downloadCallback != null) {
            downloadCallback.onException(e);
        }
        // A failure is reported with success false, no file and code 14.
        MediaExtractorWrapper.reportEvent(mediaExtractorWrapper, (MaterialsDownloadResourceEvent) this.params, null, false, 14);
    }

    @Override // app.material.StatusListener
    public final void onStatus(String str) {
        MediaExtractorWrapper mediaExtractorWrapper = (MediaExtractorWrapper) this.target;
        DownloadCallback downloadCallback = (DownloadCallback) mediaExtractorWrapper.extractor;
        if (downloadCallback != null) {
            downloadCallback.onSuccess(str);
        }
        ((MaterialsCutContent) this.charset).y = str;
        new MaterialsCutStore().saveMaterialsCutContent((MaterialsCutContent) this.charset);
        // A success is reported with the downloaded file and code 0.
        MediaExtractorWrapper.reportEvent(mediaExtractorWrapper, (MaterialsDownloadResourceEvent) this.params, new File(str), true, 0);
    }

    @Override // app.material.StatusListener
    public final void onProgress(int i) {
        MediaExtractorWrapper mediaExtractorWrapper = (MediaExtractorWrapper) this.target;
        DownloadCallback downloadCallback = (DownloadCallback) mediaExtractorWrapper.extractor;
        if (downloadCallback != null) {
            downloadCallback.onFailure(i);
        }
    }

    /**
     * Does nothing; in this class only onStatus stores and reports a result.
     */
    @Override // app.material.StatusListener
    public final void onComplete(File file) {
    }

    /**
     * In mode 1, params and target start as empty maps, and only params is read by hasParams and
     * toString.
     */
    public DownloadRequest(String str) {
        this.mode = 1;
        this.charset = EditorUtils.getSupportedCharset(str);
        this.params = new HashMap();
        this.target = new HashMap();
    }

    public final boolean hasParams() {
        // Only valid in mode 1, where params is a Map.
        return !((Map) this.params).isEmpty();
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.mode) {
            case 1:
                Map map = (Map) this.params;
                if (map.isEmpty()) {
                    return "";
                }
                // The builder is pre-sized at about 20 characters per pair.
                StringBuilder sb = new StringBuilder(map.size() * 20);
                for (NameValue nameValue : (Collection<NameValue>) map.values()) {
                    String trim = nameValue.name.trim();
                    String trim2 = nameValue.value.trim();
                    // Names are only trimmed. Values are URL-encoded unless the entry is an
                    // EncodedNameValue whose encoded flag is false. For example, name " q " with
                    // value "a b" gives "q=a+b".
                    if (!(nameValue instanceof EncodedNameValue) || ((EncodedNameValue) nameValue).encoded) {
                        try {
                            trim2 = URLEncoder.encode(trim2, (String) this.charset);
                        } catch (UnsupportedEncodingException e) {
                            // the value is kept unencoded
                        }
                    }
                    // The separator is added only once the builder holds text, so there is no
                    // leading "&". Pairs appear in the map's iteration order.
                    sb.append(sb.length() > 0 ? "&" : "").append(trim).append('=').append(trim2);
                }
                return sb.toString();
            default:
                // Mode 0 falls back to Object's default string.
                return super.toString();
        }
    }
}
