/*
 * An EventListener for a content query. On success it takes the first MaterialsCutContent from the
 * ContentResponse and builds a MaterialsDownloadResourceEvent from it. It then hands that event to
 * MaterialDownloader with a DownloadRequest that reports back to the wrapper. Every failure
 * becomes a MaterialsException passed to wrapper.onError.
 */
package app.connect;

import ai.effects2.MediaExtractorWrapper;
import app.material.MaterialDownloader;
import app.materials.MaterialsDownloadResourceEvent;
import app.request.content.ContentRequestQueue;
import app.request.content.ContentResponse;
import app.util6.PrefsStore;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;
import render2.DownloadRequest;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Hears the answer of a material detail query: the first material it holds is downloaded, and the
 * download's outcome reaches the wrapper's callback through render2.DownloadRequest. A failed query
 * (2) or an answer without materials (14) reaches it as an error.
 */
public final class RequestCallback implements EventListener {
    public final PrefsStore prefs;
    public final MediaExtractorWrapper wrapper;
    public WeakReference<ContentRequestQueue> queueRef;

    public RequestCallback(PrefsStore prefs, MediaExtractorWrapper wrapper) {
        this.prefs = prefs;
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(BaseEvent event, BaseResponse response) {
        // The response is cast to ContentResponse without a check, so any other response type
        // throws ClassCastException here.
        List<MaterialsCutContent> contents = ((ContentResponse) response).contents;
        // A null list and an empty list are treated alike: the request ends with code 14 and no
        // download starts.
        if (contents == null || contents.isEmpty()) {
            wrapper.onError(new MaterialsException("cutContent is null", 14L));
            return;
        }
        // Only the first content is used; any further items are ignored.
        MaterialsCutContent content = contents.get(0);
        MaterialsDownloadResourceEvent download = new MaterialsDownloadResourceEvent();
        download.context = HVEEditorLibraryApplication.c;
        download.contentId = content.w;
        // contentType comes from getType(); the other download fields are copied straight from the
        // content.
        download.contentType = content.getType();
        download.url = content.A;
        download.checksum = content.G;
        download.encryptionKey = content.L;
        download.categoryId = content.H;
        download.categoryName = content.I;
        download.contentName = content.u;
        // The DownloadRequest is given the wrapper, the content and this event together, and the
        // download's outcome goes through it.
        MaterialDownloader.downloadMaterial(download, new DownloadRequest(wrapper, content, download));
    }

    @Override
    public void onError(BaseEvent event, long errorCode, String message) {
        // The query's own errorCode is dropped; the wrapper always receives code 2 with the
        // listener's message.
        wrapper.onError(new MaterialsException(message, 2L));
    }
}
