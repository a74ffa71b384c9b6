/*
 * Updates many editor screens from a single androidx Observer. Each instance pairs a screen object
 * with an integer kind. onChanged casts both the target and the emitted value to the types that
 * kind expects, then changes that screen's lists and views. Kinds 0 to 17 each have their own
 * case, and every other kind runs the template-detail branch. Several cases share one pattern:
 * remove a content id from an adapter, check that the reported index still holds the same id, then
 * refresh the row or list. The value type differs per kind, so the kind given at construction must
 * match both the target and the LiveData being observed, or a cast throws ClassCastException.
 */
package app.ui.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialSearchPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectItemFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.videoeditor.fragment.ClipFragment;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVECanvas;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.ui.common.adapter.MaskEffectAdapter;
import com.huawei.hms.videoeditor.ui.common.adapter.TransitionItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.fragment.AnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.viewmodel.AnimationViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectItemFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MaskEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment.StickerItemFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.fragment.StickerAnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.adapter.TextBubblesAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextBubblesFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.viewmodel.TextEditViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.timelapse.TimeLapseViewModel;
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportFragment;
import com.huawei.hms.videoeditor.ui.template.adapter.ModuleEditSelectAdapter;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;
import com.huawei.hms.videoeditor.ui.template.module.activity.TemplateDetailActivity;
import com.huawei.hms.videoeditor.ui.template.view.exoplayer.PageListPlayDetector;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

import toast.ToastUtils;
import app.util3.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.timelapse.DetectParams;
import app.timelapse.AlveLorAnalyzer;
import bean.MaterialItem;
import app.connect.DelayedAction;
import log.LogUtil;
import s8.MaterialChange;
import app.render4.TimedEntry;
import editor.ColorValue;
import compose.ComposeDialog;
import analytics.AppContextHolder;
import logging.Logger2;
import detail.GlobalLayoutListener;
import app.videoclips.segment.DetectCallback;
import dialog.ProgressDialog;
import time.EditorUtils;
import app.ralvarix.TimeLapseCallback;
import media.pipeline.SkyWaterDetector;
import app.face.FaceItem;
import bean.EffectItem;
import event.ModuleEditEvent;
import ai.effects.TimeLapseEncodeTask;
import ai.effects.TimeLapseGenerator;
import text.style.TextStyle;
import template.EditDismissListener;
import app.trackview.BaseTrackView;
import app.trackview.TouchDragLayout;
import app.util6.LogUtils;
import app.util6.MediaUtils;

/**
 * Holds no mutable state of its own. Both fields are final and set once, so everything an instance
 * does follows from the kind and target it was built with.
 */
public final class ObserverDispatcher implements Observer {

    /**
     * Selects the branch in onChanged. Values 0 to 17 have dedicated cases. Any other value,
     * including a negative one, runs the default branch, which casts target to
     * TemplateDetailActivity.
     */
    public final int kind;
    /**
     * The screen the callback updates. Its runtime class must be exactly what the chosen kind's
     * case casts to, because no case checks the type first.
     */
    public final Object target;

    /**
     * The arguments come target first and kind second, which is the reverse of the field order.
     * Swapping them at a call site would not compile, because kind is an int, but mixing up two
     * kinds would compile and fail only at the cast.
     */
    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * LiveData delivers onChanged on the main thread, which is why every case can touch views
     * directly instead of posting to them.
     */
    @Override
    public final void onChanged(Object value) {
        // No case falls through: each one ends in a return, so exactly one branch runs per emitted
        // value.
        switch (this.kind) {
            case 0:
                // Kind 0 reports download progress in the audio search list. The MaterialChange's
                // type is used as the adapter position, and its index is used as the slot in Q.
                AudioMaterialSearchPanelFragment searchFragment = (AudioMaterialSearchPanelFragment) this.target;
                MaterialChange updateMaterialChange = (MaterialChange) value;
                // This log line runs before any check, so stale or out-of-range updates still
                // appear in the log at warn level.
                LogUtil.logWarn("progress:" + updateMaterialChange.progress);
                int searchPosition = updateMaterialChange.type;
                // Stale updates are dropped. The method returns early for a negative position, for
                // an index at or past the end of Q, or when the entry at that index has a w
                // different from contentId. For example, index 5 with Q holding 5 entries returns
                // here.
                if (searchPosition < 0 || updateMaterialChange.index >= searchFragment.Q.size() || !updateMaterialChange.contentId.equals(((MaterialsCutContent) searchFragment.Q.get(updateMaterialChange.index)).w)) {
                    return;
                }
                // findViewHolderForAdapterPosition returns null for a row that is not attached at
                // the moment. An off-screen row therefore gets no update from this call.
                RecyclerView.ViewHolder viewHolderForAdapterPosition = searchFragment.G.findViewHolderForAdapterPosition(searchPosition);
                if (viewHolderForAdapterPosition != null) {
                    ProgressBar progressBar = (ProgressBar) ((RViewHolder) viewHolderForAdapterPosition).itemView.findViewById(
                        com.huawei.hms.audioeditor.ui.R.id.progress_bar);
                    ProgressBar progressBar_cycle = (ProgressBar) ((RViewHolder) viewHolderForAdapterPosition).itemView.findViewById(
                        com.huawei.hms.audioeditor.ui.R.id.progress_bar_cycle);
                    TextView textView = (TextView) ((RViewHolder) viewHolderForAdapterPosition).itemView.findViewById(
                        com.huawei.hms.audioeditor.ui.R.id.progress_value_text);
                    // There are three progress bands. At 0 the bar and text are shown without
                    // setting a value. At 100 both are hidden. Any other value sets the bar and
                    // writes a label, so 42 gives "42%".
                    int progressValue = updateMaterialChange.progress;
                    if (progressValue == 0) {
                        textView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        return;
                    } else if (progressValue == 100) {
                        progressBar.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                        return;
                    } else {
                        progressBar_cycle.setVisibility(View.GONE);
                        progressBar.setProgress(updateMaterialChange.progress);
                        textView.setText(updateMaterialChange.progress + "%");
                        progressBar.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            case 1:
                // Kind 1 handles a sound effect content change. The content id is removed from the
                // adapter's x before the staleness check, so even an update that is then dropped
                // still clears it.
                SoundEffectItemFragment soundEffectFragment = (SoundEffectItemFragment) this.target;
                MaterialChange soundChange = (MaterialChange) value;
                SoundEffectItemFragment.Effects soundEffectAdapter = soundEffectFragment.M;
                String soundContentId = soundChange.contentId;
                soundEffectAdapter.x.remove(soundContentId);
                int soundPosition = soundChange.type;
                // This is the same three-way staleness check as kind 0, but against N instead of
                // Q.
                if (soundPosition < 0 || soundChange.index >= soundEffectFragment.N.size() || !soundChange.contentId.equals(((MaterialsCutContent) soundEffectFragment.N.get(soundChange.index)).w)) {
                    return;
                }
                // The new content replaces slot index in N. notifyDataSetChanged then redraws the
                // whole list rather than a single row.
                soundEffectFragment.N.set(soundChange.index, soundChange.content);
                soundEffectFragment.M.notifyDataSetChanged();
                // When R_2 is set, G() runs and the selection check is skipped. Otherwise D(index,
                // content) runs only if the row's position equals M.y. For example, position 3
                // with y equal to 3 calls D, while position 4 does nothing more.
                if (soundEffectFragment.R_2) {
                    soundEffectFragment.G();
                    return;
                } else {
                    if (soundPosition == soundEffectFragment.M.y) {
                        soundEffectFragment.D(soundChange.index, soundChange.content);
                        return;
                    }
                    return;
                }
            case 2:
                // Kind 2 receives an asset id. It walks the RecyclerView's children, and inside
                // each TouchDragLayout its direct children, looking for a BaseTrackView whose
                // assetId matches.
                EditPreviewFragment editPreviewFragment = (EditPreviewFragment) this.target;
                String changedId = (String) value;
                // If there is no RecyclerView yet, the id is ignored. getChildCount covers only
                // attached views, so a track scrolled out of view is not reached.
                if (editPreviewFragment.recyclerView != null) {
                    for (int i = 0; i < editPreviewFragment.recyclerView.getChildCount(); i++) {
                        if (editPreviewFragment.recyclerView.getChildAt(i) instanceof TouchDragLayout) {
                            TouchDragLayout touchDragLayout = (TouchDragLayout) editPreviewFragment.recyclerView.getChildAt(i);
                            for (int j = 0; j < touchDragLayout.getChildCount(); j++) {
                                if (touchDragLayout.getChildAt(j) instanceof BaseTrackView) {
                                    if (changedId.equals(((BaseTrackView) touchDragLayout.getChildAt(j)).assetId)) {
                                        // postInvalidate schedules a redraw and is allowed from
                                        // any thread. The search returns at the first match, so a
                                        // second view with the same assetId is not redrawn.
                                        touchDragLayout.getChildAt(j).postInvalidate();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            case 3:
                // Kind 3 receives the draft clip list for the clip screen.
                ClipFragment clipFragment = (ClipFragment) this.target;
                List clipList = (List) value;
                // A non-empty list replaces records item by item, refreshes the adapter, hides the
                // empty text and shows the list. An empty list shows the empty text and hides the
                // list, but leaves records and the adapter as they were. draftClipView is made
                // visible on both paths.
                if (clipList.size() > 0) {
                    clipFragment.records.clear();
                    for (TimedEntry sampleItem : (List<TimedEntry>) clipList) {
                        clipFragment.records.add(sampleItem);
                    }
                    clipFragment.adapter.notifyDataSetChanged();
                    clipFragment.emptyTextView.setVisibility(View.GONE);
                    clipFragment.draftClipView.setVisibility(View.VISIBLE);
                    clipFragment.contentList.setVisibility(View.VISIBLE);
                } else {
                    clipFragment.emptyTextView.setVisibility(View.VISIBLE);
                    clipFragment.draftClipView.setVisibility(View.VISIBLE);
                    clipFragment.contentList.setVisibility(View.GONE);
                }
                // resetSelectionState runs after either branch, so it follows every list change,
                // including an empty one.
                clipFragment.resetSelectionState();
                return;
            case 4:
                // Kind 4 starts time-lapse detection for the selected asset. Any Integer other
                // than -1 starts the work. The branch itself posts -1 to t0.A at its end.
                VideoClipsActivity clipsActivity = (VideoClipsActivity) this.target;
                Integer state = (Integer) value;
                if (state.intValue() != -1) {
                    // The progress dialog receives u_2 with tag 7 and the time_lapse_process text.
                    // Both cancel-by-touch and back-cancel are switched off, so only code can
                    // close it.
                    androidx.media3.common.u_2 cancelAction = new androidx.media3.common.u_2(clipsActivity, 7);
                    (clipsActivity.u0 = new ProgressDialog(clipsActivity, cancelAction)).setLoadingText(clipsActivity.getString(R.string.time_lapse_process));
                    clipsActivity.u0.setCanceledOnTouchOutside(false);
                    clipsActivity.u0.setCancelable(false);
                    clipsActivity.u0.show();
                    TimeLapseViewModel timeLapseViewModel = clipsActivity.t0;
                    int mode = timeLapseViewModel.n;
                    // Both speeds are divided by 3 before validation, so a stored 1.5 becomes 0.5.
                    // The range check below accepts only scaled speeds from 0 to 1, which means
                    // stored values from 0 to 3.
                    float firstSpeed = timeLapseViewModel.u / 3.0F;
                    int firstAngle = timeLapseViewModel.t;
                    float secondSpeed = timeLapseViewModel.w / 3.0F;
                    int secondAngle = timeLapseViewModel.v;
                    DetectCallback detectCallback = new DetectCallback(clipsActivity);
                    Logger2.info("enter detectTimeLapse");
                    HVEAsset selectedAsset = timeLapseViewModel.x;
                    String message;
                    // A null asset, or one that is not an HVEImageAsset, only logs an error.
                    // detectCallback is not called on those paths, and the -1 reset at the end
                    // still runs.
                    if (selectedAsset == null) {
                        message = "Selected Asset is null!";
                        Logger2.error(message);
                    } else if (selectedAsset instanceof HVEImageAsset) {
                        HVEImageAsset imageAsset = (HVEImageAsset) selectedAsset;
                        LogUtils.logWarning("enter timeLapseDetect");
                        // This timestamp is the start time passed to u1 on each early failure and
                        // to the TimeLapseCallback on the working path.
                        long currentTimeMillis = System.currentTimeMillis();
                        TimeLapseGenerator timeLapseGenerator = imageAsset.S0;
                        // There are three guards before any work starts. A missing generator and a
                        // tail asset both report 20101 and pass "01" to u1. Bad arguments report
                        // 20105 and pass "05".
                        if (timeLapseGenerator == null) {
                            LogUtils.logWarning("Time lapse engine is null.");
                            detectCallback.onError(20101, "Time lapse engine is null.");
                            imageAsset.u1(currentTimeMillis, "01");
                        } else if (imageAsset.isTail) {
                            LogUtils.logInfo("detectAsset is isTail");
                            detectCallback.onError(20101, "detectAsset is isTail");
                            imageAsset.u1(currentTimeMillis, "01");
                        } else {
                            // Valid input means both scaled speeds are within 0 to 1, both angles
                            // are within -180 to 180 inclusive, and mode is one of 0, 1, 2 or 3.
                            // For example, mode 4, angle 181 or a stored speed of 3.3 (scaled to
                            // 1.1) each fail here.
                            if (firstSpeed < 0.0f || firstSpeed > 1.0f || firstAngle < -180 || firstAngle > 180 || secondSpeed < 0.0f || secondSpeed > 1.0f || secondAngle < -180 || secondAngle > 180 || !(mode == 0 || mode == 1 || mode == 2 || mode == 3)) {
                                LogUtils.logInfo("Illegal argument.");
                                detectCallback.onError(20105, "Illegal argument.");
                                imageAsset.u1(currentTimeMillis, "05");
                            } else {
                                // running is set before any encoder work. An existing encoder is
                                // stopped here, and it is replaced further down only if the bitmap
                                // decodes.
                                timeLapseGenerator.running = true;
                                SkyWaterDetector skyWaterDetector = timeLapseGenerator.encoder;
                                if (skyWaterDetector != null) {
                                    skyWaterDetector.stop();
                                }
                                TimeLapseCallback aiEffectCallback = new TimeLapseCallback(imageAsset, detectCallback, currentTimeMillis);
                                String imagePath = imageAsset.z;
                                LogUtils.logWarning("enter startSkyWaterDetect");
                                // The angles are converted with getRotationRadians before they go
                                // into DetectParams, along with mode, the constant 60 and both
                                // scaled speeds.
                                DetectParams detectParams = new DetectParams(mode, 60, firstSpeed, TimeLapseGenerator.getRotationRadians(firstAngle), secondSpeed, TimeLapseGenerator.getRotationRadians(secondAngle));
                                // A new analyzer is created for every detection and overwrites
                                // whatever the generator held before.
                                timeLapseGenerator.analyzer = AlveLorAnalyzer.create(AppContextHolder.getInstance(), detectParams);
                                // The output file is named from the SHA-256 of the source image,
                                // so the same image always maps to the same directory and
                                // "alveLor.mp4" file.
                                String outputPath = EditorUtils.appendValue(new StringBuilder().append(TimeLapseGenerator.imageDir).append(MediaUtils.getFileSha256(new File(imagePath), true)), File.separator, "alveLor.mp4");
                                String errorMessage;
                                // An empty image path, or a bitmap that fails to decode, reports
                                // 20105 through aiEffectCallback rather than calling
                                // detectCallback directly.
                                if (TextUtils.isEmpty(imagePath)) {
                                    errorMessage = "skyWaterPath is null";
                                    LogUtils.logInfo(errorMessage);
                                    aiEffectCallback.onError(20105, errorMessage);
                                } else {
                                    Bitmap bitmapSkyWater = TimeLapseGenerator.decodeScaledBitmap(imagePath);
                                    if (bitmapSkyWater != null) {
                                        LogUtils.logWarning("enter getThumbNail");
                                        // The encoder for outputPath is created only once a bitmap
                                        // exists. The encode start time is then taken separately
                                        // from the detection start time.
                                        timeLapseGenerator.encoder = new SkyWaterDetector(outputPath);
                                        long encodeStartMillis = System.currentTimeMillis();
                                        MediaFormat.createVideoFormat("video/avc", bitmapSkyWater.getWidth(), bitmapSkyWater.getHeight());
                                        TimeLapseEncodeTask encodeTask = new TimeLapseEncodeTask(timeLapseGenerator, bitmapSkyWater, encodeStartMillis, aiEffectCallback, outputPath);
                                        // Encoding runs on a new background thread, so this
                                        // observer returns at once. The outcome reaches the screen
                                        // through aiEffectCallback.
                                        new Thread(encodeTask).start();
                                    } else {
                                        errorMessage = "bitmapSkyWater is null";
                                        LogUtils.logInfo(errorMessage);
                                        aiEffectCallback.onError(20105, errorMessage);
                                    }
                                }
                            }
                        }
                    } else {
                        message = "select asset not image";
                        Logger2.error(message);
                    }
                    // This runs after every path, including failures. postValue queues the -1 for
                    // later delivery on the main thread instead of setting it inside this
                    // callback.
                    clipsActivity.t0.A.postValue(-1);
                    return;
                }
                return;
            case 5:
                // Kind 5 receives the animation material list for the animation panel.
                AnimationPanelFragment animationPanelFragment = (AnimationPanelFragment) this.target;
                List animationList = (List) value;
                // A null list or an empty list resets N.v to 0 and skips both merging and
                // selection.
                if (animationList == null) {
                    animationPanelFragment.N.v = 0;
                    return;
                }
                if (animationList.isEmpty()) {
                    animationPanelFragment.N.v = 0;
                    return;
                }
                // I.a() runs only when T is 0, and before the merge.
                if (animationPanelFragment.T == 0) {
                    animationPanelFragment.I.a();
                }
                // The merge is all or nothing. If any element is missing from D, the whole emitted
                // list is appended, including elements D already held. N.t is then pointed at D
                // itself before the refresh.
                if (!animationPanelFragment.D.containsAll(animationList)) {
                    LogUtils.logWarning("materialsCutContents is not exist.");
                    animationPanelFragment.D.addAll(animationList);
                    animationPanelFragment.N.t = animationPanelFragment.D;
                    animationPanelFragment.N.notifyDataSetChanged();
                } else {
                    LogUtils.logWarning("materialsCutContents is exist.");
                }
                HVEAsset animationAsset = animationPanelFragment.E;
                String animationType = animationPanelFragment.U;
                AnimationViewModel animationViewModel = animationPanelFragment.O;
                // Enter and leave effects come from the view model. A cycle effect is read only
                // from d_2 assets and is null for any other kind of asset.
                HVEEffect enterEffect = animationViewModel.i(animationAsset);
                HVEEffect leaveEffect = animationViewModel.j(animationAsset);
                HVEEffect cycleEffect = animationAsset instanceof com.huawei.hms.videoeditor.sdk.asset.d_2 ? ((com.huawei.hms.videoeditor.sdk.asset.d_2) animationAsset).J0() : null;
                // U is compared with three different strings, so at most one of the checks below
                // assigns selectedIndex. If the matching effect is null, the index stays 0.
                int selectedIndex = 0;
                if (enterEffect != null && animationType.equals("enter_animation")) {
                    selectedIndex = animationViewModel.k(enterEffect, animationPanelFragment.D);
                }
                if (leaveEffect != null && animationType.equals("leave_animation")) {
                    selectedIndex = animationViewModel.k(leaveEffect, animationPanelFragment.D);
                }
                if (cycleEffect != null && animationType.equals("cycle_animation")) {
                    selectedIndex = animationViewModel.k(cycleEffect, animationPanelFragment.D);
                }
                animationPanelFragment.N.v = selectedIndex;
                // H(E) runs only after N.v holds the new selection.
                animationPanelFragment.H(animationPanelFragment.E);
                return;
            case 6:
                // Kind 6 receives face-blocking materials for the face-blocking screen.
                FaceBlockingFragment faceBlockingFragment = (FaceBlockingFragment) this.target;
                List faceList = (List) value;
                // When l0 is 0, the panel switches views and rebuilds its lists. j0 and M are
                // cleared, and M is reseeded with one FaceItem of type "0" for each entry of
                // X.j(). Each of those paths is also passed to W.j.
                if (faceBlockingFragment.l0 == 0) {
                    faceBlockingFragment.J.setVisibility(View.VISIBLE);
                    faceBlockingFragment.N.setVisibility(View.GONE);
                    faceBlockingFragment.P.setVisibility(View.GONE);
                    faceBlockingFragment.O.a();
                    faceBlockingFragment.j0.clear();
                    faceBlockingFragment.M.clear();
                    for (MaterialItem materialItem : faceBlockingFragment.X.j()) {
                        faceBlockingFragment.W.j(materialItem.path);
                        faceBlockingFragment.M.add(new FaceItem("0", materialItem.path, materialItem, faceBlockingFragment.V));
                    }
                }
                // Items from the emitted list become FaceItems of type "1", with the path run
                // through K. As in kind 5, the whole list is appended if any element is missing
                // from j0.
                if (!faceBlockingFragment.j0.containsAll(faceList)) {
                    LogUtils.logWarning("materialsCutContents is not exist.");
                    faceBlockingFragment.j0.addAll(faceList);
                    for (MaterialItem materialsCutContent : (List<MaterialItem>) faceList) {
                        faceBlockingFragment.M.add(new FaceItem("1", FaceBlockingFragment.K(materialsCutContent.path), materialsCutContent, faceBlockingFragment.V));
                    }
                    // The adapter K may still be null at this point. When it exists, its B is set
                    // to -1 before the refresh.
                    if (faceBlockingFragment.K != null) {
                        faceBlockingFragment.K.B = -1;
                        faceBlockingFragment.K.notifyDataSetChanged();
                    }
                } else {
                    LogUtils.logWarning("materialsCutContents is exist.");
                }
                return;
            case 7:
                // Kind 7 receives effect materials. When L is 0, F is hidden, G.a() runs, and K is
                // cleared with an immediate adapter refresh so the old items disappear even if
                // nothing is merged.
                EffectItemFragment effectItemFragment = (EffectItemFragment) this.target;
                List effectList = (List) value;
                if (effectItemFragment.L == 0) {
                    effectItemFragment.F.setVisibility(View.GONE);
                    effectItemFragment.G.a();
                    effectItemFragment.K.clear();
                    effectItemFragment.C.notifyDataSetChanged();
                }
                // The whole emitted list is appended when any element is missing from K, followed
                // by a second refresh.
                if (!effectItemFragment.K.containsAll(effectList)) {
                    LogUtils.logWarning("materialsCutContents is not exist.");
                    effectItemFragment.K.addAll(effectList);
                    effectItemFragment.C.notifyDataSetChanged();
                } else {
                    LogUtils.logWarning("materialsCutContents is exist.");
                }
                return;
            case 8:
                // Kind 8 hands each PagedList to the adapter A. submitList compares it with the
                // current list and applies the differences.
                CreateFilterActivity createFilterActivity = (CreateFilterActivity) this.target;
                PagedList pagedList = (PagedList) value;
                if (pagedList.size() >= 0) {
                    createFilterActivity.A.submitList(pagedList);
                    return;
                }
                return;
            case 9:
                // Kind 9 handles a mask effect item. The content id is removed from B on every
                // call, before the row check.
                MaskEffectFragment maskEffectFragment = (MaskEffectFragment) this.target;
                EffectItem maskItem = (EffectItem) value;
                MaskEffectAdapter maskEffectAdapter = maskEffectFragment.C;
                String maskContentId = maskItem.contentId;
                maskEffectAdapter.B.remove(maskContentId);
                // This is the reverse form of kind 0's early return. It requires a non-negative
                // position, an index inside O, and the entry at that index still carrying the same
                // id.
                if (maskItem.position >= 0 && maskItem.index < maskEffectFragment.O.size() && maskItem.contentId.equals(((MaterialItem) maskEffectFragment.O.get(maskItem.index)).id)) {
                    RecyclerView.ViewHolder maskHolder = maskEffectFragment.B.findViewHolderForAdapterPosition(maskItem.position);
                    // For an attached row, the progress spinner is hidden and the download icon is
                    // shown again.
                    if (maskHolder != null) {
                        ((ProgressBar) ((com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder) maskHolder).itemView.findViewById(R.id.item_progress_mask_effect)).setVisibility(View.GONE);
                        ((ImageView) ((com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder) maskHolder).itemView.findViewById(R.id.item_download_view_mask_effect)).setVisibility(View.VISIBLE);
                    }
                }
                // The result_illegal toast appears on every call, whether or not the row check
                // passed.
                ToastUtils.makeText(maskEffectFragment.w, Toast.LENGTH_SHORT, maskEffectFragment.getString(R.string.result_illegal));
                ToastUtils.show();
                return;
            case 10:
                // Kind 10 handles a transition item. A null item only sets J.x to true and
                // returns.
                TransitionPanelFragment transitionPanelFragment = (TransitionPanelFragment) this.target;
                EffectItem transitionItem = (EffectItem) value;
                if (transitionItem == null) {
                    transitionPanelFragment.J.x = true;
                    return;
                }
                // The item's index is stored both as the adapter's v and as the fragment's V.
                transitionPanelFragment.J.u.remove(transitionItem.contentId);
                int transitionIndex = transitionItem.index;
                transitionPanelFragment.J.v = transitionIndex;
                transitionPanelFragment.V = transitionIndex;
                // Only a positive index refreshes views. Index 0 still writes 0 into v and V but
                // changes nothing on screen. Inside this block V is positive, so both E and L
                // become VISIBLE.
                if (transitionIndex > 0) {
                    transitionPanelFragment.J.notifyDataSetChanged();
                    transitionPanelFragment.E.setVisibility(transitionPanelFragment.V == 0 ? View.INVISIBLE : View.VISIBLE);
                    transitionPanelFragment.L.setVisibility(transitionPanelFragment.V != 0 ? View.VISIBLE : View.INVISIBLE);
                    TransitionItemAdapter transitionItemAdapter = transitionPanelFragment.J;
                    transitionItemAdapter.x = true;
                    // v was just set to transitionIndex, so this comparison holds and H(material,
                    // true) runs whenever the block is reached.
                    if (transitionIndex == transitionItemAdapter.v) {
                        transitionPanelFragment.H(transitionItem.material, true);
                    }
                }
                return;
            case 11:
                // Kind 11 receives sticker materials. When L is 0, F is hidden, G.a() runs and K
                // is cleared. Unlike kind 7, there is no refresh here; the adapter is notified
                // only if the merge adds items.
                StickerItemFragment stickerItemFragment = (StickerItemFragment) this.target;
                List stickerList = (List) value;
                if (stickerItemFragment.L == 0) {
                    stickerItemFragment.F.setVisibility(View.GONE);
                    stickerItemFragment.G.a();
                    stickerItemFragment.K.clear();
                }
                if (!stickerItemFragment.K.containsAll(stickerList)) {
                    LogUtils.logWarning("materialsCutContents is not exist.");
                    stickerItemFragment.K.addAll(stickerList);
                    stickerItemFragment.C.notifyDataSetChanged();
                } else {
                    LogUtils.logWarning("materialsCutContents is exist.");
                }
                return;
            case 12:
                // Kind 12 builds the sticker animation tabs. A null or empty list is ignored, so
                // the previous tabs and C stay as they were.
                StickerAnimationPanelFragment stickerAnimationPanelFragment = (StickerAnimationPanelFragment) this.target;
                List animationMaterials = (List) value;
                if (animationMaterials != null && !animationMaterials.isEmpty()) {
                    // C is replaced wholesale, whereas kinds 5, 6, 7 and 11 merge into their
                    // lists.
                    stickerAnimationPanelFragment.C.clear();
                    stickerAnimationPanelFragment.C.addAll(animationMaterials);
                    ArrayList tabs = new ArrayList<>();
                    // Each material produces one TextStyle with the same two colours and a 15 dp
                    // size for both states, so the material decides only how many tabs there are.
                    // getClass throws NullPointerException on a null element.
                    for (MaterialItem material : (List<MaterialItem>) animationMaterials) {
                        material.getClass();
                        Integer defaultColor = ContextCompat.getColor(stickerAnimationPanelFragment.w, R.color.tab_text_default_color);
                        Integer tintColor = ContextCompat.getColor(stickerAnimationPanelFragment.w, R.color.tab_text_tint_color);
                        int defaultSize = AppUtils.dpToPx(15.0F);
                        int selectedSize = AppUtils.dpToPx(15.0F);
                        tabs.add(new TextStyle(null, true, defaultColor, tintColor, defaultSize, selectedSize));
                    }
                    // The tabs are set, K.a() runs, and then the tab at index S is selected. S
                    // must be below the number of materials, or get throws
                    // IndexOutOfBoundsException.
                    stickerAnimationPanelFragment.G.d(tabs);
                    stickerAnimationPanelFragment.K.a();
                    stickerAnimationPanelFragment.G.e((TextStyle) tabs.get(stickerAnimationPanelFragment.S));
                    return;
                }
                return;
            case 13:
                // Kind 13 receives a Boolean. true expands the edit panel and false collapses it.
                EditPanelFragment editPanelFragment = (EditPanelFragment) this.target;
                Boolean visible = (Boolean) value;
                if (visible) {
                    // The default expanded height is 42.5% of the screen height plus 70 dp. For a
                    // 2000 px screen where 70 dp converts to 210 px, that is 850 + 210 = 1060 px.
                    int panelHeight = (int) ((0.425f * AppUtils.getScreenHeight(editPanelFragment.w)) + AppUtils.dpToPx(70.0f));
                    int keyboardHeight = editPanelFragment.G.s0;
                    // A positive keyboard height in G.s0 replaces the default: that height plus 96
                    // dp. For example, 800 px plus 96 dp.
                    if (keyboardHeight > 0) {
                        panelHeight = keyboardHeight + AppUtils.dpToPx(96.0f);
                    }
                    editPanelFragment.I.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, panelHeight));
                    // Restyling is skipped when K is set, D or M is null, or M is empty. Otherwise
                    // the first style in M is applied.
                    if (editPanelFragment.K || editPanelFragment.D == null || editPanelFragment.M == null || editPanelFragment.M.size() <= 0) {
                        return;
                    }
                    editPanelFragment.D.e((TextStyle) editPanelFragment.M.get(0));
                    return;
                }
                // Collapsing calls H() first. It then uses 42.5% of the screen height plus 30 dp,
                // which is 40 dp shorter than the expanded default.
                editPanelFragment.H();
                View panelView = editPanelFragment.I;
                int collapsedHeight = (int) ((0.425f * AppUtils.getScreenHeight(editPanelFragment.w)) + AppUtils.dpToPx(30.0f));
                panelView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, collapsedHeight));
                if (editPanelFragment.D == null || editPanelFragment.M == null || editPanelFragment.M.size() <= 0) {
                    return;
                }
                // An R_2 of 0 is moved to 1 before indexing, so the collapsed panel never applies
                // M.get(0). M must hold more than R_2 entries, or get throws.
                if (editPanelFragment.R_2 == 0) {
                    editPanelFragment.R_2 = 1;
                }
                editPanelFragment.D.e((TextStyle) editPanelFragment.M.get(editPanelFragment.R_2));
                return;
            case 14:
                // Kind 14 handles a text bubble item. The content id is removed from the adapter's
                // A before the row check, as in kind 9.
                EditTextBubblesFragment editTextBubblesFragment = (EditTextBubblesFragment) this.target;
                EffectItem bubbleItem = (EffectItem) value;
                TextBubblesAdapter adapter = editTextBubblesFragment.K;
                String bubbleContentId = bubbleItem.contentId;
                adapter.A.remove(bubbleContentId);
                int position = bubbleItem.position;
                // The bounds and id check use index, the same slot the replacement below writes.
                if (position >= 0 && bubbleItem.index < editTextBubblesFragment.J.size() && bubbleItem.contentId.equals(((MaterialItem) editTextBubblesFragment.J.get(bubbleItem.index)).id)) {
                    editTextBubblesFragment.J.set(bubbleItem.index, bubbleItem.material);
                    // Only the changed row is notified, not the whole list.
                    editTextBubblesFragment.K.notifyItemChanged(position);
                }
                // Two toasts follow on every call. The first shows result_illegal. The second
                // shows the material name followed by download_failed formatted with 0 and passed
                // through colorizeDigits with the transparent colour. Locale.ROOT keeps the
                // number's formatting independent of the device locale.
                ToastUtils.makeText(editTextBubblesFragment.w, Toast.LENGTH_SHORT, editTextBubblesFragment.getString(R.string.result_illegal));
                ToastUtils.show();
                FragmentActivity fragmentActivity = editTextBubblesFragment.w;
                String materialName = bubbleItem.material.name;
                String format = String.format(Locale.ROOT, editTextBubblesFragment.w.getResources().getString(R.string.download_failed), Integer.valueOf(0));
                ToastUtils.makeText(fragmentActivity, Toast.LENGTH_SHORT, materialName + EditorUtils.colorizeDigits(editTextBubblesFragment.w.getResources().getColor(R.color.transparent), format));
                ToastUtils.show();
                return;
            case 15:
                // Kind 15 handles a font item. The path is read before any check, and the id is
                // removed from H.A even when the update is then dropped.
                EditTextStyleFragment editTextStyleFragment = (EditTextStyleFragment) this.target;
                EffectItem fontItem = (EffectItem) value;
                String fontPath = fontItem.material.path;
                editTextStyleFragment.H.A.remove(fontItem.contentId);
                int fontPosition = fontItem.position;
                // Drops the update when the position is negative, the index is past the list end,
                // or the entry at index now has a different content id.
                if (fontPosition < 0 || fontItem.index >= editTextStyleFragment.G.size() || !fontItem.contentId.equals(editTextStyleFragment.G.get(fontItem.index).id)) {
                    return;
                }
                // On a valid update, L is cleared, J becomes INVISIBLE (keeping its layout space),
                // K is shown, and then slot index is replaced and the list refreshed.
                editTextStyleFragment.L = false;
                editTextStyleFragment.J.setVisibility(View.INVISIBLE);
                editTextStyleFragment.K.setVisibility(View.VISIBLE);
                editTextStyleFragment.G.set(fontItem.index, fontItem.material);
                editTextStyleFragment.H.notifyDataSetChanged();
                // The font is applied through the view model's l with its path and id only when
                // the row's position equals the adapter's C.
                if (fontPosition == editTextStyleFragment.H.C) {
                    EditTextStyleFragment.Model textEditViewModel = editTextStyleFragment.B;
                    MaterialItem fontMaterial = fontItem.material;
                    textEditViewModel.l(fontMaterial.path, fontMaterial.id);
                    editTextStyleFragment.E.getClass();
                    return;
                }
                return;
            case 16:
                // Kind 16 handles the export screen. Width and height are read from N.u's H and
                // clamped at 0, and each becomes 0 when there is no editor. For example, a width
                // of -1 becomes 0.
                ExportFragment exportFragment = (ExportFragment) this.target;
                Boolean exportReady = (Boolean) value;
                HuaweiVideoEditor currentEditor = exportFragment.N.u;
                exportFragment.R_2 = currentEditor == null ? 0 : Math.max(currentEditor.H.width, 0);
                // N.u is read a second time, and this read is null-checked on its own.
                HuaweiVideoEditor latestEditor = exportFragment.N.u;
                exportFragment.S = latestEditor != null ? Math.max(latestEditor.H.height, 0) : 0;
                // true posts DelayedAction with tag 7 to C, and false posts e_2 with tag 9.
                // View.post runs either one on a later pass of the main message loop.
                if (exportReady.booleanValue()) {
                    int width = exportFragment.R_2;
                    int height = exportFragment.S;
                    exportFragment.R_2 = width;
                    exportFragment.S = height;
                    exportFragment.C.post(new DelayedAction(exportFragment, 7));
                    return;
                }
                exportFragment.C.post(new androidx.activity.e_2(exportFragment, 9));
                return;
            case 17:
                // Kind 17 applies a module edit event. The compose dialog is always created and
                // shown first, before the event is checked.
                VideoModuleEditFragment videoModuleEditFragment = (VideoModuleEditFragment) this.target;
                ModuleEditEvent moduleEditEvent = (ModuleEditEvent) value;
                Context moduleActivity = videoModuleEditFragment.x;
                ComposeDialog composeDialog = new ComposeDialog(moduleActivity, moduleActivity.getString(R.string.module_compose));
                videoModuleEditFragment.composeDialog = composeDialog;
                composeDialog.setOnDismissListener(new EditDismissListener(videoModuleEditFragment));
                // The host window's alpha is set to 0.6 and FLAG_DIM_BEHIND is added while the
                // dialog is up.
                WindowManager.LayoutParams attributes = videoModuleEditFragment.w.getWindow().getAttributes();
                attributes.alpha = 0.6f;
                videoModuleEditFragment.w.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                videoModuleEditFragment.w.getWindow().setAttributes(attributes);
                videoModuleEditFragment.composeDialog.show();
                videoModuleEditFragment.composeDialog.contentView.setVisibility(View.VISIBLE);
                // The dialog's layout params are set after show(), when its window exists, making
                // it full width and as tall as its content.
                WindowManager.LayoutParams attributes2 = videoModuleEditFragment.composeDialog.getWindow().getAttributes();
                attributes2.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes2.height = WindowManager.LayoutParams.WRAP_CONTENT;
                videoModuleEditFragment.composeDialog.getWindow().setAttributes(attributes2);
                videoModuleEditFragment.composeDialog.callback = new androidx.media3.common.d_2(3);
                // Message 65537 is sent to the fragment's handler before validation, so it is sent
                // even when the event is rejected.
                videoModuleEditFragment.handler.sendEmptyMessage(65537);
                String logMessage;
                // An empty J logs "resource path is null". A count that differs from editEvent's
                // segment count logs both sizes. The count is compared with the event held before
                // this call, because editEvent is replaced only after a match.
                if (videoModuleEditFragment.J.size() <= 0) {
                    logMessage = "resource path is null, ";
                } else {
                    if (videoModuleEditFragment.J.size() == videoModuleEditFragment.editEvent.segments.size()) {
                        videoModuleEditFragment.editEvent = moduleEditEvent;
                        VideoModuleEditFragment.i0 = false;
                        videoModuleEditFragment.L(moduleEditEvent.segments);
                        // Each channel below is scaled by 255 and rounded by adding 0.5 before
                        // truncation. For example, 0.5 becomes 128.
                        ColorValue colorValue = new ColorValue(24.0f, 24.0f, 24.0f, 0.0f);
                        HuaweiVideoEditor moduleEditor = videoModuleEditFragment.N;
                        if (moduleEditor == null) {
                            LogUtils.logInfo("init canvas and editor is null.");
                        } else {
                            EditorUtils.logWithPrefix(colorValue, "setBackgroundColor: ");
                            moduleEditor.G = colorValue;
                            // Pack the channels as ARGB.
                            int colorBits = (int) (colorValue.alpha * 255.0F + 0.5F) << 24 | (int) (colorValue.red * 255.0F + 0.5F) << 16
                                    | (int) (colorValue.green * 255.0F + 0.5F) << 8;
                            moduleEditor.a((int) (colorValue.blue * 255.0F + 0.5F) | colorBits);
                            // Every d_2 asset on every lane of r().y that has no canvas gets a new
                            // HVECanvas built from ColorValue(0, 0, 0, 255). Assets that already
                            // have a canvas keep it.
                            Iterator<com.huawei.hms.videoeditor.sdk.lane.c_2> laneIterator = videoModuleEditFragment.N.r().y.iterator();
                            while (laneIterator.hasNext()) {
                                for (HVEAsset laneAsset : laneIterator.next().assets) {
                                    if (laneAsset instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                                        com.huawei.hms.videoeditor.sdk.asset.d_2 visibleAsset = (com.huawei.hms.videoeditor.sdk.asset.d_2) laneAsset;
                                        if (visibleAsset.U == null) {
                                            ColorValue canvasColor = new ColorValue(0.0f, 0.0f, 0.0f, 255.0f);
                                            visibleAsset.U = new HVECanvas(canvasColor);
                                        }
                                    }
                                }
                            }
                        }
                        // When J() returns more than 1, the selection adapter's w is cleared and
                        // the list refreshed.
                        if (videoModuleEditFragment.J() > 1L) {
                            ModuleEditSelectAdapter moduleEditSelectAdapter = videoModuleEditFragment.K;
                            moduleEditSelectAdapter.w = false;
                            moduleEditSelectAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    logMessage = "resource path is illegal, path size is: " + videoModuleEditFragment.J.size() + "; should be: " + videoModuleEditFragment.editEvent.segments.size();
                }
                LogUtils.logInfo(logMessage);
                return;
            default:
                // The default branch handles TemplateDetailActivity. The emitted list is not read,
                // so any emission advances the page.
                TemplateDetailActivity templateDetailActivity = (TemplateDetailActivity) this.target;
                List templateList = (List) value;
                // If both the detector and its controller exist, controller.b() runs before the
                // scroll.
                PageListPlayDetector pageListPlayDetector = templateDetailActivity.J;
                if (pageListPlayDetector != null) {
                    com.huawei.hms.videoeditor.ui.template.view.exoplayer.a_2 playerController = pageListPlayDetector.c;
                    if (playerController != null) {
                        playerController.b();
                    }
                }
                // The listener is registered before scrollToPosition, so the layout pass that the
                // scroll requests reaches it.
                templateDetailActivity.w.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(templateDetailActivity));
                // A is advanced before scrolling, so from position 2 the list scrolls to 3, and
                // w() runs after the scroll is requested.
                int nextPosition = templateDetailActivity.A + 1;
                templateDetailActivity.A = nextPosition;
                templateDetailActivity.w.scrollToPosition(nextPosition);
                templateDetailActivity.w();
                return;
        }
    }
}
