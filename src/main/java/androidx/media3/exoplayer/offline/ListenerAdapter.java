/*
 * One object implements several unrelated callback interfaces and routes each callback to the
 * single owner object supplied at construction. Each callback casts owner to the type it expects,
 * so an instance only works for the callback that matches its owner; invoking any other callback
 * throws ClassCastException. The track-selection and requirements callbacks forward straight to
 * static methods on the owner's class. The buffer callback returns a buffer to a decoder's pool.
 * The two a overloads update an audio balance panel or a time-lapse fragment.
 */
package androidx.media3.exoplayer.offline;

import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;

import com.huawei.hms.audioeditor.ui.common.widget.seekbar.AudioVerticalSeekBar;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioBalancePanelFragment;
import com.huawei.hms.videoeditor.ui.common.view.ScaleBar;
import com.huawei.hms.videoeditor.ui.mediaeditor.timelapse.TimeLapseFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.timelapse.TimeLapseViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;

import debug.DebugLog;

import codec.ChunkBuffer;

import decoding.BufferedDecoder;

import buffer.OutputBuffer;

public final class ListenerAdapter implements RequirementsWatcher.Listener, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        AudioVerticalSeekBar.a_2, ScaleBar.b_2, ChunkBuffer.Owner
{

    /**
     * Receives whichever callback target this instance serves; its runtime type decides which
     * callbacks are usable.
     */
    public final Object owner;

    public ListenerAdapter(Object obj)
    {
        super();
        owner = obj;
    }

    /**
     * Forwards to static a on RandomTrackSelection.Factory with the owner as that factory.
     */
    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition)
    {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) owner, definition);
    }

    /**
     * Hands the watcher and its new state to static b on DownloadManager, with owner as the
     * manager.
     */
    @Override
    public final void onRequirementsStateChanged(RequirementsWatcher watcher, int state)
    {
        DownloadManager.b((DownloadManager) owner, watcher, state);
    }

    /**
     * Recycles a finished buffer into the owning decoder's pool of available buffers.
     */
    @Override
    public final void onTrackSelected(ChunkBuffer configuration)
    {
        OutputBuffer chunkSource = (BufferedDecoder.PooledBuffer) configuration;
        BufferedDecoder decoder = (BufferedDecoder) owner;
        // Calling getClass fails with NullPointerException when owner is null, before the buffer
        // is touched.
        decoder.getClass();
        // The buffer is cleared before pooling so the next taker receives it empty rather than
        // holding stale data.
        chunkSource.clear();
        decoder.availableBuffers.add(chunkSource);
    }

    @Override
    public final void a(int balance)
    {
        AudioBalancePanelFragment audioBalancePanelFragment = (AudioBalancePanelFragment) owner;
        int i = AudioBalancePanelFragment.t0;
        // C runs on the panel before the new balance is stored into field y of A.
        audioBalancePanelFragment.C();
        audioBalancePanelFragment.A.y = balance;
    }

    /**
     * When checked, K receives the string from E.b(F) and L receives F; when unchecked, K gets ""
     * and L gets 360. With F = 90, checked posts 90 and unchecked posts 360. All of this is
     * skipped when g0 is null.
     */
    @Override
    public final void a(boolean isChecked)
    {
        TimeLapseFragment timeLapseFragment = (TimeLapseFragment) owner;
        String b = timeLapseFragment.E.b(timeLapseFragment.F);
        EditPreviewViewModel editPreviewViewModel = timeLapseFragment.g0;
        if (editPreviewViewModel != null)
        {
            if (!isChecked)
            {
                b = "";
            }
            editPreviewViewModel.K(b);
            EditPreviewViewModel editPreviewViewModel2 = timeLapseFragment.g0;
            int i2 = 360;
            if (isChecked)
            {
                i2 = timeLapseFragment.F;
            }
            editPreviewViewModel2.L.postValue(Integer.valueOf(i2));
        }
        // Only on uncheck, the view model's t is set to F, and only when h0 exists.
        if (!isChecked)
        {
            TimeLapseViewModel timeLapseViewModel = timeLapseFragment.h0;
            if (timeLapseViewModel != null)
            {
                timeLapseViewModel.t = timeLapseFragment.F;
            }
        }
        int i3 = DebugLog.level;
    }

}
