/*
 * Detects faces for every segment of an asset's input list and reuses earlier results when a saved
 * input file matches the current inputs. Image segments are decoded, resized and analysed on this
 * thread, and each non-empty result is saved to a file named by the image's SHA-256 before it
 * joins the manager's faceBoxes. Other segments are collected and handed to
 * FaceDetectManager.detectFaces with the same listener. The state lives on the asset's
 * FaceDetectManager: faceBoxes, inputs, the analysed-image count, elapsedMs and totalSteps are all
 * written here.
 */
package app.ralvarix;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.sdk.asset.d_2;
import com.huawei.hms.videoeditor.sdk.util.HVEUtil;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ai.effects.FaceDetectManager;
import app.filter.AnalyzeListener;
import app.util6.LogUtils;
import app.util6.MediaUtils;
import nornemex.FenreNexAnalyzer;
import nornemex.FaceResult;
import mlsdk.BitmapUtils;
import time.EditorUtils;
import video.track.Layer;
import video.track.TrackSegment;

/**
 * Runs face detection for the segments in asset.n0 and stores the boxes on the asset's
 * FaceDetectManager. Image segments are analysed here; all other segments go to detectFaces. Every
 * result reaches the caller through one FenreNexDetectListener.
 */
public final class FaceDetectTask implements Runnable {
    /**
     * The fields hold the constructor arguments. They are read only in run, where they go to
     * FenreNexDetectListener.
     */
    public final AnalyzeListener callback;
    public final long startTime;
    public final d_2 asset;

    public FaceDetectTask(d_2 asset, AnalyzeListener callback, long startTime) {
        this.asset = asset;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // 执行人脸检测
        FaceDetectManager faceDetectManager = asset.m0;
        // This is set before any other work, so it is true even when detection later fails.
        faceDetectManager.faceReady = true;
        List<TrackSegment> inputs = asset.n0;
        FenreNexDetectListener callback1 = new FenreNexDetectListener(asset, callback, startTime);
        LogUtils.logWarning("the use of fenreNex method");
        String projectFilePath = FaceDetectManager.faceCacheDir + File.separator + faceDetectManager.editorId + File.separator + "input";
        // True only when a saved input file's text equals the Gson JSON of inputs. That case reads
        // the cached boxes.
        boolean projectChanged = false;
        ArrayList<String> projectFileList = k_2.u(projectFilePath);
        // A null or empty listing leaves the flag false and goes straight to detection.
        if (projectFileList != null && projectFileList.size() > 0) {
            for (int i = 0; i < projectFileList.size(); i++) {
                String fileContent = k_2.A(projectFileList.get(i));
                // 比较fileContent和project的内容，如果相同则使用缓存，不同则不使用缓存
                String projectJson = new Gson().toJson(inputs);
                if (projectJson.equals(fileContent)) {
                    projectChanged = true;
                    break;
                }
            }
        }
        boolean loadCacheFile = false;
        if (projectChanged) {
            // A matching cache that yields no boxes leaves loadCacheFile false, so fresh detection
            // still runs. At most 20 boxes are kept: with 27 boxes, subList(0, 20) keeps the first
            // 20 in a new list.
            faceDetectManager.faceBoxes = faceDetectManager.getFaceBoxForUi(inputs, asset);
            if (!faceDetectManager.faceBoxes.isEmpty()) {
                if (faceDetectManager.faceBoxes.size() > 20) {
                    faceDetectManager.faceBoxes = new ArrayList<>(faceDetectManager.faceBoxes.subList(0, 20));
                }
                loadCacheFile = true;
                // The cache path reports zero elapsed time and the count as it already stands on
                // the manager.
                callback1.onDetectSuccess(faceDetectManager.errorCount, 0);
                LogUtils.logWarning("use VideoCache");
            }
        }
        if (loadCacheFile) {
            return;
        }
        // Fresh detection starts from an empty box list and records the inputs on the manager.
        faceDetectManager.faceBoxes = new ArrayList<>();
        faceDetectManager.inputs = inputs;
        ArrayList<TrackSegment> inputList = new ArrayList<>();
        for (TrackSegment trackSegment : inputs) {
            // HVEUtil.d decides from the label whether the segment is handled here as an image.
            // The label is then used as the bitmap file path.
            if (HVEUtil.d(trackSegment.label)) {
                LogUtils.logWarning("enter startImageFaceDetect");
                String bitmapPath = trackSegment.label;
                if (!bitmapPath.isEmpty()) {
                    faceDetectManager.clearEngine();
                    Bitmap bmp = MediaUtils.decodeBitmap(bitmapPath);
                    // 对宽高进行缩放
                    int width = bmp.getWidth();
                    int height = bmp.getHeight();
                    // Scales so the shorter side becomes 640 pixels, up or down. 1280x720 gives
                    // scale 640/720 ≈ 0.889, or about 1138x640. 320x240 gives 2.667, or about
                    // 853x640.
                    int maxSide = 640;
                    float minSide;
                    if (width > height) {
                        minSide = (float) height;
                    } else {
                        minSide = (float) width;
                    }
                    float scale = (float) maxSide / minSide;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    int w = width;
                    int h = height;
                    // createBitmap applies the matrix to the full w×h area with filtering on.
                    bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
                    if (bmp == null) {
                        LogUtils.logWarning("Bitmap is null");
                        continue;
                    }

                    long start = System.currentTimeMillis();

                    // Frame index 0 is passed. The results are read back through the static
                    // getAllFaceTemplates, not from this call.
                    faceDetectManager.engine.analyseFrame(0, bmp);

                    List<FaceResult> faceResults = FenreNexAnalyzer.getAllFaceTemplates();

                    long middle = System.currentTimeMillis();
                    EditorUtils.logDebugBuilderLong(EditorUtils.createBuilder("img analyseFrame--"), middle - start);

                    // Counts each analysed image, and this count becomes the first argument of
                    // onDetectSuccess. elapsedMs adds the analyse time in milliseconds.
                    faceDetectManager.errorCount++;
                    faceDetectManager.elapsedMs += middle - start;

                    ArrayList<Layer> layers = new ArrayList<>();
                    for (int t = 0; t < faceResults.size(); t++) {
                        FaceResult faceResult = faceResults.get(t);
                        // Each face becomes a Layer holding its id, an encoded string of its
                        // bitmap bytes, the segment's trimOut and its indices.
                        String thumb = com.alibaba.fastjson.util.m_2.s(2, BitmapUtils.toByteArray(faceResult.bitmap));
                        layers.add(new Layer(faceResult.id, thumb, trackSegment.trimOut, faceResult.indices));
                    }

                    LogUtils.logWarning("img faceTemplates--" + (System.currentTimeMillis() - middle));

                    if (layers.size() > 0) {
                        try {
                            String projectId = bitmapPath;
                            // The cache file name is the image file's SHA-256 under the editor's
                            // face folder. Boxes join faceBoxes only after the save succeeds. Any
                            // of the caught exceptions skips both steps and only logs.
                            String md5String = MediaUtils.getFileSha256(new File(projectId), true);
                            String fileName = FaceDetectManager.relativeFaceDir + faceDetectManager.editorId + File.separator + md5String;
                            File saveFile = k_2.b(faceDetectManager.context, fileName, "00face");
                            k_2.k(saveFile, layers);
                            LogUtils.logWarning("cache is success");
                            faceDetectManager.faceBoxes.addAll(layers);
                        } catch (k_2.c_2 | k_2.b_2 | IOException e) {
                            LogUtils.logWarning(EditorUtils.createBuilder("startImageFaceDetect: ")
                                    .append(e.getMessage()).toString());
                        }
                    }
                } else {
                    LogUtils.logWarning(" bitmapPath is null");
                }
            } else {
                inputList.add(trackSegment);
                // Non-image segments are deferred. totalSteps grows by duration - startTime; for
                // example, 5000 - 1000 adds 4000.
                faceDetectManager.totalSteps += (trackSegment.duration - trackSegment.startTime);
            }
        }

        boolean videoListIsEmpty = inputList.isEmpty();
        // Inputs made only of images finish here. If there is any video segment, this block is
        // skipped and the list without the images goes to detectFaces.
        if (videoListIsEmpty) {
            callback1.onProgress(100);
            if (faceDetectManager.faceBoxes != null && (!faceDetectManager.faceBoxes.isEmpty())) {
                try {
                    // Saves the inputs under a random UUID file name in an input folder for the
                    // editor.
                    File saveFile = k_2.b(faceDetectManager.context, FaceDetectManager.relativeFaceDir
                            + faceDetectManager.editorId + File.separator + "input", EditorUtils.randomUuid());
                    k_2.k(saveFile, inputs);
                    LogUtils.logWarning("cache aiFaceInputs success");
                } catch (k_2.c_2 | k_2.b_2 | IOException e) {
                    LogUtils.logWarning(EditorUtils.createBuilder("fenreNexDetect: ")
                            .append(e.getMessage()).toString());
                    // A failed save reports 20101, but execution continues, so onDetectSuccess
                    // still follows.
                    callback1.onError(20101, "fenreNexDetect: " + e.getMessage());
                }
                if (faceDetectManager.faceBoxes.size() > 20) {
                    faceDetectManager.faceBoxes = new ArrayList<>(faceDetectManager.faceBoxes.subList(0, 20));
                }
                // The elapsed time reported is elapsedMs minus startMs.
                callback1.onDetectSuccess(faceDetectManager.errorCount, faceDetectManager.elapsedMs - faceDetectManager.startMs);
            } else {
                // If no image produced a box, including when every save failed, the run ends with
                // 20113.
                callback1.onError(20113, "No face is identified.");
                return;
            }
        }
        if (!videoListIsEmpty) {
            faceDetectManager.detectFaces(inputList, callback1);
        }
    }

}
