/*
 * Starts body or head segmentation once the start analysis succeeds. onSuccess opens a progress
 * dialog, picks head or body strings from the code, and chains a BodySegResultCallback through
 * ErrorCodeCallback into a BodySegCallback. When HVEUtil.d accepts the path, the file is decoded,
 * scaled to 480 by 480 and segmented once, and the mask is cached in a file named from the cache
 * key and the file's SHA-256. Otherwise the mapped time range is stored on the cache and
 * VideoFaceDetectTask gets the path and callback. onError posts DispatchRunnable on the UI thread,
 * and onProgress does nothing.
 */
package app.videoclips.segment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.SparseArray;

import app.ralvarix.ErrorCodeCallback;
import app.filter.AnalyzeCallback;
import app.util6.LogUtils;
import app.util6.MediaUtils;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.d_2;
import com.huawei.hms.videoeditor.sdk.util.HVEUtil;
import com.huawei.hms.videoeditor.sdk.util.k_2;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.aibodyseg.BodySegViewModel;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

import ai.effects.VideoBodySegCache;
import ai.effects.VideoFaceDetectTask;
import dialog.ProgressDialog;
import app.render2.DispatchRunnable;
import analyzer.BitmapInput;
import prinolia.analyzer.ByteArrayKey;
import render2.AssetEntry;
import render2.BodySegCallback;
import time.EditorUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class BodySegStartCallback implements AnalyzeCallback {
    /**
     * Compared with int literals, so it is unboxed, and a null code throws NullPointerException in
     * onSuccess. 101230, 201130 and 207130 switch the title and the toasts to the head strings.
     */
    public final Integer segmentCode;
    public final VideoClipsActivity activity;

    public BodySegStartCallback(VideoClipsActivity activity, Integer code) {
        this.activity = activity;
        this.segmentCode = code;
    }

    /**
     * Progress from this start phase is dropped, and the dialog shown later is not updated from
     * here.
     */
    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (!activity.v()) {
            return;
        }
        // Posts DispatchRunnable, carrying this callback and selector 5, to the UI thread.
        activity.runOnUiThread(new DispatchRunnable(this, 5));
    }

    @Override
    public void onSuccess() {
        // When activity.v() is false, nothing is shown and no segmentation starts.
        if (!activity.v()) {
            return;
        }
        // It posted the merged com.welsalia.base.arch.list.e_2 (slot 6), held nowhere: not kept.
        if (activity.v()) {
            String title = activity.getString(R.string.ai_body_seg);
            // these codes select head segmentation instead of body segmentation
            if (segmentCode == 101230 || segmentCode == 201130 || segmentCode == 207130) {
                title = activity.getString(R.string.ai_head_seg);
            }
            // The dialog cannot be dismissed by touch or back, so it stays up until the result
            // callback closes it.
            // Its cancel action was the merged androidx.media3.common.f0_2 (slot 3), held nowhere; the
            // dialog can't be cancelled, so none is kept.
            activity.i0 = new ProgressDialog(activity, () -> { });
            activity.i0.setTitleText(title);
            activity.i0.setCanceledOnTouchOutside(false);
            activity.i0.setCancelable(false);
            activity.i0.show();
        }
        // These strings go to BodySegResultCallback, which toasts the success one in onSuccess and
        // the fail one in onError.
        String successStr = activity.getString(R.string.ai_body_seg_success);
        String failedStr = activity.getString(R.string.ai_body_seg_fail);
        if (segmentCode == 101230 || segmentCode == 201130 || segmentCode == 207130) {
            successStr = activity.getString(R.string.ai_head_seg_success);
            failedStr = activity.getString(R.string.ai_head_seg_fail);
        }
        // The work targets the asset in model.t; with none, it only logs and returns.
        BodySegViewModel model = activity.J;
        BodySegResultCallback segResultCallback = new BodySegResultCallback(activity, successStr, failedStr);
        HVEAsset selectedAsset = model.t;
        if (selectedAsset == null) {
            LogUtils.logError("selectedAsset is null");
            return;
        }
        // The cast needs a d_2; its bodySegEntry, times and path drive the rest, and a null entry
        // ends the call silently.
        d_2 effectAsset = (d_2) selectedAsset;
        LogUtils.logWarning("enter addBodySegEffect");
        long startTime = System.currentTimeMillis();
        AssetEntry segmentEntry = effectAsset.bodySegEntry;
        if (segmentEntry == null) {
            return;
        }
        long startTimeMs = effectAsset.startTime;
        long endTimeMs = effectAsset.endTime;
        String localPath = effectAsset.path;
        ErrorCodeCallback errorCodeCallback = new ErrorCodeCallback(effectAsset, segResultCallback, startTime);
        long ms = System.currentTimeMillis();

        // The cache is created only once and stored on the entry, so later runs on the same entry
        // reuse the same object.
        if (segmentEntry.info == null) {
            segmentEntry.info = new VideoBodySegCache();
        }
        HVEAsset asset = segmentEntry.asset;
        // Asset times are mapped through asset.s from its start in the file before being stored on the cache
        // for the video path.
        long startMs = asset.s(startTimeMs, asset.startOffset);
        long endMs = asset.s(endTimeMs, asset.startOffset);
        VideoBodySegCache cache = segmentEntry.info;
        cache.running = true;

        BodySegCallback bodySegCallback = new BodySegCallback(segmentEntry, errorCodeCallback, ms);
        LogUtils.logWarning("the use of segmentation method");
        if (TextUtils.isEmpty(localPath)) {
            LogUtils.logWarning("path is null");
            return;
        }
        cache.videoFilePath = localPath;
        // HVEUtil.d picks the single-bitmap branch; any other path goes to the video branch below.
        if (HVEUtil.d(localPath)) {
            if (TextUtils.isEmpty(localPath)) {
                String errorInfo = "bitmapPath is null";
                LogUtils.logWarning(errorInfo);
                bodySegCallback.onFail(String.valueOf(20105), errorInfo);
                return;
            }
            // The file name is cacheKey followed by the file's SHA-256, so key seg_ and hash ab12
            // give bodySegDir/seg_ab12, and an unchanged file maps to the same mask file.
            StringBuilder cachePathBuilder = new StringBuilder();
            cachePathBuilder.append(cache.cacheKey);
            cachePathBuilder.append(MediaUtils.getFileSha256(new File(localPath), false));
            String fileName = cachePathBuilder.toString();
            File cacheFileInfo = new File(EditorUtils.appendValue(new StringBuilder().append(VideoBodySegCache.bodySegDir), File.separator, fileName));
            // A cached mask skips detection: onStep(0) and then onSeek(1, 0L) report one frame at
            // zero analysis cost.
            if (cacheFileInfo.exists()) {
                bodySegCallback.onStep(0);
                bodySegCallback.onSeek(1, 0L);
                return;
            }
            Bitmap bitmap = MediaUtils.decodeBitmap(localPath);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Width and height are scaled separately to 480, so the aspect ratio is not kept: 1920
            // by 1080 gives factors 0.25 and about 0.444, both yielding 480.
            float scale = 480.0F / ((float) bitmapWidth);
            float scale1 = 480.0F / ((float) bitmapHeight);
            matrix.postScale(scale, scale1);

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            // ARGB_8888 uses 4 bytes per pixel, so the buffer below holds 480 * 480 * 4 = 921600
            // bytes, matching the 480 by 480 FrameInfo.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            BitmapInput.FrameInfo videoFrameInfo = new BitmapInput.FrameInfo(480, 480, 0, 0);
            ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(buffer);
            BitmapInput bitmapInput = new BitmapInput(buffer, videoFrameInfo);
            long startDetectTime = System.currentTimeMillis();
            // The entry at key 0 holds the mask bytes, and an empty result counts as a failed
            // detection with error 20101.
            SparseArray bodyCutOutBytes = cache.segmenter.analyseFrame(bitmapInput, new ArrayList<>());
            long endDetectTime = System.currentTimeMillis();
            if (bodyCutOutBytes.size() > 0) {
                // One frame and its detection time in ms are added to the cache counters, which
                // onSeek then reports.
                cache.frameCount++;
                cache.analyseCostTotal = cache.analyseCostTotal + (endDetectTime - startDetectTime);
                byte[] segBytes = ((ByteArrayKey) bodyCutOutBytes.get(0)).data;
                bodySegCallback.onStep(0);
                try {
                    String tempFile = VideoBodySegCache.bodySegRelDir + File.separator + fileName;
                    k_2.i(segBytes, k_2.b(cache.context, tempFile, "bodySeg"));
                    LogUtils.logWarning("cache is success");
                } catch (k_2.c_2 | k_2.b_2 | IOException e) {
                    EditorUtils.appendExceptionLog(e, EditorUtils.newBuilder("startPrinoLiaDetect FileUtil saveImageByte error : "));
                    bodySegCallback.onFail(String.valueOf(20101), EditorUtils.newBuilder("startPrinoLiaDetect FileUtil saveImageByte error : ").append(e.getMessage()).toString());
                }
                // Starting from zeroed counters, a 35 ms detection gives onSeek(1, 35); the
                // counters then reset so the next run starts at zero.
                bodySegCallback.onSeek(cache.frameCount, cache.analyseCostTotal);
                cache.frameCount = 0;
                cache.analyseCostTotal = 0L;
            } else {
                String errorInfo = "detect is failed";
                LogUtils.logWarning("detect is failed");
                bodySegCallback.onFail(String.valueOf(20101), errorInfo);
            }
        } else {
            LogUtils.logWarning("enter getThumbNail");
            if (TextUtils.isEmpty(localPath)) {
                String errorInfo = "VideoPath is null";
                LogUtils.logWarning(errorInfo);
                bodySegCallback.onFail(String.valueOf(20105), errorInfo);
                return;
            }
            // The video branch stores the mapped range: startMs 2000 and endMs 7000 set
            // durationSec to 5000.
            cache.startMs = startMs;
            cache.endMs = endMs;
            cache.durationSec = endMs - startMs;
            // VideoFaceDetectTask gets the cache, the path and the segmentation callback, under
            // the label startVideoSegDetect.
            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.a("startVideoSegDetect", new VideoFaceDetectTask(cache, localPath, bodySegCallback));
        }
    }
}
