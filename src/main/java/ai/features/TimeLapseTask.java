package ai.features;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.util.sa_2;

import java.util.ArrayList;

import ai.effects2.ErrorCodeHolder;
import ai.effects2.ImageProcessor;
import aitimelapse.TimeLapseScreen;
import app.timelapse.FrameResult;
import common.ImageFrame;
import reporting.GrsState;

public final class TimeLapseTask implements Runnable {
    public final MoonSceneHolder holder;
    public final String imagePath;
    public final long startTime;
    public final TimeLapseCallback callback;

    @Override
    public void run() {
        ImageProcessor processor = holder.analyzer;
        String path = this.imagePath;
        Bitmap bitmap = ImageProcessor.decodeBitmap(path);
        ErrorCodeHolder errorCodeHolder = new ErrorCodeHolder();
        sa_2.e("enter image timeLapse first detect");
        if (TextUtils.isEmpty(path)) {
            sa_2.d("skyWaterPath is null");
            errorCodeHolder = null;
        } else if (processor.sceneAnalyzer == null) {
            sa_2.d("moonSceneAnalyzer is null!");
            errorCodeHolder = null;
        } else {
            ImageFrame frame = new ImageFrame(bitmap);
            if (bitmap != null) {
                long analyseStart = System.currentTimeMillis();
                ArrayList secondOutput = new ArrayList<>();
                ArrayList firstOutput = new ArrayList<>();
                SparseArray results = processor.sceneAnalyzer.analyse(frame, firstOutput, secondOutput, Boolean.TRUE);
                processor.firstDetect = false;
                sa_2.e("alveLor analyse cost time: " + (System.currentTimeMillis() - analyseStart));
                if (results.size() > 0) {
                    errorCodeHolder.code = ((FrameResult) results.get(0)).code;
                }
            } else {
                sa_2.d("decode bitmap is null");
                errorCodeHolder = null;
            }
        }
        if (errorCodeHolder == null) {
            GrsState.reportCost(System.currentTimeMillis() - startTime, path, "AiTimeLapse_AiTimeLapse", "01");
        } else if (callback != null) {
            callback.onResult(errorCodeHolder.code);
        }
    }

    public TimeLapseTask(MoonSceneHolder holder, String imagePath, long startTime, TimeLapseScreen.Listener callback) {
        this.holder = holder;
        this.imagePath = imagePath;
        this.startTime = startTime;
        this.callback = callback;
    }
}
