/*
 * One Observer class serves many screens. The int kind fixed at construction picks which branch of
 * onChanged runs, and that branch casts the stored target to the activity or fragment it updates.
 * Each emitted value is cast to the type that branch expects, such as Long, Integer,
 * MaterialChange, List or Bitmap. Branches write fields of the target, refresh adapters, show
 * toasts or dialogs, or post follow-up work. Any kind outside 0 to 17 takes the same branch as 18.
 */
package app.ui.observers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.media3.exoplayer.drm.g_2;
import androidx.paging.DataSource;
import androidx.recyclerview.widget.RecyclerView;

import app.connect.DelayedAction;
import app.util3.AppUtils;
import app.util6.LogUtils;

import bean.EffectItem;
import bean.MaterialItem;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.common.BaseEditFragment;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialSearchPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectItemFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.WaveTrackRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.d_2;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.ui.common.adapter.TransitionItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.fragment.AnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceStickerListAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectItemFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.viewmodel.PictureListViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment.StickerItemFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.adapter.StickerAnimationItemAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.fragment.StickerAnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.stickeranimation.viewmodel.StickerAnimationViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextBubblesFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment;
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportFragment;
import com.huawei.hms.videoeditor.ui.template.bean.MaterialData;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;
import com.huawei.hms.videoeditor.ui.template.module.activity.TemplateDetailActivity;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

import app.videoclips.segment.SegmentationListener;

import app.common.ProductModelConfig;
import toast.ToastUtils;

import widget.ToastBuilder;

import app.face.FaceItem;

import state.AppState;

import s8.MaterialChange;

import java.util.ArrayList;
import java.util.List;

import audio.AudioClip;

import app.dialog.AutoMarkDialog;

/**
 * Kind and target are final, so one instance always drives the same branch against the same object
 * for as long as it stays registered.
 */
public final class LiveDataObserver implements Observer {

    /**
     * Selects the branch of onChanged; 0 to 17 each have their own branch, and every other value
     * runs branch 18.
     */
    public final int kind;

    /**
     * Cast inside each branch to the class that kind expects; a target of the wrong class for its
     * kind throws ClassCastException on the first emission.
     */
    public final Object target;

    public LiveDataObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The value is not checked before each branch casts it, so the source observed for a given
     * kind must emit only the type that branch casts to.
     */
    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                ((BaseEditFragment) target).v = (Long) o;
                break;
            case 1:
                AudioClipsActivity audioClipsActivity = (AudioClipsActivity) target;
                Long time = (Long) o;
                // The new time is always posted; the B duration is posted only while B is
                // non-null, so a null B leaves w.u unchanged.
                audioClipsActivity.w.t.postValue(time);
                AudioClip audioClip = audioClipsActivity.B;
                if (audioClip != null) {
                    audioClipsActivity.w.u.postValue(audioClip.duration);
                    break;
                }
                break;
            case 2:
                AudioMaterialSearchPanelFragment audioMaterialSearchPanelFragment = (AudioMaterialSearchPanelFragment) target;
                MaterialChange materialChange = (MaterialChange) o;
                // The content id is removed from P.x before any checks, so this happens even when
                // the change is dropped below.
                audioMaterialSearchPanelFragment.P.x.remove(materialChange.contentId);
                int changedPosition = materialChange.type;
                // The list is updated only when type is not negative, index lies inside Q, and the
                // entry at index still has the same content id. A change for an entry that has
                // since moved or been replaced is ignored.
                if (changedPosition >= 0 && materialChange.index < audioMaterialSearchPanelFragment.Q.size() && materialChange.contentId.equals(((MaterialsCutContent) audioMaterialSearchPanelFragment.Q.get(materialChange.index)).w)) {
                    audioMaterialSearchPanelFragment.Q.set(materialChange.index, materialChange.content);
                    audioMaterialSearchPanelFragment.P.notifyDataSetChanged();
                    // When U is set, E runs after the refresh; otherwise B runs only if type
                    // equals P.y.
                    if (audioMaterialSearchPanelFragment.U) {
                        audioMaterialSearchPanelFragment.E();
                        break;
                    } else if (changedPosition == audioMaterialSearchPanelFragment.P.y) {
                        audioMaterialSearchPanelFragment.B(materialChange.index, materialChange.content);
                        break;
                    }
                }
                break;
            case 3:
                SoundEffectItemFragment soundEffectItemFragment = (SoundEffectItemFragment) target;
                MaterialChange materialChange2 = (MaterialChange) o;
                soundEffectItemFragment.M.x.remove(materialChange2.contentId);
                int itemPosition = materialChange2.type;
                int itemIndex = materialChange2.index;
                if (itemPosition >= 0 && itemIndex < soundEffectItemFragment.N.size() && materialChange2.contentId.equals(((MaterialsCutContent) soundEffectItemFragment.N.get(itemIndex)).w)) {
                    MaterialsCutContent materialsCutContent = materialChange2.content;
                    // T is reset to 0 on the incoming content before it replaces the old entry,
                    // and only the row at the type position is redrawn.
                    materialsCutContent.T = 0;
                    soundEffectItemFragment.N.set(itemIndex, materialsCutContent);
                    soundEffectItemFragment.M.notifyItemChanged(itemPosition);
                }
                // The toast is shown on every emission, matched or not; text_to_audio_error_2 is
                // used while AppState reports no connection, and text_to_audio_error_8 otherwise.
                ToastBuilder.make(soundEffectItemFragment.n, Toast.LENGTH_SHORT, soundEffectItemFragment.getString((!AppState.isConnected()) ? com.huawei.hms.audioeditor.ui.R.string.text_to_audio_error_2 : com.huawei.hms.audioeditor.ui.R.string.text_to_audio_error_8)).show();
                break;
            case 4:
                EditPreviewFragment editPreviewFragment = (EditPreviewFragment) target;
                List<HAEAsset> list = (List) o;
                // With a track id set, only the one asset in viewModel.s() whose D equals that id
                // is shown; with a blank id, the emitted list is shown in full.
                if (!AppUtils.isBlank(editPreviewFragment.trackId)) {
                    List trackAssets = editPreviewFragment.viewModel.s();
                    int index = 0;
                    while (true) {
                        if (index >= trackAssets.size()) {
                            // no matching track: the adapter keeps its items
                            editPreviewFragment.viewModel.l();
                            // mainLineAdapter.D is true only for a non-null, non-empty emitted
                            // list, whatever the adapter ends up showing.
                            editPreviewFragment.mainLineAdapter.D = list == null || list.isEmpty() ? false : true;
                            return;
                        } else if (editPreviewFragment.trackId.equals(((HAEAsset) trackAssets.get(index)).D)) {
                            ArrayList matched = new ArrayList();
                            matched.add(trackAssets.get(index));
                            editPreviewFragment.waveTrackAdapter.assets.clear();
                            editPreviewFragment.waveTrackAdapter.assets.addAll(matched);
                            break;
                        } else {
                            index++;
                        }
                    }
                } else {
                    WaveTrackRecyclerViewAdapter waveTrackRecyclerViewAdapter = editPreviewFragment.waveTrackAdapter;
                    waveTrackRecyclerViewAdapter.assets.clear();
                    waveTrackRecyclerViewAdapter.assets.addAll(list);
                }
                editPreviewFragment.waveTrackAdapter.notifyDataSetChanged();
                editPreviewFragment.viewModel.l();
                // l() and mainLineAdapter.D are set the same way on both the matched and the
                // blank-id paths as on the early return above.
                editPreviewFragment.mainLineAdapter.D = list == null || list.isEmpty() ? false : true;
                break;
            case 5:
                VideoClipsActivity videoClipsActivity = (VideoClipsActivity) target;
                Integer segmentCode = (Integer) o;

                String title = videoClipsActivity.getString(R.string.cut_second_menu_body_seg);
                String prefName = "AI_BODY_SEG";
                String prefKey = "AI_BODY_SEG_KEY";
                int segType = 0;
                int intValue = segmentCode;
                // Body segmentation is the default: its title, preference file, key and type 0.
                // These three codes switch to the head variant with type 1.
                if (intValue == 101230 || intValue == 201130 || intValue == 207130) {
                    title = videoClipsActivity.getString(R.string.cut_second_menu_head_seg);
                    prefName = "AI_HEAD_SEG";
                    prefKey = "AI_HEAD_SEG_KEY";
                    segType = 1;
                }
                // Reads a stored flag, false when absent, under the file and key chosen above;
                // when true, the confirmation dialog is skipped.
                boolean skipDialog = ProductModelConfig.getInstance(videoClipsActivity.getApplicationContext(), prefName).getBoolean(prefKey, false);
                // A code of -1 ends the branch with no action.
                if (segmentCode.intValue() != -1) {
                    // Codes 207129 and 207130 take their asset from F.q(); every other code uses
                    // F.p().
                    HVEAsset asset = (segmentCode.intValue() == 207129 || segmentCode.intValue() == 207130) ? videoClipsActivity.F.q() : videoClipsActivity.F.p();
                    if (asset == null) {
                        LogUtils.logInfo("Segmentation asset is null!");
                        break;
                    } else {
                        // The asset is stored in J.t before either path, so it is already set when
                        // y runs directly or when the dialog's positive listener fires later.
                        videoClipsActivity.J.t = asset;
                        if (!skipDialog) {
                            AutoMarkDialog autoMarkDialog = new AutoMarkDialog(videoClipsActivity, title, videoClipsActivity.getString(R.string.auto_mark_description));
                            autoMarkDialog.show();
                            // Both listeners get the preference file and key, so a choice made in
                            // the dialog can be saved under the same names read above.
                            autoMarkDialog.positiveListener = new SegmentationListener(videoClipsActivity, prefName, prefKey, asset, segmentCode, segType);
                            autoMarkDialog.negativeListener = new com.welsalia.base.util.SegmentationDeclineListener(videoClipsActivity, prefName, prefKey);
                            break;
                        } else {
                            videoClipsActivity.y(asset, segmentCode, segType);
                            break;
                        }
                    }
                }
                break;
            case 6:
                AnimationPanelFragment animationPanelFragment = (AnimationPanelFragment) target;
                // I.a() runs before Q takes the emitted Boolean.
                animationPanelFragment.I.a();
                animationPanelFragment.Q = (Boolean) o;
                break;
            case 7:
                SoundEffectFragment soundEffectFragment = (SoundEffectFragment) target;
                MaterialItem materialItem = (MaterialItem) o;
                
                soundEffectFragment.w.onBackPressed();
                // onBackPressed runs first; the task built from the fragment and the item is
                // posted to the main looper with a 100 ms delay, so it runs only after this call
                // and the back press have returned.
                new Handler(Looper.getMainLooper()).postDelayed(new g_2(3, soundEffectFragment, materialItem), 100L);
                break;
            case 8:
                FaceBlockingFragment faceBlockingFragment = (FaceBlockingFragment) target;
                Integer faceState = (Integer) o;
                switch (faceState) {
                    case 0:
                        // For state 0 the error text and visibility swap happen only while l0 is
                        // 0, but O.a() runs in every state-0 case.
                        if (faceBlockingFragment.l0 == 0) {
                            faceBlockingFragment.Q.setText(faceBlockingFragment.getString(R.string.result_illegal));
                            faceBlockingFragment.N.setVisibility(View.GONE);
                            faceBlockingFragment.P.setVisibility(View.VISIBLE);
                        }
                        faceBlockingFragment.O.a();
                        break;
                    case 1:
                        if (faceBlockingFragment.l0 == 0) {
                            faceBlockingFragment.O.a();
                            faceBlockingFragment.M.clear();
                            // For state 1 with l0 equal to 0, M is rebuilt from scratch: each item
                            // from X.j() is passed by path to W.j and wrapped in a FaceItem with
                            // id "0" and V. States other than 0 and 1 do nothing.
                            ArrayList<MaterialItem> faceMaterials = faceBlockingFragment.X.j();
                            for (MaterialItem faceMaterial : faceMaterials) {
                                faceBlockingFragment.W.j(faceMaterial.path);
                                faceBlockingFragment.M.add(new FaceItem("0", faceMaterial.path, faceMaterial, faceBlockingFragment.V));
                            }
                            FaceStickerListAdapter faceStickerListAdapter = faceBlockingFragment.K;
                            if (faceStickerListAdapter != null) {
                                // B is reset to -1 before the refresh; a null adapter skips both
                                // steps but M has still been rebuilt.
                                faceStickerListAdapter.B = -1;
                                faceBlockingFragment.K.notifyDataSetChanged();
                                break;
                            }
                        }
                        break;
                }
                break;
            case 9:
                EffectItemFragment effectItemFragment = (EffectItemFragment) target;
                Integer effectState = (Integer) o;
                switch (effectState) {
                    case 0:
                        ArrayList effects = effectItemFragment.K;
                        // State 0 shows the result_illegal message only when K is null or empty;
                        // with items already loaded, the list is left as it is.
                        if (effects == null || effects.isEmpty()) {
                            effectItemFragment.F.setVisibility(View.GONE);
                            effectItemFragment.G.a();
                            effectItemFragment.E.setText(effectItemFragment.getString(R.string.result_illegal));
                            effectItemFragment.D.setVisibility(View.VISIBLE);
                            break;
                        }
                        break;
                    case 1:
                        // State 1 shows the result_empty message only when L is 0, while the
                        // warning is logged on every state-1 emission.
                        if (effectItemFragment.L == 0) {
                            effectItemFragment.F.setVisibility(View.GONE);
                            effectItemFragment.E.setText(effectItemFragment.getString(R.string.result_empty));
                            effectItemFragment.D.setVisibility(View.VISIBLE);
                            effectItemFragment.G.a();
                        }
                        LogUtils.logWarning("No data.");
                        break;
                }
                break;
            case 10:
                CreateFilterActivity createFilterActivity = (CreateFilterActivity) target;
                String filterValue = (String) o;
                PictureListViewModel pictureListViewModel = createFilterActivity.B;
                if (pictureListViewModel != null) {
                    pictureListViewModel.v = filterValue;
                    DataSource dataSource = pictureListViewModel.n;
                    if (dataSource != null) {
                        // Invalidating a paging DataSource makes the paging library drop it and
                        // load again from a new source. Nothing happens when either the view model
                        // or its data source is null, and in the second case v is still set.
                        dataSource.invalidate();
                        break;
                    }
                }
                break;
            case 11:
                TransitionPanelFragment transitionPanelFragment = (TransitionPanelFragment) target;
                EffectItem effectItem = (EffectItem) o;
                int position = effectItem.position;
                // The same three checks as in the material branches: non-negative position, index
                // inside Q, and an unchanged id at that index.
                if (position >= 0 && effectItem.index < transitionPanelFragment.Q.size() && effectItem.contentId.equals(transitionPanelFragment.Q.get(effectItem.index).id)) {
                    // Only a row that is currently laid out has a view holder; for an offscreen
                    // row this returns null and the progress value is dropped.
                    TransitionItemAdapter.ViewHolder viewHolder = (TransitionItemAdapter.ViewHolder) transitionPanelFragment.D.findViewHolderForAdapterPosition(position);
                    if (viewHolder != null) {
                        ((ProgressBar) viewHolder.itemView.findViewById(R.id.item_progress)).setProgress(effectItem.progress);
                        break;
                    }
                }
                break;
            case 12:
                StickerItemFragment stickerItemFragment = (StickerItemFragment) target;
                Integer stickerState = (Integer) o;
                switch (stickerState) {
                    case 0:
                        ArrayList stickers = stickerItemFragment.K;
                        if (stickers == null || stickers.isEmpty()) {
                            stickerItemFragment.F.setVisibility(View.GONE);
                            stickerItemFragment.G.a();
                            stickerItemFragment.E.setText(stickerItemFragment.getString(R.string.result_illegal));
                            stickerItemFragment.D.setVisibility(View.VISIBLE);
                            break;
                        }
                        break;
                    case 1:
                        if (stickerItemFragment.L == 0) {
                            stickerItemFragment.F.setVisibility(View.GONE);
                            stickerItemFragment.G.a();
                        }
                        LogUtils.logWarning("No data.");
                        break;
                }
                break;
            case 13:
                StickerAnimationPanelFragment stickerAnimationPanelFragment = (StickerAnimationPanelFragment) target;
                List<MaterialsCutContent> contents = (List) o;
                // A null or empty list resets the selection P.v to 0 and does nothing else.
                if (contents != null && !contents.isEmpty()) {
                    if (stickerAnimationPanelFragment.T == 0) {
                        stickerAnimationPanelFragment.K.a();
                    }
                    ArrayList<MaterialsCutContent> allContents = stickerAnimationPanelFragment.E;
                    // When any element is missing, the whole batch is appended, including elements
                    // already present, and the adapter is pointed at E again before the refresh.
                    if (!allContents.containsAll(contents)) {
                        LogUtils.logWarning("materialsCutContents is not exist.");
                        allContents.addAll(contents);
                        StickerAnimationItemAdapter stickerAnimationItemAdapter = stickerAnimationPanelFragment.P;
                        stickerAnimationItemAdapter.t = allContents;
                        stickerAnimationItemAdapter.notifyDataSetChanged();
                    } else {
                        LogUtils.logWarning("materialsCutContents is exist.");
                    }
                    HVEAsset stickerAsset = stickerAnimationPanelFragment.B;
                    String animationType = stickerAnimationPanelFragment.V;
                    StickerAnimationViewModel stickerAnimationViewModel = stickerAnimationPanelFragment.Q;
                    HVEEffect enterEffect = stickerAnimationViewModel.i(stickerAsset);
                    HVEEffect leaveEffect = stickerAnimationViewModel.j(stickerAsset);
                    // The cycle effect is read only from an asset that is a d_2, through J0(); for
                    // a null asset or any other class it stays null.
                    HVEEffect cycleEffect = (stickerAsset == null || !(stickerAsset instanceof d_2)) ? null : ((d_2) stickerAsset).J0();
                    int selected = 0;
                    // V matches at most one of the three type strings, so at most one lookup sets
                    // the index; with no effect of that type, selection stays at 0.
                    if (enterEffect != null && animationType.equals("enter_animation")) {
                        selected = stickerAnimationViewModel.k(enterEffect, allContents);
                    }
                    if (leaveEffect != null && animationType.equals("leave_animation")) {
                        selected = stickerAnimationViewModel.k(leaveEffect, allContents);
                    }
                    if (cycleEffect != null && animationType.equals("cycle_animation")) {
                        selected = stickerAnimationViewModel.k(cycleEffect, allContents);
                    }
                    // The index from k is stored in P.v before H runs with the same asset.
                    stickerAnimationPanelFragment.P.v = selected;
                    stickerAnimationPanelFragment.H(stickerAnimationPanelFragment.B);
                    break;
                } else {
                    stickerAnimationPanelFragment.P.v = 0;
                    break;
                }
            case 14:
                ((EditTextBubblesFragment) target).M = (Boolean) o;
                break;
            case 15:
                ((EditTextStyleFragment) target).E.t.postValue((String) o);
                break;
            case 16:
                ExportFragment exportFragment = (ExportFragment) target;
                Bitmap bitmap = (Bitmap) o;
                // The bitmap's size is stored in R_2 and S before the DelayedAction of kind 7 is
                // posted through C, so that action can read the new values.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                exportFragment.R_2 = width;
                exportFragment.S = height;
                exportFragment.C.post(new DelayedAction(exportFragment, 7));
                break;
            case 17:
                VideoModuleEditFragment videoModuleEditFragment = (VideoModuleEditFragment) target;
                List<MaterialData> materials = (List) o;
                ArrayList items = videoModuleEditFragment.J;
                ArrayList converted = new ArrayList();
                // A null or empty list adds nothing, but layout padding and the refresh still run
                // below.
                if (materials != null && !materials.isEmpty()) {
                    for (int k = 0; k < materials.size(); k++) {
                        converted.add(AppUtils.fromMaterialData(materials.get(k)));
                    }
                }
                items.addAll(converted);
                int size = items.size();
                int itemWidth = AppUtils.dpToPx(56.0f);
                RecyclerView recyclerView = videoModuleEditFragment.G;
                int spacing = AppUtils.dpToPx(14.0f);
                int minPadding = AppUtils.dpToPx(16.0f);
                // items keeps growing across emissions, because converted is appended to J each
                // time, so size counts every item held so far. Example at 3 px per dp on a 1080 px
                // screen: item 168, spacing 42, per item 210.
                int remaining = AppUtils.getScreenWidth(videoModuleEditFragment.x) - ((itemWidth + spacing) * size);
                // center the items when they are narrower than the screen
                if (remaining > 0) {
                    // Example: with 4 items, remaining is 1080 - 840 = 240, available is 198 and
                    // padding 99, which is above the 48 px minimum, so 42 + 99 = 141 px and 24 dp
                    // are passed to N. With 5 items, remaining is 30 and available is -12, so the
                    // 16 dp fallback below is used.
                    int available = remaining - spacing;
                    if (available > 0) {
                        int padding = available / 2;
                        if (padding > minPadding) {
                            VideoModuleEditFragment.N(recyclerView, spacing + padding, AppUtils.dpToPx(24.0f));
                            videoModuleEditFragment.K.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // Reached when the items fill the screen, or when half of the leftover space is 16
                // dp or less; N then gets fixed 16 dp and 24 dp values.
                VideoModuleEditFragment.N(recyclerView, AppUtils.dpToPx(16.0f), AppUtils.dpToPx(24.0f));
                videoModuleEditFragment.K.notifyDataSetChanged();
                break;
            // default shares this branch with kind 18, so any unknown kind casts the target to
            // TemplateDetailActivity and shows the result_illegal toast.
            default:
            case 18:
                TemplateDetailActivity templateDetailActivity = (TemplateDetailActivity) target;
                ToastUtils.makeText(templateDetailActivity, Toast.LENGTH_SHORT, templateDetailActivity.getString(R.string.result_illegal));
                ToastUtils.show();
                break;
        }
    }
}
