/*
 * Hosts the editor's preview timeline: a ruler view, a horizontal scroll container and three track
 * lists (main line, mute and waveform), all sharing the fragment's view model and a
 * TrackItemProvider created here. onViewCreated wires the views, adapters and scroll and touch
 * listeners. The observers registered in initObserver push unit-width and zoom-level changes into
 * the ruler and into every BaseTrackView inside the TouchDragLayout rows. A touch down while
 * playing pauses the timeline, and a short tap is reported to the view model. Lifecycle methods
 * keep the current time across recreation, drive the playback controller and release caches and
 * track views on teardown.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.common.BaseEditFragment;
import com.huawei.hms.audioeditor.ui.common.widget.AudioLayoutManager;
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView;
import com.huawei.hms.audioeditor.ui.editor.clip.ClipTrimController;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.MainLineRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.SoundRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.WaveTrackRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MLTimelineView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainHorizontalScrollView;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MainRecyclerView;
import com.huawei.hms.audioeditor.ui.viewmodel.TrackItemProvider;

import controller.MuteScrollListener;
import controller.ScaleStateListener;
import controller.ScrollSyncListener;
import controller.TimelineLayoutListener;
import controller.TimelineScrollListener;

import cache.CacheManager;

import app.trackview.BaseTrackView;
import app.trackview.TouchDragLayout;
import app.ui.observers.LiveDataObserver;

import app.util3.AppUtils;
import log.LogUtil;

public class EditPreviewFragment extends BaseEditFragment implements View.OnTouchListener,
        MainHorizontalScrollView.ScrollCallback, MainHorizontalScrollView.TouchCallback {
    /**
     * Subtracted from both track lists' left margins; at 0 each margin equals the computed left
     * padding.
     */
    public static final int ZERO_OFFSET = 0;

    public boolean isInit = false;

    public MLTimelineView timeLineView;

    public String trackId = "";

    /**
     * Read on each ACTION_DOWN to decide whether the timeline must be paused before the user
     * drags.
     */
    public boolean isPlaying;

    /**
     * Saved and restored under the key "mCurrentTime", so it survives fragment recreation.
     */
    public long currentTime = 0;

    public double zoomPointX = 0;

    public MainHorizontalScrollView scrollView;

    public MainRecyclerView recyclerView;

    public MainLineRecyclerViewAdapter mainLineAdapter;

    public TrackItemProvider editorState;

    public SoundRecyclerViewAdapter soundRecyclerViewAdapter;

    public DefaultPlayControlView playControlView;

    public ClipTrimController previewController;

    public RecyclerView mMuteRecycler;
    public ConstraintLayout fatherConstraintLayout;
    public View view;
    public ConstraintLayout childConstraintLayout;
    public WaveTrackRecyclerViewAdapter waveTrackAdapter;
    public RecyclerView waveTrackRecyclerView;
    public long viewTouchDownTime = 0;
    /**
     * Holds the ACTION_DOWN coordinates, truncated to whole pixels, for the tap test on ACTION_UP.
     */
    public final Point point = new Point();
    public AudioLayoutManager myLinearLayoutManager;
    /**
     * Compared in setZoomLevel; starting at 1 means a first update to level 1 rebuilds nothing
     * unless a reload is forced.
     */
    public int currentZoomLevel = 1;
    /**
     * When true, onTouch swallows every event before any handling.
     */
    public boolean isNotTouchEvent = false;
    /** Where the scroll view stands in its scrollable range, 0 to 1. */
    public float scrollPercent;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment framework attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_audio_edit_preview, container, false);
        return view;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        timeLineView = view.findViewById(R.id.mainTimeLine);
        scrollView = view.findViewById(R.id.mainLayout);
        recyclerView = view.findViewById(R.id.list_view);
        playControlView = view.findViewById(R.id.top_play_control_view);
        waveTrackRecyclerView = view.findViewById(R.id.waveTrack_layout);
        mMuteRecycler = view.findViewById(R.id.mute_recycler);
        fatherConstraintLayout = (ConstraintLayout) view.findViewById(R.id.father_constraint);
        this.view = view.findViewById(R.id.view);
        childConstraintLayout = (ConstraintLayout) view.findViewById(R.id.constraintLayout_child);

        // In right-to-left layouts the scroll container is mirrored with a negative X scale, and
        // otherwise the scale is reset to normal.
        if(AppUtils.isRtlLayout()) {
            scrollView.setScaleX(-1f);
        }else {
            scrollView.setScaleX(1f);
        }
        // The ruler shares this view model, and its own zoom level and unit width seed the live
        // values; postValue delivers them later on the main thread, so observers see them after
        // registration.
        timeLineView.viewModel = viewModel;
        timeLineView.viewModel.zoomLevelLive.postValue(timeLineView.zoomLevel);
        timeLineView.viewModel.unitWidthLive.postValue(timeLineView.unitWidth);

        getContext();
        // A fresh provider is made on every view creation and published both as a field and
        // through LiveData for other observers.
        TrackItemProvider trackItemProvider = new TrackItemProvider();
        editorState = trackItemProvider;
        viewModel.trackItemProvider = trackItemProvider;
        viewModel.trackItemProviderData.postValue(trackItemProvider);

        timeLineView.computeTotalWidth();
        mainLineAdapter = new MainLineRecyclerViewAdapter(activity, editorState, viewModel);
        // setHasStableIds throws once an adapter has observers, so it is only set before the
        // adapter is attached.
        if(!mainLineAdapter.hasObservers()){
            mainLineAdapter.setHasStableIds(true);
        }
        myLinearLayoutManager = new AudioLayoutManager(getContext());
        recyclerView.setLayoutManager(myLinearLayoutManager);
        recyclerView.setAdapter(mainLineAdapter);
        recyclerView.bindViewModel(viewModel);
        // Left padding is half the screen width minus 18dp, putting time zero near the screen's
        // horizontal centre; e.g. a 1080px screen at density 3 gives 540 - 54 = 486px.
        int timeLineLeftPadding = AppUtils.getScreenWidth(activity) / 2 - AppUtils.dpToPx(18f);
        ConstraintLayout.LayoutParams  layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.leftMargin = timeLineLeftPadding - ZERO_OFFSET;
        recyclerView.setLayoutParams(layoutParams);
// 设置静音轨道布局
        timeLineView.computeTotalWidth();
        soundRecyclerViewAdapter = new SoundRecyclerViewAdapter(activity, editorState, viewModel);
        if(!soundRecyclerViewAdapter.hasObservers()){
            soundRecyclerViewAdapter.setHasStableIds(true);
        }
        AudioLayoutManager soundLinearLayoutManager = new AudioLayoutManager(getContext());
        mMuteRecycler.setLayoutManager(soundLinearLayoutManager);
        mMuteRecycler.setAdapter(soundRecyclerViewAdapter);
        recyclerView.bindViewModel(viewModel);

        // The waveform list gets its own horizontal layout manager and the same left margin, so
        // its rows line up with the main tracks.
        waveTrackAdapter = new WaveTrackRecyclerViewAdapter(activity, viewModel);
        //LinearLayoutManager 水平排列方式
        LinearLayoutManager waveTrackLayoutManager = new AudioLayoutManager(getContext());
        waveTrackLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        waveTrackRecyclerView.setLayoutManager(waveTrackLayoutManager);
        waveTrackRecyclerView.setAdapter(waveTrackAdapter);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) waveTrackRecyclerView.getLayoutParams();
        layoutParams1.leftMargin = timeLineLeftPadding - ZERO_OFFSET;
        waveTrackRecyclerView.setLayoutParams(layoutParams1);

        // The scroll view reports scroll and touch changes back to this fragment; blocking
        // descendant focus keeps child views from taking focus.
        scrollView.touchCallback = this;
        scrollView.scrollCallback = this;
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // This fragment's onTouch handles touches on the main list, the waveform list and the
        // scroll container.
        recyclerView.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
        waveTrackRecyclerView.setOnTouchListener(this);
        scrollView.setOnTouchListener(this);
        // Pinch-scale state is handled by a ScaleStateListener holding this fragment.
        scrollView.scaleCallback = new ScaleStateListener(this);

        // Each scroll and layout listener gets this fragment so it can read and update the shared
        // views and fields.
        recyclerView.setOnScrollListener(new TimelineScrollListener(this));
        timeLineView.addOnLayoutChangeListener(new TimelineLayoutListener(this));
        recyclerView.addOnScrollListener(new ScrollSyncListener(this));

        mMuteRecycler.addOnScrollListener(new MuteScrollListener(this));
        // The controller is given the activity and the play control view; both references are
        // cleared in onDestroyView.
        previewController = new ClipTrimController(activity, playControlView);
        viewModel.timelinePlayListener = this;
    }

    @Override
    public final void onDestroyView() {
        // Teardown empties both tiers of the shared CacheManager, calls j() on the controller's
        // editor if one exists, and drops the controller's activity and view references.
        if (previewController != null) {
            CacheManager cacheManager = CacheManager.Holder.INSTANCE;
            cacheManager.secondaryCache.clear();
            cacheManager.primaryCache.clear();
            HuaweiAudioEditor braveVel = previewController.braveVel;
            if (braveVel != null) {
                braveVel.j();
            }
            previewController.activity = null;
            previewController.playControlView = null;
        }
        // Rows are emptied from the last child backwards, so removing one child never shifts the
        // index of the next one to visit.
        try {
            if (recyclerView != null) {
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    if (recyclerView.getChildAt(i) instanceof TouchDragLayout) {
                        TouchDragLayout trackFrameLayout = (TouchDragLayout) recyclerView.getChildAt(i);
                        for (int k = trackFrameLayout.getChildCount() - 1; k >= 0; k--) {
                            trackFrameLayout.removeView(trackFrameLayout.getChildAt(k));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so super.onDestroyView still runs.
            LogUtil.error("onDestroyView failed " +e.getMessage());
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses through the activity only when the controller has an editor and reports that it
        // is playing.
        if (previewController != null && previewController.braveVel != null){
            if (previewController.isPlaying){
                previewController.activity.pauseTimeLine();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On resume the controller is passed to the editor's i() and its editorCallback to g(),
        // when an editor exists.
        if (previewController != null) {
            HuaweiAudioEditor huaweiBraveVel = previewController.braveVel;
            if (huaweiBraveVel != null) {
                huaweiBraveVel.i(previewController);
                previewController.braveVel.g(previewController.editorCallback);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle on first creation leaves currentTime at 0.
        if (savedInstanceState != null) {
            currentTime = savedInstanceState.getLong("mCurrentTime");
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // Must use the same key that onCreate reads back.
        outState.putLong("mCurrentTime", currentTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void initObserver() {
        // A new unit width rescales the ruler and the tracks; a new zoom level rebuilds them.
        viewModel.unitWidthLive.observe(activity, this::updateTimeLineScale);
        // Observers use the activity as lifecycle owner; a zoom change passes isTrackReload false,
        // so tracks are rebuilt only when the level actually differs.
        viewModel.zoomLevelLive.observe(activity, level -> setZoomLevel(level, false));
        // Action events go to a LiveDataObserver bound to this fragment.
        viewModel.actionEvent.observe(activity, new LiveDataObserver(this, 4));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so no view under this listener scrolls or reacts
        // while the flag is set.
        if (isNotTouchEvent) {
            return true;
        }
        try {
            int eventAction = event.getAction();
            int eventCode = eventAction & event.getActionMasked();
            switch (eventCode) {
                case MotionEvent.ACTION_DOWN:
                    // 记录long型按下的时间值
                    point.x = (int) event.getX();         //放下位置的X坐标
                    point.y = (int) event.getY();         //放下时位置的Y坐标
                    viewTouchDownTime = System.currentTimeMillis();
                    // Touching down during playback pauses the timeline first, so the user scrolls
                    // a stopped timeline.
                    if (isPlaying) {
                        LogUtil.info("pauseTimeLine:");
                        activity.pauseTimeLine();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    long viewTouchUpTime = System.currentTimeMillis();
                    // 获取移动的坐标
                    float endX = event.getX();
                    float endY = event.getY();
                    //位置差
                    float dx = point.x - endX;
                    float dy = point.y - endY;
                    // 点击事件的判断条件
                    if (Math.abs(dx) < 20 && Math.abs(dy) < 20 && viewTouchUpTime - viewTouchDownTime <= 500) {
                        viewModel.t("");
                    }
                    break;
            }
        } catch (Exception e) {
            // Failures are logged, and false is still returned so the touched view keeps its own
            // handling.
            LogUtil.info(e.getMessage());
        }
        return false;
    }
    /**
     * 更新时间轴和音轨的缩放比例。
     *
     * @param newTimeLineScale 缩放比例
     */
    public final void updateTimeLineScale(double newTimeLineScale) {
        // The ruler is updated only once a zoom level has been posted; its width is reset to the
        // computed total so it stays as wide as the scroll content.
        if (viewModel.zoomLevelLive.getValue() != null) {
            timeLineView.zoomLevel = viewModel.zoomLevelLive.getValue().intValue();
            timeLineView.unitWidth = newTimeLineScale;
            timeLineView.buildLabels(); //    时间刻度刷新缩放
//            保持MLTimelineView和滚动容器宽度一致
            ViewGroup.LayoutParams params = timeLineView.getLayoutParams();
            params.width = (int)timeLineView.computeTotalWidth();
            timeLineView.setLayoutParams(params);
        }

        // Only rows currently present as children are rescaled; children that are not
        // TouchDragLayout pass null and are skipped by setTrackScale.
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                TouchDragLayout trackFrameLayout = null;
                if (recyclerView.getChildAt(i) instanceof TouchDragLayout) {
                    trackFrameLayout = (TouchDragLayout) recyclerView.getChildAt(i);
                }
                setTrackScale(newTimeLineScale, trackFrameLayout);
            }
        }
        if (waveTrackRecyclerView != null) {
            for (int i = 0; i < waveTrackRecyclerView.getChildCount(); i++) {
                TouchDragLayout trackFrameLayout = null;
                if (waveTrackRecyclerView.getChildAt(i) instanceof TouchDragLayout) {
                    trackFrameLayout = (TouchDragLayout) waveTrackRecyclerView.getChildAt(i);
                }
                setTrackScale(newTimeLineScale, trackFrameLayout);
            }
        }
    }

    /**
     * Stores the new scale on each BaseTrackView in the row and posts requestLayout, so the
     * relayout runs on a later main-thread pass.
     */
    public static void setTrackScale(double newTrackScaleValue, TouchDragLayout trackFrameLayout){
        if (trackFrameLayout != null) {
            for (int k = 0; k < trackFrameLayout.getChildCount(); k++) {
                    if (trackFrameLayout.getChildAt(k) instanceof BaseTrackView) {
                    BaseTrackView trackView = (BaseTrackView) trackFrameLayout.getChildAt(k);
                    trackView.trackScaleTimes = newTrackScaleValue;
                    trackView.post(trackView::requestLayout);
                }
            }
        }
    }


    /**
     * Every present track gets the level at once; the adapters are fully rebound only when the
     * level changes or a reload is forced, and the scroll position is then restored from
     * seekTimeLive because content widths changed.
     */
    public final void setZoomLevel(int level, boolean isTrackReload) {
        // 设置每个音轨的缩放级别
        if (recyclerView != null) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                TouchDragLayout trackFrameLayout = null;
                if (recyclerView.getChildAt(i) instanceof TouchDragLayout) {
                    trackFrameLayout = (TouchDragLayout) recyclerView.getChildAt(i);
                }
                applyZoomToTrack(level, trackFrameLayout);
            }
        }

        if (waveTrackRecyclerView != null) {
            for (int i = 0; i < waveTrackRecyclerView.getChildCount(); i++) {
                TouchDragLayout trackFrameLayout = null;
                if (waveTrackRecyclerView.getChildAt(i) instanceof TouchDragLayout) {
                    trackFrameLayout = (TouchDragLayout) waveTrackRecyclerView.getChildAt(i);
                }
                applyZoomToTrack(level, trackFrameLayout);
            }
        }

        if (currentZoomLevel != level || isTrackReload) {
            mainLineAdapter.notifyDataSetChanged();
            waveTrackAdapter.notifyDataSetChanged();
            // The raw LiveData value is cast to Long, so seekTimeLive is expected to hold a Long.
            LiveData liveData = viewModel.seekTimeLive;
            if (liveData != null) {
                Object value = liveData.getValue();
                if (value != null) {
                    // 滑动到当前的时间
                    Long time = ((Long) value);
                    scrollToTime(time);
                }
            }
        }
        // Updated last, so the comparison above uses the previous level.
        currentZoomLevel = level;
    }

    public final void scrollToTime(long time) {
        // 滑动到特定的时间
        // 获取总的timeLine 距离
        double timelineTotalScaleWidth = timeLineView.computeTotalWidth();
        long totalTime = timeLineView.duration;
        // scrollX = time × total width ÷ duration, rounded to a whole pixel; e.g. time 30000,
        // width 6000, duration 60000 gives 3000 px.
        int scrollX = (int)AppUtils.roundDouble(AppUtils.safeDivide(AppUtils.preciseMultiply(time, timelineTotalScaleWidth), totalTime), 0);
        LogUtil.info("+scrollX: "+scrollX );
        // Only the horizontal position changes; the vertical offset stays 0.
        scrollView.scrollTo(scrollX,0);
    }

    /**
     * A null row is ignored; otherwise each BaseTrackView child applies the level itself.
     */
    public static void applyZoomToTrack(int zoomLevel, TouchDragLayout trackFrameLayout){
        if (trackFrameLayout != null) {
            for (int k = 0; k < trackFrameLayout.getChildCount(); k++) {
                if (trackFrameLayout.getChildAt(k) instanceof BaseTrackView) {
                    BaseTrackView trackView = (BaseTrackView) trackFrameLayout.getChildAt(k);
                    trackView.applyZoomLevel(zoomLevel);
                }
            }
        }
    }

    /**
     * Sets the given time on each BaseTrackView in the row; a null row does nothing.
     */
    public static void applyTimeToTrack(long time, TouchDragLayout trackFrameLayout) {
        if (trackFrameLayout != null) {
            for (int k = 0; k < trackFrameLayout.getChildCount(); k++) {
                if (trackFrameLayout.getChildAt(k) instanceof BaseTrackView) {
                    BaseTrackView trackView = (BaseTrackView) trackFrameLayout.getChildAt(k);
                    trackView.setCurrentTime(time);
                }
            }
        }
    }
}
