/*
 * A single object implements many unrelated callback interfaces and routes each callback to the
 * object held in target, cast to the type that callback expects. Only timeUsToTargetTime reads
 * kind. Every other method assumes target already has the one type it needs, so an instance passed
 * as an interface whose method expects a different target type fails with ClassCastException when
 * called. The two final fields are the only state.
 */
package androidx.media3.extractor.flac;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.huawei.hms.audioeditor.ui.common.widget.seekbar.AudioVerticalSeekBar;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioBalancePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.asset.c_2;
import com.huawei.hms.videoeditor.sdk.asset.d_2;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingListAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverImageAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.ColorCutoutFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GeneralSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransparencyPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.MySeekBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

import util.MathUtil;

import java.util.regex.Pattern;

import widget.Panel;

import media.pipeline.ReverseVideoTask;
import media.pipeline.FrameSink;
import media.pipeline.ProgressSource;
import media.pipeline.SkyWaterDetector;

import tasks.PngSequenceDecoder;
import tasks.ListenerRegistry;
import tasks.PlayerController;
import tasks.ThumbnailParams;

import decoding.BufferedDecoder;
import decoding.PooledOutputBuffer;

import codec.ChunkBuffer;
import codec.QueueDecoder;

import extraction.StreamInfo;
import extraction.TimestampSeeker;

import calc.GrsState;

import app.util6.LogUtils;

/**
 * Forwards each interface callback to the wrapped target; {@code kind} selects the timestamp conversion.
 */
public final class a_2 implements BinarySearchSeeker.SeekTimestampConverter, ThumbnailParams.Callback, ListenerRegistry.ListenerInvocation, TimestampSeeker.TimestampConverter,
        MediaCodecUtil.ScoreProvider, ChunkBuffer.Owner, AudioVerticalSeekBar.a_2, MainHorizontalScrollView.c_2, Panel.Callback,
        FaceBlockingListAdapter.a_2, CoverImageAdapter.a_2, MySeekBar.c_2, HuaweiVideoEditor.e_2, MySeekBar.a_2 {

    /**
     * Read only by timeUsToTargetTime: 0 means a FlacStreamMetadata target, and any other value
     * means a StreamInfo target.
     */
    public final int kind;
    /**
     * Cast separately in each callback, so its runtime type must match whichever interface method
     * will be invoked.
     */
    public final Object target;

    public a_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Scores a codec for the Format held in target: 1 if the codec supports it, 0 if not, and -1
     * when the support query throws, so a failed query ranks below an unsupported codec.
     */
    @Override
    public final int getScore(Object o1) {
        Format target1 = (Format) target;
        MediaCodecInfo info = (MediaCodecInfo) o1;
        Pattern pattern = MediaCodecUtil.PROFILE_PATTERN;
        try {
            return info.isFormatSupported(target1) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }

    @Override
    public final void a(int i) {
        AudioBalancePanelFragment fragment = (AudioBalancePanelFragment) target;
        int ignored = AudioBalancePanelFragment.t0;
        // C() runs before i is stored into A.w; keep this order.
        fragment.C();
        fragment.A.w = i;
    }

    /**
     * Treats i as a percentage: stores it, echoes it as text through K, converts it to a
     * two-decimal fraction, applies that to the selected visual asset and then calls the editor's
     * A.
     */
    @Override
    public final void b(int i) {
        TransparencyPanelFragment transparencyPanelFragment = (TransparencyPanelFragment) target;
        transparencyPanelFragment.H = i;
        transparencyPanelFragment.G.K(String.valueOf(i));
        // Example: i = 37 gives 37 / 100 = 0.37 after rounding to two decimals.
        float opacity = (float) GrsState.round(GrsState.divide(transparencyPanelFragment.H, 100.0F), 2);
        HVEAsset asset = transparencyPanelFragment.G.q();
        // Falls back to p() when q() yields nothing or no editor is attached; if p() is also null,
        // the method returns before touching any asset or timeline.
        if (asset == null || transparencyPanelFragment.F == null) {
            asset = transparencyPanelFragment.G.p();
            if (asset == null) {
                return;
            }
        }
        // Only these two asset kinds receive the Q value; any other asset goes straight to the
        // editor call below.
        d_2 visualAsset = null;
        if (asset instanceof c_2) {
            visualAsset = (c_2) asset;
        } else if (asset instanceof HVEImageAsset) {
            visualAsset = (HVEImageAsset) asset;
        }
        if (visualAsset != null) {
            Pattern pattern = LogUtils.PATTERN;
            float previous = visualAsset.Q;
            visualAsset.Q = opacity;
            // Key frames are updated through k() only when the value actually changes, so
            // repeating the same percentage does no extra work.
            if (Float.compare(previous, opacity) != 0) {
                com.huawei.hms.videoeditor.sdk.keyframe.a_2 keyFrames = visualAsset.K;
                if (keyFrames != null) {
                    keyFrames.k();
                }
            }
        }
        // Calls A with the timeline's x value; skipped when there is no editor or no timeline.
        HuaweiVideoEditor huaweiVideoEditor = transparencyPanelFragment.F;
        if (huaweiVideoEditor != null) {
            HVETimeLine timeLine = huaweiVideoEditor.r();
            if (timeLine != null) {
                transparencyPanelFragment.F.A(timeLine.x);
            }
        }
    }

    /**
     * Returns a used output buffer to the decoder's free pool under decoder.lock. It clears the
     * buffer, pushes it onto availableOutputBuffers, and wakes one waiting thread if input is
     * queued.
     */
    @Override
    public final void releaseOutputBuffer(ChunkBuffer chunk) {
        QueueDecoder decoder = (BufferedDecoder) target;
        PooledOutputBuffer output = (PooledOutputBuffer) chunk;
        synchronized (decoder.lock) {
            boolean canDecode = false;
            output.clear();
            // Post-increment push: with count 2, the buffer goes into slot 2 and the count becomes
            // 3. The array must have a free slot at count.
            int count = decoder.availableOutputBufferCount;
            decoder.availableOutputBufferCount = count + 1;
            decoder.availableOutputBuffers[count] = output;
            // The count is at least 1 right after the push, so this test comes down to whether any
            // input is queued.
            if (!decoder.queuedInputBuffers.isEmpty() && decoder.availableOutputBufferCount > 0) {
                canDecode = true;
            }
            if (canDecode) {
                // notify wakes a single waiter and must be called while holding lock, which the
                // synchronized block ensures.
                decoder.lock.notify();
            }
        }
    }

    @Override
    public final void invoke(PngSequenceDecoder.EventListener listener) {
        PlayerController.PlaybackUpdate update = (PlayerController.PlaybackUpdate) target;
        // Passes the stored playWhenReady flag together with its change reason.
        listener.onPlayWhenReadyChanged(update.playbackInfo.playWhenReady, update.playWhenReadyChangeReason);
    }

    /**
     * Sets the interrupted flag on each present stage of the reverse task for the selected asset
     * (q(), else p()). Only c_2 assets are handled, and nothing happens when t() returns null.
     */
    @Override
    public final void onCancel() {
        EditPreviewViewModel editPreviewViewModel = ((VideoClipsActivity) target).F;
        editPreviewViewModel.getClass();
        EditPreviewViewModel.t();
        HVEAsset asset = editPreviewViewModel.q();
        if (asset == null) {
            asset = editPreviewViewModel.p();
        }
        if ((asset instanceof c_2) && EditPreviewViewModel.t() != null) {
            // The task is looked up by the asset's x value. Each stage is checked for null
            // separately, so any stages that exist are still interrupted when others are missing.
            ReverseVideoTask reverseVideoTask = EditPreviewViewModel.t().u(asset.x).H;
            if (reverseVideoTask != null) {
                FrameSink frameSink = reverseVideoTask.frameSink;
                if (frameSink != null) {
                    frameSink.interrupted = true;
                    LogUtils.logWarning("interrupt!");
                }
                ProgressSource progressSource = reverseVideoTask.progressSource;
                if (progressSource != null) {
                    progressSource.interrupted = true;
                }
                SkyWaterDetector skyWaterDetector = reverseVideoTask.skyWaterDetector;
                if (skyWaterDetector != null) {
                    skyWaterDetector.interrupted = true;
                }
            }
        }
    }

    @Override
    public final void onSeekFinished() {
        GeneralSpeedFragment generalSpeedFragment = (GeneralSpeedFragment) target;
        HuaweiVideoEditor huaweiVideoEditor = generalSpeedFragment.F;
        HVEAsset hVEAsset = generalSpeedFragment.M;
        // Passes the asset's n and t values to w once seeking ends; F and M must both be non-null
        // here.
        huaweiVideoEditor.w(hVEAsset.n, hVEAsset.t);
    }

    /**
     * Maps microseconds to a sample index. Kind 0 delegates to FlacStreamMetadata. Any other kind
     * multiplies by sampleRate, divides by one million and clamps the result into 0 to
     * totalSamples - 1.
     */
    @Override
    public final long timeUsToTargetTime(long timeUs) {
        int mode = kind;
        Object obj = target;
        switch (mode) {
            case 0:
                return ((FlacStreamMetadata) obj).getSampleNumber(timeUs);
            default:
                StreamInfo streamInfo = (StreamInfo) obj;
                // Example: 1,500,000 us at 44,100 Hz gives 66,150, which is kept as is only when
                // it is below totalSamples. Multiplying before dividing avoids truncating
                // fractional seconds.
                return MathUtil.clamp((timeUs * (long) streamInfo.sampleRate) / 1000000, 0L, streamInfo.totalSamples - 1);
        }
    }

    @Override
    public final void a(boolean checked) {
        ColorCutoutFragment colorCutoutFragment = (ColorCutoutFragment) target;
        String valueOf = "";
        if (checked) {
            valueOf = String.valueOf(colorCutoutFragment.I.getProgress());
        }
        colorCutoutFragment.H.K(valueOf);
    }
}
