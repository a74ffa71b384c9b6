/*
 * Reacts to the end of a video encode run: on success it reports 100 percent and passes the
 * generator's frame count, analysis cost and output path to the listener, then zeroes those
 * counters; on failure it reports error 20112 unless the message is "interrupt".
 */
package ai.effects;

import app.util6.LogUtils;
import media.frame.FrameCallback;
import media.pipeline.SkyWaterDetector;

public final class EncodeCallback implements SkyWaterDetector.Callback {
    public final TimeLapseGenerator holder;

    public final long startTime;

    public final FrameCallback listener;

    public final String outputPath;

    public EncodeCallback(TimeLapseGenerator holder, long startTime, FrameCallback listener, String outputPath) {
        this.holder = holder;
        this.startTime = startTime;
        this.listener = listener;
        this.outputPath = outputPath;
    }

    /**
     * Intermediate encoder progress is ignored; the listener only hears 100 once the encode
     * succeeds.
     */
    @Override
    public final void onProgress(long progress) {
    }

    @Override
    public final void onFinished(boolean success, String msg) {
        LogUtils.logWarning("videoEncoder onFinished :" + success + " msg:" + msg);
        long endTime = System.currentTimeMillis();
        if (success) {
            LogUtils.logWarning("videoEncoder success");
            listener.onProgress(100);
            TimeLapseGenerator generator = holder;
            listener.onStart(generator.frameCount, generator.analysisCost, outputPath);
            LogUtils.logWarning("alveLor analyse cost time: " + (endTime - startTime));
            // Counters are reset only after they are reported, so the next run starts from zero.
            generator.frameCount = 0;
            generator.analysisCost = 0L;
        } else {
            // An interrupted encode is not reported as an error
            if (!msg.equals("interrupt")) {
                listener.onError(20112, "mediaCodec running onFinished.");
            }
        }
    }
}
