/*
 * Routes each LiveData value to one of fourteen handlers, chosen by the integer type fixed at
 * construction. Each handler casts the stored target and the incoming value to the types it
 * expects, then applies the value to that screen's fields, adapters and views. Whoever builds the
 * observer must pair the type with a target of the matching class, or the casts throw
 * ClassCastException. Types 0 through 12 have their own cases, and any other value falls through
 * to the template-edit handler. The download-progress handlers touch a row only after checking an
 * adapter position, a list index and a matching content id.
 */
package app.ui.click;

import bitmap.Config;
import bitmap.DefaultTransform;
import load.MultiTransform;
import request.ImageOptions;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.media3.exoplayer.analytics.w0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioBalancePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioReduceNoisePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioVoiceChangeFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectItemFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.canvas.CanvasBlurAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.canvas.CanvasStyleStyleAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GeneralSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MaskEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.viewmodel.StickerItemViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.adapter.TextBubblesAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextBubblesFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextStyleFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

import util.ProductModelConfig;
import util.DisplayUtil;

import app.trackview.AssetOverviewView;
import app.trackview.BaseTrackView;
import app.trackview.TouchDragLayout;
import app.beans.VoiceTypeBean;
import app.util3.AppUtils;
import app.util6.LogUtils;
import log.LogUtil;
import analytics.Analytics;
import download.MaterialChange;
import effect.EffectItem;
import effect.MaterialItem;
import materials.TypedContent;
import dialog.AutoMarkDialog;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements the raw Observer type, so onChanged receives Object and every branch casts it. Each
 * instance serves a single target and a single branch.
 */
public final class EditorLiveDataObserver implements Observer {
    /**
     * Selects the branch in onChanged. Values 0 to 12 pick a named case, and any other value,
     * including a negative one, reaches the default branch.
     */
    public final int type;
    /**
     * The object that updates are applied to; its runtime class must be the one the chosen branch
     * casts to.
     */
    public final Object target;

    /**
     * Binds the target and the branch once; both fields are final, so neither can change
     * afterwards.
     */
    public EditorLiveDataObserver(Object obj,int type){
        this.type = type;
        this.target = obj;
    }

    /**
     * Called with each new LiveData value. Several branches use obj without a null check; the
     * voice-change branch is the one that substitutes a default for null.
     */
    @Override
    public final void onChanged(Object obj) {
        switch (this.type){
            case 0 :
                int i = AudioBalancePanelFragment.t0;
                AudioBalancePanelFragment audioBalancePanelFragment = (AudioBalancePanelFragment) this.target;
                Integer shareType = (Integer) obj;
                // getClass() dereferences the target, so a null target fails here with
                // NullPointerException before any state changes.
                audioBalancePanelFragment.getClass();
                // The new value is passed to B before it is stored in s0, so B runs while s0 still
                // holds the previous value.
                audioBalancePanelFragment.B(shareType);
                int logLevel = LogUtil.level;
                audioBalancePanelFragment.s0 = shareType;
                return;
            case 1:
                int i2 = AudioReduceNoisePanelFragment.K;

                AudioReduceNoisePanelFragment noisePanelFragment = (AudioReduceNoisePanelFragment) target;
                Integer updateNoiseStatus = (Integer) obj;
                noisePanelFragment.getClass();

                if (updateNoiseStatus.intValue() == 0) {
                    noisePanelFragment.I.a(false);
                }
                if (updateNoiseStatus.intValue() == 1) {
                    noisePanelFragment.I.a(true);
                }
                break;

            case 2:
                int i3 = AudioVoiceChangeFragment.J;
                AudioVoiceChangeFragment audioVoiceChangeFragment2 = (AudioVoiceChangeFragment) this.target;
                VoiceTypeBean voiceTypeBean = (VoiceTypeBean) obj;
                float values = 0.0f;
                if (voiceTypeBean != null) {
                    audioVoiceChangeFragment2.getClass();
                    values = voiceTypeBean.type;
                }
                audioVoiceChangeFragment2.I = values;
                audioVoiceChangeFragment2.G.a(values);
                break;

            // Type 3: a progress update changes a row only if the position is non-negative, the
            // index lies inside N and the content id equals that entry's w.
            case 3:
                int i4 = SoundEffectItemFragment.S;
                SoundEffectItemFragment effectItemFragment = (SoundEffectItemFragment) this.target;
                MaterialChange changesInfo = (MaterialChange) obj;
                effectItemFragment.getClass();
                LogUtil.logDebug("progress:" + changesInfo.progress);
                int position = changesInfo.position;
                int typeItem = changesInfo.index;

                if (position < 0 || typeItem >= effectItemFragment.N.size()) {
                    return;
                }
                if (changesInfo.contentId.equals(((MaterialsCutContent) effectItemFragment.N.get(typeItem)).w)) {
                    // findViewHolderForAdapterPosition returns null for a row that is not laid
                    // out, for example one scrolled off screen, and the update is then dropped.
                    RViewHolder viewHolder = (RViewHolder) effectItemFragment.F.findViewHolderForAdapterPosition(position);
                    if (viewHolder == null) {
                        return;
                    }
                    ProgressBar downloadProgress = (ProgressBar) viewHolder.itemView.findViewById(com.huawei.hms.audioeditor.ui.R.id.progress_bar);
                    TextView progressText = (TextView) viewHolder.itemView.findViewById(com.huawei.hms.audioeditor.ui.R.id.progress_value_text);
                    ProgressBar downloadProgressCircle = (ProgressBar) viewHolder.itemView.findViewById(com.huawei.hms.audioeditor.ui.R.id.progress_bar_cycle);
                    // Progress 0 shows the bar and the text, and 100 hides both. A value in
                    // between, for example 45, hides the circular indicator, sets the bar to 45
                    // and shows "45%". The circular indicator is changed only in that middle case.
                    if (changesInfo.progress == 0) {
                        downloadProgress.setVisibility(View.VISIBLE);
                        progressText.setVisibility(View.VISIBLE);
                    } else {
                        if (changesInfo.progress == 100) {
                            progressText.setVisibility(View.GONE);
                            downloadProgress.setVisibility(View.GONE);
                        } else {
                            downloadProgressCircle.setVisibility(View.GONE);
                            progressText.setVisibility(View.VISIBLE);
                            downloadProgress.setProgress(changesInfo.progress);
                            progressText.setText(changesInfo.progress + "%");
                            downloadProgress.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

            // Type 4: only a blank string triggers work, restoring full opacity on every
            // BaseTrackView inside each TouchDragLayout child of y. A non-blank string changes
            // nothing.
            case 4:
                int i5 = EditPreviewFragment.W;
                EditPreviewFragment editPreviewFragment = (EditPreviewFragment) this.target;
                String removeTracks = (String) obj;
                editPreviewFragment.getClass();
                if (AppUtils.isBlank(removeTracks) && AppUtils.isBlank(removeTracks)) {
                    // A null y ends the branch with no change.
                    if (editPreviewFragment.y == null) {
                        return;
                    }
                    for (int recyclerIndex = 0; recyclerIndex < editPreviewFragment.y.getChildCount(); recyclerIndex++) {
                        if (editPreviewFragment.y.getChildAt(recyclerIndex) instanceof TouchDragLayout) {
                            TouchDragLayout touchDragLayout = (TouchDragLayout) editPreviewFragment.y.getChildAt(recyclerIndex);
                            for (int trackIndex = 0; trackIndex < touchDragLayout.getChildCount(); trackIndex++) {
                                if (touchDragLayout.getChildAt(trackIndex) instanceof BaseTrackView) {
                                    touchDragLayout.getChildAt(trackIndex).setAlpha(1.0f);
                                }
                            }
                        }
                    }
                    return;
                }
                break;

            // Type 5: the zoom level is stored first, and the follow-up runnable is posted to the
            // view's queue. It therefore runs later on the UI thread and sees the stored level.
            case 5:
                int i6 = AssetOverviewView.DEFAULT_MODE;
                AssetOverviewView assetOverviewView = (AssetOverviewView) this.target;
                Integer scale = (Integer) obj;
                assetOverviewView.getClass();
                assetOverviewView.zoomLevel = scale;
                assetOverviewView.post(new androidx.activity.a_2(assetOverviewView, 3));
                return;
            // Type 6: the TIME_LAPSE_KEY flag defaults to true, so with no stored value the
            // auto-mark dialog is shown. Only when the flag is false does cutType go straight to
            // F.
            case 6:
                int i7 = VideoClipsActivity.z0;
                VideoClipsActivity videoClipsActivity = (VideoClipsActivity) this.target;
                Integer cutType = (Integer) obj;
                if (ProductModelConfig.getInstance(videoClipsActivity.getApplicationContext(), "TIME_LAPSE").getBoolean("TIME_LAPSE_KEY", true)) {
                    AutoMarkDialog dialog = new AutoMarkDialog(videoClipsActivity, videoClipsActivity.getString(R.string.cut_second_menu_time_lapse), videoClipsActivity.getString(R.string.auto_mark_description));
                    // The confirm listener receives both the activity and cutType, which carries
                    // the cut type through the dialog; the cancel listener receives only the
                    // activity.
                    dialog.confirmListener = new w0_2(4, videoClipsActivity, cutType);
                    dialog.cancelListener = new androidx.media3.exoplayer.offline.m_2(videoClipsActivity, 5);
                    dialog.show();
                } else {
                    videoClipsActivity.F(cutType);
                }
                return;
            // Type 7: only the first list item is kept in h0. An empty list leaves h0 unchanged
            // and f0 is not called.
            case 7:
                int i8 = FaceBlockingFragment.p0;
                FaceBlockingFragment faceBlockingFragment = (FaceBlockingFragment) this.target;
                List<TypedContent> contentList = (List<TypedContent>) obj;
                faceBlockingFragment.getClass();
                if (contentList.size() > 0) {
                    faceBlockingFragment.h0 = contentList.get(0);
                    if (faceBlockingFragment.h0 != null) {
                        StickerItemViewModel itemViewModel = faceBlockingFragment.f0;
                        Integer store = faceBlockingFragment.l0;
                        faceBlockingFragment.h0.getClass();
                        itemViewModel.i(null, store);
                    }
                }
                return;
            // Type 8: an empty key ends the branch. Otherwise the key is stored in j0, g0 and Y, Z
            // is cleared, both adapters drop their marked row, and the key is loaded into W.
            case 8:
                int i10 = CanvasBackgroundFragment.D0;
                CanvasBackgroundFragment backgroundFragment = (CanvasBackgroundFragment) this.target;
                String key = (String) obj;
                backgroundFragment.getClass();
                if (Analytics.isEmpty(key)) {
                    return;
                }
                backgroundFragment.j0 = key;
                backgroundFragment.J();
                backgroundFragment.v0 = 0;
                backgroundFragment.I.setVisibility(View.VISIBLE);
                CanvasBlurAdapter blurAdapter = backgroundFragment.L;
                // The blur adapter's C is set to -1 and only the row that held the old value is
                // redrawn; when C was already -1, no row is notified. The style adapter's A below
                // follows the same pattern.
                if (blurAdapter != null) {
                    int oldBlurPosition = blurAdapter.C;
                    blurAdapter.C = -1;
                    if (oldBlurPosition != -1) {
                        blurAdapter.notifyItemChanged(oldBlurPosition);
                    }
                }
                backgroundFragment.J.setVisibility(View.VISIBLE);
                backgroundFragment.i0 = -2;
                backgroundFragment.U.setVisibility(View.GONE);
                CanvasStyleStyleAdapter styleStyleAdapter = backgroundFragment.N;
                if (styleStyleAdapter != null) {
                    int oldStylePosition = styleStyleAdapter.A;
                    backgroundFragment.N.A = -1;
                    if (oldStylePosition != -1) {
                        backgroundFragment.N.notifyItemChanged(oldStylePosition);
                    }
                }
                LogUtils.logWarning("initStyleData:addCanvasResult:" + key);
                backgroundFragment.g0 = key;
                backgroundFragment.U.setVisibility(View.VISIBLE);
                backgroundFragment.T.setVisibility(View.GONE);
                backgroundFragment.V.setVisibility(View.GONE);
                backgroundFragment.W.setVisibility(View.VISIBLE);
                backgroundFragment.Y = key;
                backgroundFragment.Z = null;
                // D.l receives the key only while z0 is set.
                if (backgroundFragment.z0) {
                    backgroundFragment.D.l(key, null, backgroundFragment.p0);
                }
                // The key goes to a Glide request for W with two chained transforms; the second is
                // built from DisplayUtil.dpToPx(x, 2.0f).
                com.bumptech.glide.b_2.e(backgroundFragment.x).n(key)
                        .y(new ImageOptions().transform(new MultiTransform<>(new DefaultTransform(), new Config(DisplayUtil.dpToPx(backgroundFragment.x, 2.0f))), true))
                        .B(backgroundFragment.W);
                backgroundFragment.X.setVisibility(View.VISIBLE);
                return;
            // Type 9: the Boolean is stored in T as is, so a null value is stored as null.
            case 9:
                ((GeneralSpeedFragment) this.target).T = (Boolean) obj;
                return;
            // Type 10: a progress value reaches the mask row's bar only when the position is
            // non-negative, the index is inside O and the content id matches that entry. A row
            // that is not laid out is skipped.
            case 10:
                int i9 = MaskEffectFragment.Y;
                MaskEffectFragment maskEffectFragment = (MaskEffectFragment) this.target;
                EffectItem maskInfo2 = (EffectItem) obj;
                maskEffectFragment.getClass();
                int supportLevel = maskInfo2.progress;
                Pattern maskPattern = LogUtils.PATTERN;
                String mKeyEffect = maskInfo2.contentId;
                int adapterPosition = maskInfo2.position;

                int adapterPosition2 = maskInfo2.index;
                if (adapterPosition >= 0) {
                    if (adapterPosition2 < maskEffectFragment.O.size() && mKeyEffect.equals(((MaterialItem) maskEffectFragment.O.get(adapterPosition2)).contentId)) {
                        RecyclerView.ViewHolder maskViewHolder = (com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder) maskEffectFragment.B.findViewHolderForAdapterPosition(adapterPosition);
                        if (maskViewHolder != null) {
                            ((ProgressBar) maskViewHolder.itemView.findViewById(R.id.item_progress_mask_effect)).setProgress(maskInfo2.progress);
                            return;
                        }
                        return;
                    }
                }
                return;
            // Type 11: P's background is reset and the content id is removed from K.A before any
            // check. Both therefore happen even when a negative position ends the branch.
            case 11:
                EditTextBubblesFragment bubblesFragment = (EditTextBubblesFragment) this.target;
                EffectItem effectInfo = (EffectItem) obj;
                bubblesFragment.P.setBackground(bubblesFragment.w.getResources().getDrawable(R.drawable.text_bubble_normal_bg));
                String currentPosition = effectInfo.material.path;
                Pattern bubblePattern = LogUtils.PATTERN;
                String valuePosition = effectInfo.contentId;
                int currentPosition2 = effectInfo.position;
                int valuePosition2 = effectInfo.index;
                TextBubblesAdapter adapter = bubblesFragment.K;
                adapter.A.remove(valuePosition);
                if (currentPosition2 < 0) {
                    return;
                }
                // When the index is inside J and the id matches, that entry is replaced by
                // effectInfo.material and the whole list is refreshed. H gets the material path
                // only when this row's position equals K.D.
                if (valuePosition2 < bubblesFragment.J.size() && effectInfo.contentId.equals(((MaterialItem) bubblesFragment.J.get(valuePosition2)).contentId)) {
                    bubblesFragment.J.set(valuePosition2, effectInfo.material);
                    bubblesFragment.K.notifyDataSetChanged();
                    if (currentPosition2 == bubblesFragment.K.D) {
                        bubblesFragment.H(effectInfo.material.path);
                        bubblesFragment.Q.getClass();
                        return;
                    }
                    return;
                }
                return;
            // Type 12: S is cleared on every delivery. When M is 0, z.a runs and G is emptied
            // before merging, so the batch replaces the earlier contents.
            case 12:
                EditTextStyleFragment styleFragment = (EditTextStyleFragment) target;
                List materials = (List) obj;
                styleFragment.S = false;
                if (styleFragment.M == 0) {
                    styleFragment.z.a();
                    styleFragment.G.clear();
                }
                // If G already holds every incoming item, nothing is added and no refresh happens,
                // which also covers an empty batch. If only some items are present, the whole
                // batch is appended, so those already held appear twice.
                if (styleFragment.G.containsAll(materials)) {
                    LogUtils.logWarning("materialsCutContents is exist.");
                } else {
                    LogUtils.logWarning("materialsCutContents is not exist.");
                    styleFragment.G.addAll(materials);
                    styleFragment.H.notifyDataSetChanged();
                }
                break;

            // Any other type: the output path goes to N.r().k only when N and N.r() are both
            // non-null; otherwise the value is dropped.
            default:
                VideoModuleEditFragment videoModuleEditFragment = (VideoModuleEditFragment) this.target;
                String outputFile = (String) obj;
                HuaweiVideoEditor huaweiVideoEditor = videoModuleEditFragment.N;
                if (huaweiVideoEditor != null && huaweiVideoEditor.r() != null) {
                    videoModuleEditFragment.N.r().k(outputFile);
                    return;
                }
                return;
        }
    }
}
