/*
 * Routes a View click to one of fourteen screen-specific actions chosen by actionId, and casts the
 * stored target to the type that action expects. Ids 0 to 12 each have their own case. Any other
 * id falls to the default, which treats the target as a VideoModuleReplaceFragment. Cases 9 and 10
 * read the EditorManager singleton's editor, timeline and lane, and cases 5 and 9 finish by
 * calling g on the static menu manager instance. The actions include undo and redo on the audio
 * clip screen, noise reduction and speed changes on audio assets, splitting the selected video
 * asset at the playhead, and launching the sticker image picker.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.navigation.NavDestination;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioCopyPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioReduceNoisePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioVoiceChangeFragment;
import com.huawei.hms.audioeditor.ui.viewmodel.t_2;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.ui.mediaeditor.aisegmantation.SegmentationFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.MusicLocalFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.canvas.CanvasStyleStyleAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverImageActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.VolumePanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.split.AssetSplitFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment.StickerPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.viewmodel.StickerPanelViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextBubblesFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleReplaceFragment;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import action.ChangeSpeedAction;
import action.NoiseReductionAction;
import analytics.Analytics;
import callback.SplitCallback;
import dialog.CommonDialog;
import editor.EditorManager;
import hint.ToastBuilder;
import log.LogUtil;
import app.util6.LogUtils;
import stats.EventReporter;
import toast.ToastUtils;
import undo.UndoAction;
import undo.UndoManager;

/**
 * The target and id must match, since onClick casts target to the type the id selects; a mismatch
 * throws ClassCastException at click time.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public MultiActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int action = this.actionId;
        // Case 0 uses flag to mean undo rather than redo, and case 3 uses it to record that the
        // speed change succeeded.
        boolean flag = false;
        // Starts at 8 (View.GONE); case 7 lowers it to 0 (View.VISIBLE) when the analytics check
        // for g0 fails.
        int visibility = 8;
        EditorManager editorManager = EditorManager.Holder.INSTANCE;
        // Only cases 5 and 9 use this instance, both as their last step.
        com.huawei.hms.videoeditor.ui.mediaeditor.menu.j_2 menuManager = com.huawei.hms.videoeditor.ui.mediaeditor.menu.j_2.b_2.a;
        switch (action) {
            case 0:
                DefaultPlayControlView defaultPlayControlView = (DefaultPlayControlView) this.target;
                int ignoredControlView = DefaultPlayControlView.G;
                defaultPlayControlView.a();
                // Undo and redo need a listener in n; without one the click only runs a().
                if (defaultPlayControlView.n != null) {
                    // Only the left undo button selects undo; any other view sharing this listener
                    // performs redo.
                    if (view.getId() == R.id.iv_undo_left) {
                        flag = true;
                    }
                    com.huawei.hms.audioeditor.ui.editor.clip.b_2 clipTrimController = ((com.huawei.hms.audioeditor.ui.editor.clip.a_2) defaultPlayControlView.n).a;
                    // getClass() here only throws if the controller is null, before any pausing or
                    // stack work.
                    clipTrimController.getClass();
                    LogUtil.info("pauseTimeLine:");
                    clipTrimController.a.z();
                    clipTrimController.e.t("");
                    UndoManager undoManager = UndoManager.Holder.INSTANCE;
                    t_2 braveVelViewModel = clipTrimController.e;
                    com.huawei.hms.audioeditor.ui.editor.menu.b_2 editMenu = clipTrimController.d;
                    if (flag) {
                        // The popped action moves to the redo stack before undo() runs, so it sits
                        // there even when undo() returns false. In that case, and when the undo
                        // stack is empty, control falls through to the no-undo toast.
                        Stack<UndoAction> stack = undoManager.undoStack;
                        if (!stack.isEmpty()) {
                            UndoAction pop = stack.pop();
                            undoManager.redoStack.add(pop);
                            if (pop.undo()) {
                                // On success the action's payload goes to b with true for undo
                                // (redo passes false), then the menu's j and the view model's l
                                // run.
                                com.huawei.hms.audioeditor.ui.editor.clip.b_2.b(clipTrimController, pop.payload, true);
                                editMenu.j();
                                braveVelViewModel.l();
                                return;
                            }
                        }
                        Context context = clipTrimController.a;
                        ToastBuilder.make(context, 0, context.getResources().getString(R.string.no_undo_operation)).show();
                        return;
                    }
                    // Redo mirrors undo: it pops from redo, pushes onto undo, and shows the
                    // no-redo toast if the stack was empty or redo() returned false.
                    Stack<UndoAction> redoStack = undoManager.redoStack;
                    if (!redoStack.isEmpty()) {
                        UndoAction redoAction = redoStack.pop();
                        undoManager.undoStack.push(redoAction);
                        if (redoAction.redo()) {
                            com.huawei.hms.audioeditor.ui.editor.clip.b_2.b(clipTrimController, redoAction.payload, false);
                            editMenu.j();
                            braveVelViewModel.l();
                            return;
                        }
                    }
                    Context redoContext = clipTrimController.a;
                    ToastBuilder.make(redoContext, 0, redoContext.getResources().getString(R.string.no_redo_operation)).show();
                    return;
                }
                return;
            case 1:
                AudioCopyPanelFragment audioCopyPanelFragment = (AudioCopyPanelFragment) this.target;
                int ignoredCopyPanel = AudioCopyPanelFragment.J;
                // Goes back to the audio edit menu without applying anything from the copy panel.
                audioCopyPanelFragment.v.navigate(R.id.audioEditMenuFragment);
                return;
            case 2:
                AudioReduceNoisePanelFragment audioReduceNoisePanelFragment = (AudioReduceNoisePanelFragment) this.target;
                // With switch B unchecked, only the selected asset is processed. With it checked,
                // every asset on every lane returned by P.c() gets the same NoiseReductionAction
                // with flag J.
                if (!audioReduceNoisePanelFragment.B.isChecked()) {
                    com.huawei.hms.audioeditor.ui.p.k_2 noiseViewModel = audioReduceNoisePanelFragment.G;
                    boolean noiseFlag = audioReduceNoisePanelFragment.J;
                    // Selections that are not AUDIO skip straight to the cleanup below, with no
                    // action run.
                    if (noiseViewModel.u.v().getType() == HAEAsset.HAEAssetType.AUDIO) {
                        com.huawei.hms.audioeditor.sdk.lane.a_2 audioLane = noiseViewModel.u.i();
                        // The asset's w is used as its index in the lane. A negative index does
                        // nothing beyond the getClass null check, and an index at or past the
                        // lane's asset count is skipped.
                        int assetIndex = noiseViewModel.u.v().w;
                        if (assetIndex < 0) {
                            audioLane.getClass();
                        } else if (assetIndex < audioLane.e.size()) {
                            new NoiseReductionAction(audioLane, assetIndex, noiseFlag).execute();
                        }
                    }
                } else {
                    com.huawei.hms.audioeditor.ui.p.k_2 allNoiseViewModel = audioReduceNoisePanelFragment.G;
                    boolean allNoiseFlag = audioReduceNoisePanelFragment.J;
                    List<com.huawei.hms.audioeditor.sdk.lane.a_2> lanes = allNoiseViewModel.u.P.c();
                    int laneIndex = 0;
                    while (laneIndex < lanes.size()) {
                        // Each asset's own w index is checked against its lane's size before its
                        // action runs. For example, with 4 assets in the lane, w of 3 runs and w
                        // of 4 is skipped.
                        Iterator<HAEAsset> it = lanes.get(laneIndex).e.iterator();
                        while (it.hasNext()) {
                            HAEAsset next = it.next();
                            com.huawei.hms.audioeditor.sdk.lane.a_2 lane = lanes.get(laneIndex);
                            int index = next.w;
                            if (index < 0) {
                                lane.getClass();
                            } else if (index < lane.e.size()) {
                                new NoiseReductionAction(lane, index, allNoiseFlag).execute();
                            }
                        }
                        laneIndex++;
                    }
                }
                // This cleanup runs whether or not any action executed, including when the
                // selection was not audio. H.t("") runs only when H.u() is true, and the panel is
                // then popped off the back stack.
                audioReduceNoisePanelFragment.t(audioReduceNoisePanelFragment.H);
                if (audioReduceNoisePanelFragment.H.u()) {
                    audioReduceNoisePanelFragment.H.t("");
                }
                audioReduceNoisePanelFragment.H.l();
                audioReduceNoisePanelFragment.v.popBackStack();
                return;
            case 3:
                AudioVoiceChangeFragment audioVoiceChangeFragment = (AudioVoiceChangeFragment) this.target;
                t_2 voiceViewModel = audioVoiceChangeFragment.F;
                float speed = audioVoiceChangeFragment.I;
                if (voiceViewModel.v().getType() == HAEAsset.HAEAssetType.AUDIO) {
                    com.huawei.hms.audioeditor.sdk.lane.a_2 voiceLane = voiceViewModel.i();
                    int voiceIndex = voiceViewModel.v().w;
                    // An index at or past the lane's asset count, or a negative speed, is logged
                    // and reported as a failed VoiceFX event instead of executed. For example,
                    // with 3 assets index 3 fails and index 2 proceeds; a speed of 0.0 passes the
                    // check while -0.5 is rejected.
                    if (voiceIndex >= voiceLane.e.size() || speed < 0.0f) {
                        LogUtil.error("changeAssetSpeed invalid param: " + voiceIndex);
                        EventReporter.report("VoiceFX", false);
                    } else if (new ChangeSpeedAction(voiceLane, voiceIndex, speed).execute()) {
                        flag = true;
                    }
                }
                // The view model is refreshed only when ChangeSpeedAction.execute() returned true.
                // The fragment's t and the navigation back to the edit menu happen either way.
                if (flag) {
                    if (audioVoiceChangeFragment.F.u()) {
                        audioVoiceChangeFragment.F.t("");
                    }
                    audioVoiceChangeFragment.F.l();
                }
                audioVoiceChangeFragment.t(audioVoiceChangeFragment.F);
                audioVoiceChangeFragment.v.navigate(R.id.audioEditMenuFragment);
                return;
            case 4:
                CommonDialog commonDialog = (CommonDialog) this.target;
                CommonDialog.Callback callback = commonDialog.callback;
                // The callback is optional. When set, it runs before the dialog is dismissed, and
                // the dismissal happens either way.
                if (callback != null) {
                    callback.onClicked();
                }
                commonDialog.dismiss();
                return;
            case 5:
                SegmentationFragment segmentationFragment = (SegmentationFragment) this.target;
                // When Q is set, P is posted to the y LiveData of view model F before A runs.
                // postValue delivers it to observers later on the main thread, not inside this
                // click.
                if (segmentationFragment.Q) {
                    segmentationFragment.F.y.postValue(segmentationFragment.P);
                }
                segmentationFragment.A();
                menuManager.g();
                return;
            case 6:
                MusicLocalFragment musicLocalFragment = (MusicLocalFragment) this.target;
                if (musicLocalFragment.I != 2) {
                    musicLocalFragment.z(2);
                    musicLocalFragment.y();
                    return;
                }
                return;
            case 7:
                CanvasBackgroundFragment canvasBackgroundFragment = (CanvasBackgroundFragment) this.target;
                // i0 toggles as follows. A value of -2 becomes Integer.MIN_VALUE; any other value
                // becomes -2 only when Analytics.isAvailable(g0) is false, and otherwise stays as
                // it is.
                if (canvasBackgroundFragment.i0 == -2) {
                    canvasBackgroundFragment.i0 = Integer.MIN_VALUE;
                } else if (!Analytics.isAvailable(canvasBackgroundFragment.g0)) {
                    canvasBackgroundFragment.i0 = -2;
                }
                // T shows and U hides unless i0 is -2, in which case they swap.
                canvasBackgroundFragment.T.setVisibility(canvasBackgroundFragment.i0 == -2 ? 8 : 0);
                canvasBackgroundFragment.U.setVisibility(canvasBackgroundFragment.i0 == -2 ? 0 : 8);
                // V shows and W hides when g0 is available, and the reverse when it is not.
                canvasBackgroundFragment.V.setVisibility(!Analytics.isAvailable(canvasBackgroundFragment.g0) ? 8 : 0);
                if (!Analytics.isAvailable(canvasBackgroundFragment.g0)) {
                    visibility = 0;
                }
                canvasBackgroundFragment.W.setVisibility(visibility);
                // Clears the adapter's selection to -1 and redraws only the row that was selected
                // before, if any. For example, A of 4 redraws row 4, while A of -1 redraws
                // nothing.
                CanvasStyleStyleAdapter canvasStyleStyleAdapter = canvasBackgroundFragment.N;
                if (canvasStyleStyleAdapter != null) {
                    int selectedPosition = canvasStyleStyleAdapter.A;
                    canvasBackgroundFragment.N.A = -1;
                    if (selectedPosition != -1) {
                        canvasBackgroundFragment.N.notifyItemChanged(selectedPosition);
                    }
                }
                canvasBackgroundFragment.D.n(null, false);
                return;
            case 8:
                VolumePanelFragment volumePanelFragment = (VolumePanelFragment) this.target;
                int ignoredVolumePanel = VolumePanelFragment.L;
                // Hands the click to the back handling of the component held in w.
                volumePanelFragment.w.onBackPressed();
                return;
            case 9:
                AssetSplitFragment assetSplitFragment = (AssetSplitFragment) this.target;
                assetSplitFragment.H.getClass();
                if (editorManager.getEditor() != null) {
                    editorManager.getEditor().v();
                }
                MenuViewModel menuViewModel = assetSplitFragment.H;
                menuViewModel.getClass();
                HuaweiVideoEditor videoEditor = editorManager.getEditor();
                HVETimeLine splitTimeLine = editorManager.getTimeLine();
                if (!(videoEditor == null || splitTimeLine == null)) {
                    // x is used as the playhead position on the timeline for the split.
                    long position = splitTimeLine.x;
                    LogUtils.info("MenuViewModel: " + menuViewModel + "mEditPreviewViewModel: " + menuViewModel.n);
                    HVEAsset selectedAsset = menuViewModel.n.p();
                    // The split needs both a selected asset and a non-null value in the preview
                    // view model's x; otherwise the nodivision toast is shown.
                    if (selectedAsset == null || menuViewModel.n.x.getValue() == null) {
                        ToastUtils.create(menuViewModel.getApplication(), 0, menuViewModel.getApplication().getString(com.huawei.hms.videoeditorkit.sdkdemo.R.string.nodivision));
                        ToastUtils.show();
                    } else {
                        // offset is the playhead's distance from the asset start n. The split runs
                        // only when the playhead is at least 100 from both the start and the end
                        // t. For example, with n=1000 and t=5000, x=1050 gives offset 50 and the
                        // toast, while x=3000 leaves 2000 on each side and proceeds.
                        long offset = position - selectedAsset.n;
                        if (offset >= 100 && selectedAsset.t - position >= 100) {
                            com.huawei.hms.videoeditor.sdk.lane.c_2 videoLane = editorManager.getLane();
                            if (!(offset == 0 || videoLane == null)) {
                                // The lane's r gets the asset index w and the offset. Only when it
                                // returns true does I("") run and the editor's B receive X with a
                                // SplitCallback; M runs either way.
                                if (videoLane.r(selectedAsset.w, offset)) {
                                    menuViewModel.n.I("");
                                    videoEditor.B(menuViewModel.n.X, new SplitCallback(menuViewModel));
                                }
                                menuViewModel.n.M();
                            }
                        } else {
                            ToastUtils.create(menuViewModel.getApplication(), 0, menuViewModel.getApplication().getString(com.huawei.hms.videoeditorkit.sdkdemo.R.string.nodivision));
                            ToastUtils.show();
                        }
                    }
                }
                // The fragment closes through A, followed by the menu manager's g, whether or not
                // the split happened.
                assetSplitFragment.A();
                menuManager.g();
                return;
            case 10:
                StickerPanelFragment stickerPanelFragment = (StickerPanelFragment) this.target;
                StickerPanelViewModel stickerPanelViewModel = stickerPanelFragment.B;
                ComponentActivity componentActivity = stickerPanelFragment.w;
                stickerPanelViewModel.getClass();
                HVELane stickerLane = editorManager.getLane();
                HVETimeLine stickerTimeLine = editorManager.getTimeLine();
                // The picker starts only when the activity, lane and timeline exist, the lane is
                // not empty and its first asset is a c_2 or an HVEImageAsset. Otherwise the click
                // does nothing.
                if (componentActivity != null && stickerLane != null && stickerTimeLine != null) {
                    Intent intent = new Intent(componentActivity, CoverImageActivity.class);
                    // 1009 is used both as the sticker extra and as the request code, so the
                    // result comes back to the activity's onActivityResult with code 1009.
                    intent.putExtra("sticker", 1009);
                    if (!stickerLane.w.isEmpty()) {
                        HVEAsset firstAsset = stickerLane.m(0);
                        if (firstAsset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                            com.huawei.hms.videoeditor.sdk.asset.d_2 videoSize = (com.huawei.hms.videoeditor.sdk.asset.c_2) firstAsset;
                            // Width and height are read from the first asset's L and M fields and
                            // travel with the intent.
                            int videoWidth = videoSize.L;
                            int videoHeight = videoSize.M;
                            intent.putExtra("width", videoWidth);
                            intent.putExtra("height", videoHeight);
                            componentActivity.startActivityForResult(intent, 1009);
                            return;
                        } else if (firstAsset instanceof HVEImageAsset) {
                            com.huawei.hms.videoeditor.sdk.asset.d_2 imageSize = (HVEImageAsset) firstAsset;
                            int imageWidth = imageSize.L;
                            int imageHeight = imageSize.M;
                            intent.putExtra("width", imageWidth);
                            intent.putExtra("height", imageHeight);
                            componentActivity.startActivityForResult(intent, 1009);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 11:
                EditTextBubblesFragment editTextBubblesFragment = (EditTextBubblesFragment) this.target;
                editTextBubblesFragment.I.setVisibility(0);
                if (editTextBubblesFragment.L == 0) {
                    editTextBubblesFragment.E.setVisibility(8);
                    editTextBubblesFragment.G.setVisibility(0);
                    editTextBubblesFragment.H.setVisibility(0);
                }
                editTextBubblesFragment.D.k(editTextBubblesFragment.L);
                return;
            case 12:
                VideoModuleEditFragment videoModuleEditFragment = (VideoModuleEditFragment) this.target;
                NavDestination currentDestination = videoModuleEditFragment.L.getCurrentDestination();
                // O runs only while the nav controller's current destination is the video module
                // edit fragment, so clicks that arrive after navigating away are ignored.
                if (currentDestination != null && currentDestination.getId() == com.huawei.hms.videoeditorkit.sdkdemo.R.id.videoModuleEditFragment) {
                    videoModuleEditFragment.O();
                    return;
                }
                return;
            // Any id not in 0 to 12, negative ones included, lands here and needs a
            // VideoModuleReplaceFragment target.
            default:
                VideoModuleReplaceFragment videoModuleReplaceFragment = (VideoModuleReplaceFragment) this.target;
                // F moves from 0 to 1 only once; later clicks with F already at 1 do nothing.
                if (videoModuleReplaceFragment.F == 0) {
                    videoModuleReplaceFragment.F = 1;
                    videoModuleReplaceFragment.I(1);
                    videoModuleReplaceFragment.H();
                    return;
                }
                return;
        }
    }
}
