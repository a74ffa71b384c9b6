/*
 * Dispatches one click to a per-screen branch chosen by the action code given at construction.
 * Codes 0 to 11 have their own branches, and every other code falls to the last one. The stored
 * target is cast to the screen type that its code expects, so a handler built with a mismatched
 * pair throws ClassCastException only when it is clicked. Each branch reads and writes the
 * target's own fields and calls its methods directly. The transition branch also reads the editor,
 * timeline and lane through the EditorManager holder, and it shows a toast only when every step
 * succeeded.
 */
package app.click;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.navigation.NavDestination;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioCopyPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment;
import com.huawei.hms.audioeditor.ui.viewmodel.f_2;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.c_2;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.MusicLocalFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MaskEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.speed.CustomCurveSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextAnimateFragment;
import com.huawei.hms.videoeditor.ui.template.module.TemplateHomeFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleReplaceFragment;

import bean.MaterialItem;
import selection.MaterialManager;
import toast.ToastUtils;
import dialog.DialogPanel;
import log.LogUtil;
import editor.EditorManager;
import speedcurve.SpeedCurvePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pairs an action code with the object it acts on; both are fixed at construction and read again
 * on each click.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    /**
     * Argument order is target first and action second; nothing here checks that the target's type
     * suits the action.
     */
    public ClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Only the transition branch ever sets this to false; the other branches ignore it.
        boolean success = true;
        Object target = this.target;
        switch (action) {
            case 0:
                AudioClipsActivity clips = (AudioClipsActivity) this.target;
                // A null value counts as false, so the first click from an unset state shows the
                // hide icon and posts true.
                if (clips.x.K.getValue() != null && clips.x.K.getValue().booleanValue()) {
                    clips.F.setImageDrawable(clips.getResources().getDrawable(R.drawable.lane_head_show));
                    // postValue delivers asynchronously, so a second click before the main thread
                    // applies the update can still read the old value.
                    clips.x.K.postValue(false);
                } else {
                    clips.F.setImageDrawable(clips.getResources().getDrawable(R.drawable.lane_head_hide));
                    clips.x.K.postValue(true);
                }

                break;
            case 1:
                AudioCopyPanelFragment audioCopyPanelFragment = (AudioCopyPanelFragment) target;
                f_2 audioCopyViewModel = audioCopyPanelFragment.C;
                int copyType = audioCopyPanelFragment.I;
                // Copy type 1 passes false and 2 passes true; any other value only logs, and
                // navigation to the edit menu happens in all three cases.
                if (copyType == 1) {
                    audioCopyViewModel.i(false);
                } else if (copyType == 2) {
                    audioCopyViewModel.i(true);
                } else {
                    audioCopyViewModel.getClass();
                    LogUtil.logInfo("No choose copy type!");
                }

                audioCopyPanelFragment.v.navigate(R.id.audioEditMenuFragment);
                break;
            case 2:
                AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment = (AudioTextToSpeechPanelFragment) target;
                // Each of the three pairs is copied from the second field into the first before
                // the dialog is dismissed, if it is showing.
                audioTextToSpeechPanelFragment.M = audioTextToSpeechPanelFragment.N;
                audioTextToSpeechPanelFragment.l0 = audioTextToSpeechPanelFragment.m0;
                audioTextToSpeechPanelFragment.k0 = audioTextToSpeechPanelFragment.n0;

                if (audioTextToSpeechPanelFragment.h0.isShowing()) {
                    audioTextToSpeechPanelFragment.h0.dismiss();
                }

                break;
            case 3:
                DialogPanel dialogPanel = (DialogPanel) target;
                DialogPanel.DialogCallback dialogCallback = dialogPanel.callback;
                if (dialogCallback != null) {
                    // The callback runs before dismiss, so it still sees the panel open; with no
                    // callback the click only dismisses.
                    dialogCallback.onAction();
                }

                dialogPanel.dismiss();
                break;
            case 4:
                MusicLocalFragment musicLocalFragment = (MusicLocalFragment) target;
                if (musicLocalFragment.I != 0) {
                    musicLocalFragment.z(0);
                    musicLocalFragment.y();
                }
                break;
            case 5:
                CreateFilterActivity createFilterActivity = (CreateFilterActivity) target;
                // When v is false, G is refilled from H and F is notified before v flips; C() runs
                // after the flip in both cases.
                if (!createFilterActivity.v) {
                    createFilterActivity.G.clear();
                    createFilterActivity.G.addAll(createFilterActivity.H);
                    createFilterActivity.F.notifyDataSetChanged();
                }
                createFilterActivity.v = !createFilterActivity.v;
                createFilterActivity.C();
                break;
            case 6:
                CanvasBackgroundFragment canvasBackgroundFragment = (CanvasBackgroundFragment) target;
                // p0 stays true across the calls on D and the toast, and it is reset only after
                // them.
                canvasBackgroundFragment.p0 = true;
                canvasBackgroundFragment.D.n(canvasBackgroundFragment.P, true);
                // The Y and Z call is skipped when Y is null or empty, and the f0 call is skipped
                // when f0 is null.
                if (!TextUtils.isEmpty(canvasBackgroundFragment.Y)) {
                    canvasBackgroundFragment.D.l(canvasBackgroundFragment.Y, canvasBackgroundFragment.Z, true);
                }

                if (canvasBackgroundFragment.f0 != null) {
                    canvasBackgroundFragment.D.m(canvasBackgroundFragment.f0, true);
                }

                Context context = canvasBackgroundFragment.x;
                ToastUtils.makeText(context, Toast.LENGTH_SHORT, context.getText(com.huawei.hms.videoeditorkit.sdkdemo.R.string.applied_to_all));
                ToastUtils.show();
                canvasBackgroundFragment.p0 = false;
                break;
            case 7:
                MaskEffectFragment maskEffectFragment = (MaskEffectFragment) target;
                int currentTab = MaskEffectFragment.Y;
                maskEffectFragment.w.onBackPressed();
                break;
            case 8:
                TransitionPanelFragment panelFragment = (TransitionPanelFragment) target;
                MaterialItem selectedEffect = null;
                // The effect's name is matched against Q by equality and the first match is taken.
                // An empty name sets J.v to 0 instead, and a null effect leaves no selection.
                HVEEffect effect = panelFragment.G.m();
                if (effect != null) {
                    String name = effect.options.name;
                    if (!TextUtils.isEmpty(name)) {
                        int i = 0;
                        while (true) {
                            ArrayList<MaterialItem> transitionMaterialList = panelFragment.Q;
                            if (i >= transitionMaterialList.size()) {
                                break;
                            }

                            if (name.equals(transitionMaterialList.get(i).name)) {
                                selectedEffect = transitionMaterialList.get(i);
                                break;
                            }
                            i++;
                        }
                    } else {
                        panelFragment.J.v = 0;
                    }
                }

                EditorManager editorManager = EditorManager.EditorHolder.INSTANCE;

                // M equal to 0 takes the removal path whatever was selected; any other M needs a
                // matched item, or the branch fails without a toast.
                if (panelFragment.M == 0) {
                    panelFragment.H.getClass();
                    c_2 lane = editorManager.getVideoLane();

                    if (lane == null) {
                        success = false;
                    } else {
                        // Remove every entry of the lane's list, one at a time from the front
                        CopyOnWriteArrayList copyOnWriteArrayList = lane.B;
                        // B is read again after each R(0), so the loop ends once B is null or
                        // empty.
                        while (copyOnWriteArrayList != null && copyOnWriteArrayList.size() > 0) {
                            lane.R(0);
                            copyOnWriteArrayList = lane.B;
                        }
                    }
                } else if (selectedEffect == null) {
                    success = false;
                } else {
                    // A non-empty text in L overwrites the matched item's duration with O, so the
                    // change stays on that list entry for later clicks.
                    if (!TextUtils.isEmpty(panelFragment.L.getText())) {
                        selectedEffect.duration = panelFragment.O;
                    }

                    panelFragment.H.getClass();
                    HuaweiVideoEditor editor = editorManager.getEditor();
                    HVETimeLine timeLine = editorManager.getTimeLine();
                    if (editor == null || timeLine == null) {
                        success = false;
                    } else {
                        long duration = selectedEffect.duration;
                        c_2 videoLane = timeLine.u(0);
                        if (videoLane == null) {
                            success = false;
                        } else {
                            CopyOnWriteArrayList<HVEAsset> allAssets = videoLane.assets;
                            // Fewer than three assets fail the branch, so a lane with two clips
                            // gets no transition here.
                            if (allAssets == null || allAssets.size() <= 2) {
                                success = false;
                            } else {
                                // Pairs run from (0,1) to (size-2,size-1), and each transition is
                                // placed at the index of the pair's first asset.
                                for (int i = 0; i < allAssets.size() - 1; i++) {
                                    HVEAsset asset1 = allAssets.get(i);
                                    // A pair is skipped only when both assets last under 300 (end
                                    // minus start); if either reaches 300 the pair is processed.
                                    if (asset1.endTime - asset1.startTime < 300) {
                                        HVEAsset asset2 = allAssets.get(i + 1);
                                        if (asset2.endTime - asset2.startTime < 300) {
                                            continue;
                                        }
                                    }

                                    ArrayList<Long> durationList = new ArrayList<>();
                                    HVEAsset current = allAssets.get(i);
                                    durationList.add(current.endTime - current.startTime);

                                    HVEAsset next = allAssets.get(i + 1);
                                    durationList.add(next.endTime - next.startTime);
                                    // This takes half the shorter length: 800 and 2400 give 400.
                                    // With duration 500, lengths 3000 and 5000 give 1500, which is
                                    // then capped to 500. Any duration other than 500 replaces the
                                    // computed value outright.
                                    long transitionDuration = Collections.min(durationList) / 2L;
                                    if (duration == 500) {
                                        if (transitionDuration > 1000) transitionDuration = 500;
                                    } else transitionDuration = duration;

                                    HVEEffect.a_2 effectOptions = new HVEEffect.a_2(selectedEffect.name, selectedEffect.id, selectedEffect.path);
                                    videoLane.u(effectOptions, i, transitionDuration);
                                }
                            }
                        }
                    }
                }

                // The toast appears only when no step set success to false.
                if (success) {
                    Context context2 = panelFragment.x;
                    ToastUtils.makeText(context2, Toast.LENGTH_SHORT, context2.getText(com.huawei.hms.videoeditorkit.sdkdemo.R.string.applied_to_all));
                    ToastUtils.show();
                }

                break;
            case 9:
                CustomCurveSpeedFragment customCurveSpeedFragment = (CustomCurveSpeedFragment) target;
                // H is reset to the contents of I, then H() runs and E receives the refreshed
                // list; a null H makes the click do nothing.
                List<SpeedCurvePoint> list = customCurveSpeedFragment.H;
                if (list != null) {
                    list.clear();
                    customCurveSpeedFragment.H.addAll(customCurveSpeedFragment.I);
                    customCurveSpeedFragment.H();
                    customCurveSpeedFragment.E.a(customCurveSpeedFragment.H);
                }

                break;
            case 10:
                EditTextAnimateFragment editTextAnimateFragment = (EditTextAnimateFragment) target;
                // The visibility swap happens only when T is 0, but the call on N.n runs on every
                // click.
                if (editTextAnimateFragment.T == 0) {
                    editTextAnimateFragment.G.setVisibility(View.GONE);
                    editTextAnimateFragment.I.setVisibility(View.VISIBLE);
                }

                editTextAnimateFragment.N.n.b("110000000000000024");
                break;
            case 11:
                TemplateHomeFragment templateHomeFragment = (TemplateHomeFragment) target;
                templateHomeFragment.K.setVisibility(View.VISIBLE);
                templateHomeFragment.I.setVisibility(View.GONE);
                templateHomeFragment.E.i();
                break;
            default:
                VideoModuleReplaceFragment videoModuleReplaceFragment = (VideoModuleReplaceFragment) target;

                NavDestination currentDestination = videoModuleReplaceFragment.H.getCurrentDestination();
                // The clear and navigateUp happen only while this fragment is the current
                // destination, so a click after leaving it does nothing.
                if (currentDestination != null && currentDestination.getId() == com.huawei.hms.videoeditorkit.sdkdemo.R.id.videoModuleReplaceFragment) {
                    MaterialManager.getInstance().clear();
                    videoModuleReplaceFragment.H.navigateUp();
                }
                break;
        }
    }
}
