/*
 * Holds one untyped extractor object whose real type depends on how it was set up. It is a
 * DownloadCallback when built from a callback, a SegmentationParams for type 2, or a
 * MediaExtractor once setDataSource gets a non-empty path. onError casts extractor to
 * DownloadCallback, so it only works on instances built from a callback. The static reportEvent
 * completes a pending model-download event keyed by content id, adds a template event for failed
 * type-13 content, and reports any non-zero error code separately.
 */
package ai.effects2;

import android.media.MediaExtractor;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import ai.features.SegmentationParams;
import analytics2.ErrorEvent;
import analytics2.ModelDownloadEvent;
import analytics2.TemplateEvent;
import app.materials.MaterialsDownloadResourceEvent;
import materials.DownloadCallback;
import time.EditorUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 封装MediaExtractor等对象的操作，并上报素材下载事件
 */
public final class MediaExtractorWrapper {

    /**
     * 视构造方式为 MediaExtractor、DownloadCallback 或 SegmentationParams
     */
    public Object extractor;

    /**
     * A null or empty path returns early and leaves extractor untouched. Otherwise extractor is
     * replaced by a new MediaExtractor. An IOException from setDataSource propagates with
     * extractor already replaced.
     */
    public void setDataSource(String assetPath) throws IOException {

        if (TextUtils.isEmpty(assetPath)) {
            return;
        }
        extractor = new MediaExtractor();
       ((MediaExtractor)extractor).setDataSource(assetPath);

    }

    public static void reportEvent(MediaExtractorWrapper adapter,
                                    MaterialsDownloadResourceEvent event,
                                    File file, boolean isSuccess, int errorCode) {
        // 1、查找专题下载事件上报缓存
        ModelDownloadEvent modelDownloadEvent = null;

        final String contentId = event.contentId;
        HashMap<String, ModelDownloadEvent> map = ModelDownloadEvent.pendingDownloads;

        // Without a content id no pending event can be found, so only the error report at the end
        // can run.
        if (!TextUtils.isEmpty(contentId)) {
            EditorUtils.logDebugString("WelmerioEvent10006::getInstance ", contentId);
            modelDownloadEvent = ModelDownloadEvent.pendingDownloads.get(contentId);
        }

        // 2、事件上报
        if (null != modelDownloadEvent) {

            // The end time is stamped before fillAndReport, which receives the error code widened
            // to long.
            modelDownloadEvent.endTime = System.currentTimeMillis();
            long modelDownloadError = errorCode;

            modelDownloadEvent.fillAndReport(modelDownloadError, event, file, isSuccess);

            // Failed downloads of content type 13 also get a template event, spanning from the
            // recorded start time to now.
            if (!isSuccess && 13 == event.contentType) {
                TemplateEvent.report(event.contentId, modelDownloadEvent.startTime, System.currentTimeMillis(),
                        isSuccess, modelDownloadError);
            }
        }

        // Any non-zero code is sent as an error event, even when no pending download event
        // matched.
        if (errorCode != 0) {
            // 3、sdk失败上报
            ErrorEvent.reportError(String.valueOf(errorCode));
        }
    }

    public MediaExtractorWrapper(DownloadCallback callback) {
        this.extractor = callback;
    }

    public void onError(MaterialsException materialsException) {
        EditorUtils.logException(materialsException, EditorUtils.newBuilder("onError:"));
        ((DownloadCallback)extractor).onException(materialsException);
    }

     /**
      * Only type 2 creates SegmentationParams; any other type leaves extractor null.
      */
     public MediaExtractorWrapper(int type) {
    
    if (type != 2) {
  
        this.extractor = null;
        return;
    }
    this.extractor = new SegmentationParams();
}
    
}
