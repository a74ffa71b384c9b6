/*
 * A Runnable whose kind selects one of four actions on two untyped arguments, first and second,
 * which each branch casts to its own types. Kind 0 forwards to DownloadHelper, kind 1 passes
 * decoder statistics to a player, kind 2 swaps a renderer's SurfaceTexture and the Surface built
 * on it, and any other kind opens a media file in a FrameExtractor and records how loading ended.
 * A mismatch between kind and argument types throws ClassCastException when run.
 */
package androidx.media3.exoplayer.offline;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.audio.a_2;

import render.SurfaceRenderer;

import util.Platform;

import app.util6.LogUtils;

import frame.extractor.FrameExtractor;

import demux.MediaExtractorFactory;
import demux.MediaExtractorWrapper;

import codec.DecoderStats;

import java.io.IOException;
import java.util.regex.Pattern;

import tasks.PngSequenceDecoder;
import tasks.SurfacePlayer;

public final class TaskRunnable implements Runnable
{
    /**
     * Branch selector; 0, 1 and 2 have cases, and every other value falls to the frame-extraction
     * branch.
     */
    public final int    kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kindValue, Object firstValue, Object secondValue)
    {
        kind = kindValue;
        first = firstValue;
        second = secondValue;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
        case 0:
            DownloadHelper.c((DownloadHelper) first, (DownloadHelper.Callback) second);
            return;
        case 1:
            a_2.a_3 dispatcher = (a_2.a_3) first;
            DecoderStats listener = (DecoderStats) second;
            dispatcher.getClass();
            // An empty synchronized block acquires and releases the listener's monitor, so it
            // waits for any thread holding that lock to finish.
            synchronized (listener)
            {
            }
            a_2 player = dispatcher.b;
            int version = Platform.version;
            player.v(listener);
            return;

        case 2:
            SurfaceRenderer texRenderer = (SurfaceRenderer) first;
            SurfaceTexture texture = (SurfaceTexture) second;
            // The old texture and surface are kept so they can be released after the new ones are
            // installed and handed to the target.
            SurfaceTexture t = texRenderer.surfaceTexture;
            Surface surface = texRenderer.surface;
            texRenderer.surfaceTexture = texture;
            Surface newSurface = texRenderer.surface = new Surface(texture);
            PngSequenceDecoder.SurfaceTarget listener2 = texRenderer.surfaceTarget;
            if (listener2 != null)
            {
                // The target must be a SurfacePlayer; it receives the freshly built surface before
                // the previous surface is released below.
                SurfacePlayer r = (SurfacePlayer) listener2;
                r.checkThread();
                r.removeCallbacks();
                r.checkThread();
                r.sendMessage(2, 8, null);
                r.attachSurface(newSurface, false);
                r.updateSurfaceSize(-1, -1);
            }
            // Either old reference may be null on the first swap, in which case nothing is
            // released.
            if (t != null)
            {
                t.release();
            }
            if (surface != null)
            {
                surface.release();
            }
            return;
        default:
            FrameExtractor extractor = (FrameExtractor) first;
            String extractFull = (String) second;
            extractor.getClass();
            // The wrapper is created before the try so the finally block can release it on every
            // path, including an IOException.
            MediaExtractorWrapper media = MediaExtractorFactory.create(extractFull);
            try
            {
                media.setDataSource(extractFull);
                extractor.readFormat(media);
                Pattern pattern = LogUtils.charPattern;
                // State moves to 1 once the format is read, then to 2 if loading the frame at time
                // 0 returns 0, else 3. If setDataSource or readFormat throws, the state is left
                // unchanged. If loadIFrame throws, it stays 1.
                extractor.state = 1;
                if (extractor.loadIFrame(0L, media) == 0)
                {
                    extractor.state = 2;
                }
                else
                {
                    extractor.state = 3;
                }
            }
            catch (IOException e)
            {
                LogUtils.logInfo("createHmcMediaExtractor Error : " + e.getMessage());
            }
            finally
            {
                media.release();
            }
            return;
        }
    }
}
