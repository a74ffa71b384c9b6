/*
 * Routes one View click to one of sixteen inline handlers, picked by the integer action fixed at
 * construction, and casts target to the type that branch expects. Actions 0 to 3 send audio panels
 * back to their edit menu; the others reset filter, canvas, speed and mask panels, press back from
 * editing screens, step back in media pickers, start a template compose that may download
 * materials, and, by default, copy a saved draft. The listener keeps no state of its own beyond
 * action and target; each branch reads and writes fields of its target and of shared singletons
 * such as EditorManager, ProjectManager and TemplateRepository. The default branch also keeps a
 * per-draft copy counter in the COPY_DRAFT_TIMES preferences. Callers must pair each action with a
 * target of the matching type, or the cast in onClick throws ClassCastException.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.navigation.NavDestination;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioBalancePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioFadeInOutPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioVolumePanelFragment;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.fragment.ClipFragment;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.util.HVEUtil;
import com.huawei.hms.videoeditor.ui.mediaeditor.aifun.fragment.AiFunFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.fragment.ExclusiveFilterPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GeneralSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MaskEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.keyframe.KeyFrameFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.MaskEffectOnlineViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.fragment.GalleryFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;
import com.huawei.hms.videoeditorkit.sdkdemo.R;


import render2.AssetMoveTask;
import render2.ProjectManager;

import app.effect.AiColorEffect;
import app.effect.FaceSmileEffect;
import app.material.MaterialDownloader;
import app.material.MaterialQueryHandler;
import toast.ToastUtils;
import app.template.DownloadParams;
import app.template.DownloadPollTask;
import app.template.TemplateRepository;
import app.util6.LogUtils;
import app.util6.PrefsStore;
import analytics2.ErrorEvent;
import analytics2.TemplateCallEvent;
import bravevel.gateway.MaterialsQueryCallback;
import material.TemplateResource;
import bean.MaterialItem;
import materials.MaterialsRequests;
import mask.MaskOnlineCallback;
import template.PickDismissListener;
import materialquery.MaterialsQueryEvent;
import materialquery.MaterialsDataStore;
import timeline.model.TrackItem;
import time.EditorUtils;
import video.storage.MaterialsCutStore;
import editor.EditorManager;
import dialog.ClipSelectDialog;
import compose.ComposeDialog;
import async.AsyncCallback;
import com.google.gson.internal.b_2;
import logging.Logger2;
import clip.DraftMenuListener;
import app.render4.TimedEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Click listener shared by several editor screens; {@code action} selects which screen's handler runs.
 */
public final class ClickDispatchListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: values 0 to 14 have their own case, and any other value,
     * negative numbers included, falls to the default branch, which expects a ClipSelectDialog.
     */
    public final int action;
    /**
     * Object the chosen branch casts and changes; nothing checks its type until a click arrives.
     */
    public final Object target;

    /**
     * Arguments come as target then action, the reverse of the field order; nothing is validated
     * here, so a mismatched pair only fails on the first click.
     */
    public ClickDispatchListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns at its end, so no branch falls through into the next.
        switch (action) {
            case 0: {
                AudioBalancePanelFragment fragment = (AudioBalancePanelFragment) target;
                int i = AudioBalancePanelFragment.t0;
                // Calls navigate on v with the audio editor's edit-menu destination id; cases 1 to
                // 3 do the same for their own panel types.
                fragment.v.navigate(com.huawei.hms.audioeditor.ui.R.id.audioEditMenuFragment);
                return;
            }
            case 1: {
                AudioFadeInOutPanelFragment fragment = (AudioFadeInOutPanelFragment) target;
                int i = AudioFadeInOutPanelFragment.N;
                fragment.v.navigate(com.huawei.hms.audioeditor.ui.R.id.audioEditMenuFragment);
                return;
            }
            case 2: {
                AudioSpaceRenderPanelFragment fragment = (AudioSpaceRenderPanelFragment) target;
                int i = AudioSpaceRenderPanelFragment.J;
                fragment.v.navigate(com.huawei.hms.audioeditor.ui.R.id.audioEditMenuFragment);
                return;
            }
            case 3: {
                AudioVolumePanelFragment fragment = (AudioVolumePanelFragment) target;
                int i = AudioVolumePanelFragment.K;
                fragment.v.navigate(com.huawei.hms.audioeditor.ui.R.id.audioEditMenuFragment);
                return;
            }
            case 4: {
                ClipFragment fragment = (ClipFragment) target;
                // Restyles draftClipView to 16sp white text before refreshData reloads the
                // fragment's data.
                fragment.draftClipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                fragment.draftClipView.setTextColor(fragment.hostActivity.getColor(R.color.white));
                fragment.refreshData();
                return;
            }
            case 5: {
                AiFunFragment fragment = (AiFunFragment) target;
                // The content description is set on every click, before the selection toggle; if E
                // was already selected it is only deselected and nothing else is undone.
                fragment.E.setContentDescription(fragment.getString(R.string.no_filter));
                if (fragment.E.isSelected()) {
                    fragment.E.setSelected(false);
                    return;
                }
                fragment.E.setSelected(true);
                // The old value of G.A is saved, then G.A becomes -1; only a real previous
                // position is rebound, so when G.A was 3, item 3 is notified, and when it was
                // already -1 nothing is.
                int noFilter = fragment.G.A;
                fragment.G.A = -1;
                if (noFilter != -1) {
                    fragment.G.notifyItemChanged(noFilter);
                }
                if (fragment.K.getType() == HVEAsset.HVEAssetType.IMAGE) {
                    if (AiFunFragment.L(fragment.K)) {
                        HVEAsset asset = fragment.K;
                        if (asset instanceof HVEImageAsset) {
                            HVEImageAsset imageAsset = (HVEImageAsset)asset;
                            // The result of l1 decides the outcome: when true, every FACE_REENACT
                            // effect is removed and the cancel message shown, otherwise only the
                            // fail message.
                            boolean isCancel = imageAsset.l1();
                            if (isCancel) {
                                imageAsset.removeEffectsOfType(HVEEffect.HVEEffectType.FACE_REENACT);
                            }
                            if (isCancel) {
                                fragment.O(fragment.getString(R.string.motion_photo_cancel));
                                fragment.I();
                                fragment.N();
                            } else {
                                fragment.O(fragment.getString(R.string.motion_photo_fail));
                            }
                        }
                    }

                    if (AiFunFragment.M(fragment.K)) {
                        HVEAsset asset = fragment.K;
                        if (asset instanceof HVEImageAsset) {
                            HVEImageAsset imageAsset = (HVEImageAsset)asset;
                            // Only the first FACE_SMILE effect is examined, and undo needs a
                            // non-empty value stored under face_smile_origin_path on it; an empty
                            // list or an empty path leaves isCancel false and shows the fail
                            // message.
                            List<HVEEffect> oldFaceSmileEffectList = imageAsset.z(HVEEffect.HVEEffectType.FACE_SMILE);
                            boolean isCancel = false;
                            if (oldFaceSmileEffectList.size() != 0) {
                                HVEEffect next = oldFaceSmileEffectList.get(0);
                                if (next instanceof FaceSmileEffect) {
                                    FaceSmileEffect faceSmileEffect = (FaceSmileEffect) next;
                                    String originPath = faceSmileEffect.getStringValue("face_smile_origin_path");
                                    if (!TextUtils.isEmpty(originPath)) {
                                        // The asset's z is pointed back at the stored path and H0
                                        // set to IMAGE, then R and Q run on the asset.
                                        imageAsset.z = originPath;
                                        if (!TextUtils.isEmpty(imageAsset.z)) {
                                            imageAsset.z = originPath;
                                            imageAsset.H0 = HVEImageAsset.a_2.IMAGE;
                                            imageAsset.R();
                                            imageAsset.Q();
                                        }
                                        // Every effect is scanned, and I, H and p1 run once for
                                        // each FACE_REENACT or FACE_SMILE effect found, so an
                                        // asset holding two such effects goes through that
                                        // sequence twice.
                                        Iterator<HVEEffect> it2 = imageAsset.effects.iterator();
                                        while (it2.hasNext()) {
                                            HVEEffect next2 = it2.next();
                                            HVEEffect.HVEEffectType hVEEffectType = next2.y;
                                            if (hVEEffectType == HVEEffect.HVEEffectType.FACE_REENACT || hVEEffectType == HVEEffect.HVEEffectType.FACE_SMILE) {
                                                imageAsset.I(faceSmileEffect.z);
                                                imageAsset.H();
                                                HVEImageAsset.p1(imageAsset.editorRef);
                                            }
                                        }
                                        // Cancel counts as done once the origin path was found,
                                        // whether or not the loop matched any effect.
                                        isCancel = true;
                                    }
                                }
                            }
                            if (isCancel) {
                                fragment.O(fragment.getString(R.string.face_smile_cancel));
                                fragment.I();
                                fragment.N();
                            } else {
                                fragment.O(fragment.getString(R.string.face_smile_fail));
                            }
                        }
                    }
                }

                // This branch covers both images and videos, so an image asset that also passed
                // the checks above can show more than one message from a single click.
                if ((fragment.K.getType() == HVEAsset.HVEAssetType.IMAGE || fragment.K.getType() == HVEAsset.HVEAssetType.VIDEO) && AiFunFragment.K(fragment.K)) {
                    com.huawei.hms.videoeditor.sdk.asset.d_2 effectAsset = (com.huawei.hms.videoeditor.sdk.asset.d_2) fragment.K;
                    boolean isCancel = false;
                    // Only the first AI_COLOR effect counts; if it carries a non-empty
                    // AIColorOriginPath, all AI_COLOR effects are removed and that path is passed
                    // to T together with the asset's w, after looking up its x through the editor
                    // chain.
                    List<HVEEffect> aiColors = effectAsset.z(HVEEffect.HVEEffectType.AI_COLOR);
                    if (!aiColors.isEmpty()) {
                        HVEEffect aiColorEffect = aiColors.get(0);
                        if (aiColorEffect instanceof AiColorEffect) {
                            String string = ((AiColorEffect) aiColorEffect).getStringValue("AIColorOriginPath");
                            if (!TextUtils.isEmpty(string)) {
                                effectAsset.removeEffectsOfType(HVEEffect.HVEEffectType.AI_COLOR);
                                effectAsset.editorRef.get().r().u(effectAsset.x).T(effectAsset.w, string, false);
                                isCancel = true;
                            }
                        }
                    }
                    if (isCancel) {
                        fragment.O(fragment.getString(R.string.ai_color_cancel));
                        fragment.I();
                        fragment.N();
                    } else {
                        fragment.O(fragment.getString(R.string.ai_color_fail));
                    }
                }
                return;
            }
            case 6: {
                ExclusiveFilterPanelFragment fragment = (ExclusiveFilterPanelFragment) target;
                fragment.D.setSelected(false);
                fragment.E.setSelected(true);
                // D is deselected and E selected, then F drops down from H shifted right by H's
                // width; with left 20 and right 140 the offset is 120.
                fragment.F.showAsDropDown(fragment.H, fragment.H.getRight() - fragment.H.getLeft(), 0);
                return;
            }
            case 7: {
                CanvasBackgroundFragment fragment = (CanvasBackgroundFragment) target;
                // Resets the fragment: T and V shown, U, W and X hidden, g0 emptied, i0 set to
                // Integer.MIN_VALUE, and an empty string posted to C.z.
                fragment.g0 = "";
                fragment.T.setVisibility(View.VISIBLE);
                fragment.U.setVisibility(View.GONE);
                fragment.V.setVisibility(View.VISIBLE);
                fragment.W.setVisibility(View.GONE);
                fragment.i0 = Integer.MIN_VALUE;
                fragment.X.setVisibility(View.GONE);
                fragment.C.z.postValue("");
                String valueOf = null;
                // U.c is read from the current asset, whichever of the two asset types it is; any
                // other type, or no asset, leaves valueOf null.
                HVEAsset asset = fragment.D.y.p();
                if (asset != null) {
                    if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.c_2) {
                        valueOf = ((com.huawei.hms.videoeditor.sdk.asset.c_2) asset).U.c;
                    } else if (asset instanceof HVEImageAsset) {
                        valueOf = ((HVEImageAsset) asset).U.c;
                    }
                }
                // TextUtils.equals treats two nulls as equal, so with no usable asset and a null
                // j0 the call to D.l still runs.
                if (TextUtils.equals(valueOf, fragment.j0)) {
                    fragment.D.l(null, null, fragment.p0);
                }
                return;

            }
            case 8: {
                GeneralSpeedFragment fragment = (GeneralSpeedFragment) target;
                int i = GeneralSpeedFragment.Z;
                fragment.J();
                return;
            }
            case 9: {
                MaskEffectFragment fragment = (MaskEffectFragment) target;
                // The views change only when Q was already 0 before this click, because Q is reset
                // after this check.
                if (fragment.Q == 0) {
                    fragment.L.setVisibility(View.GONE);
                    fragment.B.setVisibility(View.GONE);
                    fragment.I.setVisibility(View.GONE);
                    fragment.K.setVisibility(View.VISIBLE);
                    fragment.K.setVisibility(View.VISIBLE);
                }
                // With entries already in N, Q is reset and F.k(null, 0) is called; otherwise a
                // top column is requested for a fixed id, with a MaskOnlineCallback wrapping F
                // taking the result.
                if (fragment.N.size() > 0) {
                    MaterialItem item = (MaterialItem) fragment.N.get(0);
                    fragment.Q = 0;
                    MaskEffectOnlineViewModel model = fragment.F;
                    model.k(null, 0);
                } else {
                    MaskEffectOnlineViewModel model = fragment.F;
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add("110000000000000031");
                    MaterialsRequests.getTopColumnById(new ThumbnailHandler(ids), new MaskOnlineCallback(model));
                }
                return;
            }
            case 10: {
                KeyFrameFragment fragment = (KeyFrameFragment) target;
                // The shared EditorManager instance is used; v runs only when it holds an editor,
                // and the back press follows in either case.
                EditorManager editorManager = EditorManager.EditorHolder.INSTANCE;

                if (editorManager.getEditor() != null) {
                    editorManager.getEditor().v();
                }
                fragment.w.onBackPressed();
                return;
            }
            case 11: {
                EditPanelFragment fragment = (EditPanelFragment) target;
                // The asset comes from G.q(), with E.l() as a fallback only while G.j0 is true.
                HVEAsset hveAsset = fragment.G.q();
                if (hveAsset == null && fragment.G.j0) {
                    hveAsset = fragment.E.l();
                }
                // An empty text field means the edit is dropped: the asset is removed from its
                // lane and G's text is cleared.
                if (TextUtils.isEmpty(fragment.B.getText()) || fragment.B.getText().toString().length() == 0) {
                    if (hveAsset != null) {
                        // Uses x to find the lane and w for removeAsset; G.I("") runs only when
                        // both timeline and lane exist, but E.k() runs whenever an asset was
                        // found.
                        int assetIndex = hveAsset.w;
                        int laneIndex = hveAsset.x;
                        HVETimeLine timeLine = EditPreviewViewModel.t();
                        if (timeLine != null) {
                            HVELane lane = timeLine.r(laneIndex);
                            if (lane != null) {
                                lane.removeAsset(assetIndex);
                                fragment.G.I("");
                            }
                        }
                        fragment.E.k();
                    }
                    // With no asset from either source, G.N() runs only when J is set and E.l()
                    // still returns one.
                    if (hveAsset == null && fragment.J && fragment.E.l() != null) {
                        fragment.G.N();
                    }
                }
                // The back press happens whether or not the text was empty, provided w is
                // non-null.
                ComponentActivity activity = fragment.w;
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 12: {
                MediaPickActivity mediaPickActivity = (MediaPickActivity) target;
                // While S is set, a click clears S and calls A without leaving, so a second click
                // is needed to run h0.c() and finish the activity.
                if (mediaPickActivity.S) {
                    mediaPickActivity.S = false;
                    mediaPickActivity.A();
                } else {
                    mediaPickActivity.h0.c();
                    mediaPickActivity.finish();
                }
                return;
            }
            case 13: {
                GalleryFragment fragment = (GalleryFragment) target;
                // Clicks while J is already 0 do nothing; otherwise I(0) runs and then H.
                if (fragment.J != 0) {
                    fragment.I(0);
                    fragment.H();
                }
                return;
            }
            case 14: {
                VideoModulePickFragment fragment = (VideoModulePickFragment) target;
                // Acts only while the nav controller K is still on videoModulePickFragment and
                // templateInfo exists, so clicks that arrive after navigating away are ignored.
                NavDestination mostTopNavDestination = fragment.K.getCurrentDestination();
                if (mostTopNavDestination != null && mostTopNavDestination.getId() == R.id.videoModulePickFragment && fragment.templateInfo != null) {
                    // Picked items must match slots one for one; three items for four slots logs
                    // both counts and returns before any dialog opens.
                    if (fragment.materialList != null && fragment.materialList.size() > 0) {
                        if (fragment.materialList.size() != fragment.templateInfo.slots.size()) {
                            Logger2.log("resource path is illegal, path size is: " + fragment.materialList.size() + "; should be: " + fragment.templateInfo.slots.size());
                            return;
                        }
                        // Slot i takes the t value of item i, so the pick order decides which
                        // media fills which slot.
                        for (int i3 = 0; i3 < fragment.templateInfo.slots.size(); i3++) {
                            fragment.templateInfo.slots.get(i3).path = (String) fragment.materialList.get(i3).t;
                        }

                        // The dialog is stored on the fragment, and its dismiss listener attached
                        // before show, so PickDismissListener can reach it when it closes.
                        ComposeDialog composeDialog = new ComposeDialog(fragment.activity, fragment.activity.getString(R.string.module_compose));
                        fragment.composeDialog = composeDialog;
                        composeDialog.setOnDismissListener(new PickDismissListener(fragment));
                        // Dims the activity while the compose dialog is up: window alpha 0.6 plus
                        // FLAG_DIM_BEHIND.
                        WindowManager.LayoutParams w = fragment.activity.getWindow().getAttributes();
                        w.alpha = 0.6f;
                        fragment.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        fragment.activity.getWindow().setAttributes(w);
                        fragment.composeDialog.show();
                        // The content view is made visible only after show.
                        fragment.composeDialog.contentView.setVisibility(View.VISIBLE);
                        if (fragment.composeDialog.getWindow() != null) {
                            WindowManager.LayoutParams param = fragment.composeDialog.getWindow().getAttributes();
                            // The dialog spans the full width and takes only the height it needs.
                            param.width = WindowManager.LayoutParams.MATCH_PARENT;
                            param.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            fragment.composeDialog.getWindow().setAttributes(param);
                        }
                        fragment.composeDialog.callback = new androidx.media3.common.h_2(4);
                        fragment.B0.sendEmptyMessage(65537);

                        // Prepares the template download; A0 receives failure through a() and goes
                        // into DownloadParams.
                        String templateId = fragment.templateInfo.id;
                        VideoModulePickFragment.b templatePickTarget = fragment.A0;
                        TemplateRepository repository = TemplateRepository.INSTANCE;

                        // A null target can only be logged; an empty template id is logged and
                        // also reported to the target through a().
                        if (templatePickTarget == null) {
                            LogUtils.error("downloadTemplateResource param error !");
                        } else if (StringUtils2.isEmpty(templateId)) {
                            LogUtils.error("downloadTemplateResource param error !");
                            templatePickTarget.a();
                        } else {
                            // This start time goes into DownloadParams and is later reported by
                            // TemplateCallEvent.report when the download fails.
                            long currentTimeMillis = SystemClock.currentThreadTimeMillis();
                            Context applicationContext = HVEEditorLibraryApplication.c;
                            DownloadParams params = new DownloadParams(repository, templateId, templatePickTarget, currentTimeMillis);
                            TemplateResource templateResource = TemplateRepository.getTemplateResource(templateId);

                            // Every material id of the template project whose cached path is
                            // empty, or fails FileCheck.f, is queued; with ids a and b, a cached
                            // and on disk and b absent, only b is queued.
                            List<String> ids = HVEUtil.a(templateResource == null ? null : templateResource.project);
                            ArrayList<String> needDownList = new ArrayList<>();
                            for (String id : ids) {
                                String path = new MaterialsCutStore().fetchMaterialsCutContent(id).y;
                                if (TextUtils.isEmpty(path) || !androidx.core.graphics.FileCheck.f(path)) {
                                    needDownList.add(id);
                                }
                            }

                            LogUtils.info("downloadResource");
                            // The resource is fetched again here; a null project skips straight to
                            // the failure report.
                            TemplateResource templateResource1 = TemplateRepository.getTemplateResource(templateId);

                            TrackItem trackItem = templateResource1 != null ? templateResource1.project : null;
                            if (trackItem != null) {
                                boolean downloadSuccess = true;
                                // Materials are fetched only when something is queued; with an
                                // empty list the project goes straight to polling.
                                if (needDownList.size() > 0) {
                                    LogUtils.info("download materials, size is :" + needDownList.size());
                                    MaterialsCutStore materialsCutStore1 = new MaterialsCutStore();
                                    if (needDownList.size() > 0) {
                                        MaterialsQueryCallback materialsQueryCallback = new MaterialsQueryCallback(applicationContext, materialsCutStore1);

                                        PrefsStore _prefs = MaterialDownloader.materialsUpdateTimeKey;
                                        if (needDownList.size() <= 0) {
                                            LogUtils.error("materials id is null");
                                            materialsQueryCallback.onError(new MaterialsException("materials id is null", 5L));
                                            ErrorEvent.reportError(String.valueOf(5));
                                        } else {
                                            // The request carries the queued ids, event type 1003
                                            // and sync set to true; its string form goes through
                                            // b_2.t before reaching MaterialQueryHandler.
                                            MaterialsQueryEvent req = new MaterialsQueryEvent();
                                            req.materialIds = needDownList;
                                            req.eventType = 1003;
                                            req.sync = true;
                                            int[] flags = new int[]{0, 1};
                                            String reqJson = b_2.t(req.toString());
                                            MaterialsDataStore foo = new MaterialsDataStore(null);
                                            foo.listener = new MaterialQueryHandler(flags, materialsQueryCallback, req, foo, reqJson);
                                            // The submit result goes through
                                            // notifyPermissionOrInnerError with the same callback
                                            // that MaterialQueryHandler holds.
                                            MaterialDownloader.notifyPermissionOrInnerError(foo.submit(req), materialsQueryCallback);
                                        }
                                    }
                                    // The network is checked only after the request was submitted;
                                    // without a network, downloadSuccess turns false and the code
                                    // falls through to the failure report.
                                    if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
                                        LogUtils.error("has no network");
                                        new MaterialsException("DownloadResource is Fail, network not connect", 20L);
                                        downloadSuccess = false;
                                    }
                                } else {
                                    LogUtils.info("has no download materials");
                                }

                                // On success the project is wrapped in a one-item TemplateResource
                                // list on an AsyncCallback, and the return skips the failure
                                // report, leaving completion to the polling task.
                                if (downloadSuccess) {
                                    AsyncCallback callback = new AsyncCallback(1);
                                    ArrayList<TemplateResource> list = new ArrayList<>();
                                    TemplateResource e = new TemplateResource();
                                    list.add(e);
                                    e.project = trackItem;
                                    callback.results = list;

                                    long period = System.currentTimeMillis();
                                    // checks the download state every 500 ms
                                    Timer timer = new Timer();
                                    // The poll task first runs 100 ms after scheduling and gets
                                    // the queued ids, params, wrapped resource, original resource,
                                    // callback and the wall-clock time taken just above.
                                    DownloadPollTask dpt = new DownloadPollTask(needDownList, params, e, templateResource1, callback, period);
                                    timer.schedule(dpt, 100, 500);
                                    return;
                                }
                            } else {
                                LogUtils.info("HveDataProject value is null.");
                                new MaterialsException("DownloadResource is Fail, HveDataProject is null", 14L);
                            }
                            ((VideoModulePickFragment.b) params.pickTarget).a();
                            // Reached when the project is null or the network is down: the target
                            // gets a() and the attempt is reported with a false result.
                            TemplateCallEvent.report(params.projectDir, params.startTime, false);
                        }
                    } else {
                        // A null or empty material list logs and shows the no-media toast instead
                        // of composing.
                        Logger2.log("resource path is null, ");
                        Activity activity = fragment.activity;
                        if (activity != null) {
                            // EventRunnable's slot 7 (the merged runnable is out): the no-media toast.
                            activity.runOnUiThread(() -> {
                                ToastUtils.makeText(activity.getApplication(), activity.getString(R.string.media_not_select));
                                ToastUtils.show();
                            });
                        }
                    }
                }
                return;

            }

            default: {
                // The listener is cast to DraftMenuListener, so any other ClipSelectListener
                // implementation throws here.
                ClipSelectDialog dialog = (ClipSelectDialog) target;
                ClipSelectDialog.ClipSelectListener clipSelectListener = dialog.listener;
                if (clipSelectListener != null) {
                    DraftMenuListener menuListener = (DraftMenuListener) clipSelectListener;
                    final int i = ClipFragment.DEFAULT_INDEX;
                    ClipFragment clipFragment = menuListener.fragment;
                    // Copying needs a host activity and a position inside the records list, from 0
                    // up to size minus 1; any other position does nothing besides dismissing the
                    // dialog.
                    final boolean code = (clipFragment.hostActivity != null);
                    if (code) {
                        if (clipFragment.records != null && !clipFragment.records.isEmpty() && clipFragment.records.size() > menuListener.position && menuListener.position >= 0) {
                            int position = menuListener.position;
                            Context context = clipFragment.hostActivity;
                            String draftKey = ((TimedEntry) clipFragment.records.get(position)).key;
                            // how many times this draft has been copied before
                            int copyCount = context == null ? 0 : context.getSharedPreferences("COPY_DRAFT_TIMES", Context.MODE_PRIVATE).getInt(draftKey, 0);
                            // The copy name is the entry's tag, then the copy suffix string, then
                            // the next count; with a stored count of 2 the name ends in the suffix
                            // followed by 3.
                            StringBuilder stringBuilder = new StringBuilder(((TimedEntry) clipFragment.records.get(position)).tag);
                            int copyTime = copyCount + 1;
                            stringBuilder.append(clipFragment.hostActivity.getString(R.string.home_select_delete_copy_name)).append(copyTime);

                            boolean opRes = true;
                            String projectId = ((TimedEntry) clipFragment.records.get(position)).key;
                            String string = stringBuilder.toString();

                            // Copying needs both a non-empty project key and a non-empty name;
                            // failing either check logs and marks the copy as failed.
                            if (!TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(string)) {
                                LogUtils.info("copyDraft projectId: " + projectId + " name: " + string);
                                String contentFaceDir = ProjectManager.contentFaceDir;
                                ProjectManager projectManager = ProjectManager.InstanceHolder.INSTANCE;
                                TrackItem projectData = projectManager.projectStore.loadProject(projectId);
                                if (projectData != null) {
                                    // The copy gets a fresh random id and takes slot, track and
                                    // endTime from the source; createdAt and startTime are set to
                                    // now, and sourceFile takes the new name.
                                    TrackItem newInstance = new TrackItem(EditorUtils.randomUuid());
                                    newInstance.slot = projectData.slot;
                                    newInstance.track = projectData.track;
                                    newInstance.createdAt = System.currentTimeMillis();
                                    newInstance.startTime = System.currentTimeMillis();
                                    newInstance.sourceFile = string;
                                    newInstance.endTime = projectData.endTime;
                                    projectManager.projectStore.saveProject(newInstance);
                                    // The new project is saved before an AssetMoveTask is built
                                    // from the source id and the new item and handed to a.b.
                                    com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(new AssetMoveTask(projectId, newInstance));
                                } else {
                                    LogUtils.error("projectData is null when call copyDraft");
                                    opRes = false;
                                }

                            } else {
                                LogUtils.error("invalid params when call copyDraft");
                                opRes = false;
                            }

                            // Only a successful copy stores copyTime under the source key and
                            // refreshes the list, so a failed copy leaves the next number
                            // unchanged.
                            if (opRes) {
                                Context prefsContext = clipFragment.hostActivity;
                                String copiedKey = ((TimedEntry) clipFragment.records.get(position)).key;
                                if (prefsContext != null) {
                                    // apply writes the counter in the background; the next copy of
                                    // this draft reads the raised value.
                                    prefsContext.getSharedPreferences("COPY_DRAFT_TIMES", Context.MODE_PRIVATE).edit().putInt(copiedKey, copyTime).apply();
                                }
                                clipFragment.refreshData();
                                string = clipFragment.hostActivity.getString(R.string.home_select_delete_copy_success);
                            } else {
                                // The success or fail text replaces the copy name in string, and
                                // one short toast shows it.
                                string = clipFragment.hostActivity.getString(R.string.home_select_delete_copy_fail);
                            }
                            Toast.makeText(clipFragment.hostActivity, string, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The dialog is dismissed on every path, including a null listener and a skipped
                // copy.
                dialog.dismiss();
                return;
            }
        }
    }
}
