/*
 * Runs a loop that feeds extractor samples into a codec and waits for each output frame to reach
 * the renderer's texture. It then draws the frame, reads its pixels into one shared buffer, and
 * hands frames inside the startMs to endMs window to the listener. Callers set durationUs,
 * startMs, endMs and listener before decodeFrames. Clearing running from another thread ends the
 * loop at its next check.
 */
package media.frame;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

import extractor.MediaExtractorWrapper;

import media.pipeline.FrameRenderer;

import app.util6.LogUtils;

public final class FrameDecoder {
    /**
     * Divisor for progress percentages, so it must hold the track duration before decoding.
     */
    public long durationUs=1L;
    /**
     * In milliseconds, and multiplied by 1000 before comparing with microsecond timestamps.
     */
    public long startMs;
    public long endMs;
    public volatile boolean running = true;
    public FrameCallback listener;
    public FrameDecoder(){

    }
    public void decodeFrames(MediaExtractorWrapper extractor,com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.f_2 codec,FrameRenderer gpuHelper,ByteBuffer buffer,int width,int height){
        boolean inputDone = false;
        boolean eosQueued = false;
        while (!inputDone && running)
        {
            // Once end of stream is queued, no input buffer is requested; -1 skips the input step.
            int inputIdx = eosQueued ? -1 : codec.a();
            if (inputIdx >= 0)
            {
                int sampleSize = extractor.readSampleData(codec.b(inputIdx));
                if (sampleSize > 0) {
                    codec.b(inputIdx, sampleSize, extractor.getSampleTime(), 0);
                    extractor.advance();
                } else {
                    // EOS: Signal it.
                    codec.b(inputIdx, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    eosQueued = true;
                }
            }

            final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            final int outputIdx = codec.a(info);
            if (outputIdx >= 0)
            {
                // A frame past endMs, or the end-of-stream buffer, ends decoding. Progress is set
                // to 100, onStart is sent with zero values, and this buffer is released without
                // rendering.
                if((info.presentationTimeUs>endMs*1000) || ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)){
                    listener.onProgress(100);
                    listener.onStart(0,0L,"");

                    inputDone=true;
                }
                boolean ifRender = !inputDone;
                codec.a(outputIdx, ifRender);
                if (!ifRender)
                {
                    continue;
                }

                long startTimeMillis0 = System.currentTimeMillis();

                //Render OpenGL Texture
                synchronized (gpuHelper.frameLock) {
                    // Polls every 5 ms until the renderer flags a new frame, then clears the flag
                    // so the next frame waits again. An interrupt is only logged, and waiting
                    // continues.
                    while (!gpuHelper.frameReady) {
                        try {
                            gpuHelper.frameLock.wait(5);
                        } catch (InterruptedException e) {
                            LogUtils.logInfo("Interrupt error "+e.getMessage());
                        }
                    }
                    gpuHelper.frameReady = false;
                }
                gpuHelper.shader.checkGlError("before updateTexImage");
                gpuHelper.surfaceTexture.updateTexImage();
                gpuHelper.renderFrame();

                gpuHelper.readPixels(buffer);

                long startTimeMillis1 = System.currentTimeMillis();
                LogUtils.logWarning("decode cost time:"+ (startTimeMillis1-startTimeMillis0));

                // With startMs 1000, endMs 3000 and durationUs 6,000,000, a frame at 1,500,000 µs
                // is delivered with progress 25. The same buffer is overwritten for every frame,
                // so the listener must use it before returning.
                if(info.presentationTimeUs>=startMs*1000 && info.presentationTimeUs<=endMs*1000) {
                    listener.onProgress((int) (info.presentationTimeUs * 100.0 / durationUs));
                    listener.onFrame(buffer, width, height, info.presentationTimeUs);//data return here
                }

            }
            // All decoded frames have been rendered, we can stop playing now
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
            {
                inputDone = true;
            }
        }
    }
}
