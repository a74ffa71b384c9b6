/*
 * Tracks playback of an export preview. The d_2 and f_2 methods implemented here either clear the
 * playing flag through setPlaying, post to endedLiveData whether a position equals the timeline
 * duration, or hand the editor a position. c, a and g need the editor field set first; while it is
 * null they return early, though a still clears the flag.
 */
package com.huawei.hms.videoeditor.ui.mediaexport.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import logging.Logger2;

public class ExportPreviewViewModel extends AndroidViewModel implements HuaweiVideoEditor.d_2, HuaweiVideoEditor.f_2 {

    public final Application application;

    public final MutableLiveData<Boolean> playingLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> endedLiveData = new MutableLiveData<>();

    public boolean playing = false;

    /**
     * The Editor object
     */
    public HuaweiVideoEditor editor;

    public ExportPreviewViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    /**
     * Keeps the plain field and the LiveData in step. postValue lets any thread call this, and if
     * several posts arrive before the main thread runs, observers see only the last value.
     */
    public final void setPlaying(boolean value) {
        playing = value;
        playingLiveData.postValue(value);
    }

    @Override
    public void e() {
    }

    @Override
    public void h() {
    }

    @Override
    public void d() {
        setPlaying(false);
    }

    @Override
    public void c(long currentTimeline) {
        if (editor == null) {
            return;
        }
        HVETimeLine timeLine = editor.r();
        if (null == timeLine) {
            return;
        }
        // Exact equality only: with a duration of 5000, a position of 4999 or 5001 posts false.
        boolean isEnd = timeLine.duration == currentTimeline;
        endedLiveData.postValue(isEnd);
    }

    @Override
    public void f() {
        Logger2.error("onPlayFailed!!!");
        setPlaying(false);
    }

    @Override
    public void a() {
        setPlaying(false);

        if (editor != null) {
            editor.A(0);
        }
    }

    @Override
    public void g(int start, int end) {
        if (editor == null) {
            return;
        }
        HVETimeLine timeLine = editor.r();
        if (null == timeLine) {
            return;
        }
        // A negative x is clamped, so -40 becomes 0 before it reaches the editor.
        long startTime = timeLine.x < 0 ? 0 : timeLine.x;
        // The seek is done once the frame at startTime is shown; the preview then stands still.
        editor.B(startTime, () -> setPlaying(false));
    }
}
