/*
 * Dispatches a View click to one of fourteen actions by actionId, casting target to the type the
 * chosen case expects; ids outside 0 to 12 fall to the default. Several cases are plain
 * navigation, back or focus steps on audio and video editor screens. The others toggle a
 * play-control flag, move the crop list selection, confirm an effect panel, schedule a delayed
 * face-blocking task, flip a template pick flag, or start template export.
 */
package app.click;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView;
import com.huawei.hms.audioeditor.ui.editor.export.adapter.AudioExportRecyclerViewAdapter;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioCopyPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialSearchPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioReduceNoisePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioVoiceChangeFragment;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.activity.AudioPickActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.crop.CropNewAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.viewmodel.EffectPanelViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.pip.PicInPicMixFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel;
import com.huawei.hms.videoeditor.ui.mediaexport.VideoExportActivity;
import com.huawei.hms.videoeditor.ui.template.module.VideoModuleEditFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;

import app.util6.LogUtils;
import selection.MaterialManager;
import task.FaceBlockingDelayedTask;

/**
 * The target and id must be paired to match, because a wrong target type throws ClassCastException
 * when the click arrives.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public PanelClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int action = this.actionId;
        Object obj = this.target;
        switch (action) {
            case 0:
                DefaultPlayControlView defaultPlayControlView = (DefaultPlayControlView) obj;
                // The click is ignored unless D is set, and x toggles only when listener n is also
                // present.
                if (defaultPlayControlView.D) {
                    defaultPlayControlView.a();
                    if (defaultPlayControlView.n != null) {
                        boolean selected = !defaultPlayControlView.x;
                        defaultPlayControlView.x = selected;
                        defaultPlayControlView.t.setSelected(selected);
                        if (defaultPlayControlView.x) {
                            defaultPlayControlView.t.setSelected(false);
                        }
                        ((com.huawei.hms.audioeditor.ui.editor.clip.a_2) defaultPlayControlView.n).b(defaultPlayControlView.x);
                    }
                    return;
                }
                return;
            case 1:
                int ignoredViewHolder = AudioExportRecyclerViewAdapter.ViewHolder.u;
                ((AudioExportRecyclerViewAdapter.ViewHolder) obj).getClass();
                return;
            case 2:
                AudioCopyPanelFragment audioCopyPanelFragment = (AudioCopyPanelFragment) obj;
                int ignoredCopyPanel = AudioCopyPanelFragment.J;
                audioCopyPanelFragment.v.navigate(R.id.audioEditMenuFragment);
                return;
            case 3:
                AudioMaterialSearchPanelFragment audioMaterialSearchPanelFragment = (AudioMaterialSearchPanelFragment) obj;
                int ignoredSearchPanel = AudioMaterialSearchPanelFragment.V;
                audioMaterialSearchPanelFragment.v.navigate(R.id.audioMaterialPanelFragment);
                return;
            case 4:
                int ignoredNoisePanel = AudioReduceNoisePanelFragment.K;
                ((AudioReduceNoisePanelFragment) obj).v.popBackStack();
                return;
            case 5:
                AudioVoiceChangeFragment audioVoiceChangeFragment = (AudioVoiceChangeFragment) obj;
                int ignoredVoicePanel = AudioVoiceChangeFragment.J;
                audioVoiceChangeFragment.v.navigate(R.id.audioEditMenuFragment);
                return;
            case 6:
                ((AudioPickActivity) obj).w.clearFocus();
                return;
            case 7:
                FaceBlockingFragment faceBlockingFragment = (FaceBlockingFragment) obj;
                // l0 resets to 0, P hides and N and O show. The FaceBlockingDelayedTask then runs
                // after 500 ms on a Handler bound to the looper of the thread handling the click.
                faceBlockingFragment.l0 = 0;
                faceBlockingFragment.P.setVisibility(View.GONE);
                faceBlockingFragment.N.setVisibility(View.VISIBLE);
                faceBlockingFragment.O.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new FaceBlockingDelayedTask(faceBlockingFragment), 500);
                return;
            case 8:
                int ignoredCropHolder = CropNewAdapter.a_2.v;
                CropNewAdapter.a_2 cropHolder = (CropNewAdapter.a_2) obj;
                int adapterPosition = cropHolder.getAdapterPosition();
                CropNewAdapter cropNewAdapter = cropHolder.this$0;
                int selectedPosition = cropNewAdapter.v;
                // The selection moves only when the tapped row differs. The old row is redrawn
                // only when it is not position 0, then the new row is redrawn. For example, v=3
                // and a tap on 5 redraws rows 3 and 5, while v=0 and a tap on 5 redraws only 5.
                if (selectedPosition != adapterPosition) {
                    if (selectedPosition != 0) {
                        cropNewAdapter.notifyItemChanged(selectedPosition);
                    }
                    cropNewAdapter.v = adapterPosition;
                    cropNewAdapter.notifyItemChanged(adapterPosition);
                }
                // The listener w receives the position with false even when the tapped row was
                // already selected.
                CropNewAdapter.b_2 cropListener = cropNewAdapter.w;
                if (cropListener != null) {
                    ((com.huawei.hms.videoeditor.ui.mediaeditor.crop.a_2) cropListener).a(adapterPosition, false);
                    return;
                }
                return;
            case 9:
                EffectPanelFragment effectPanelFragment = (EffectPanelFragment) obj;
                int ignoredEffectPanel = EffectPanelFragment.W;
                EditPreviewViewModel editPreviewViewModel = effectPanelFragment.v;
                // Only when the preview view model and B exist and EffectPanelViewModel.i accepts
                // the preview's r() value is TRUE posted to B.x and P and O cleared.
                if (editPreviewViewModel != null && effectPanelFragment.B != null && EffectPanelViewModel.i(editPreviewViewModel.r())) {
                    effectPanelFragment.B.x.postValue(Boolean.TRUE);
                    effectPanelFragment.P = null;
                    effectPanelFragment.O = null;
                    return;
                }
                return;
            case 10:
                int ignoredPipPanel = PicInPicMixFragment.L;
                ((PicInPicMixFragment) obj).w.onBackPressed();
                return;
            case 11:
                int ignoredExport = VideoExportActivity.y;
                ((VideoExportActivity) obj).onBackPressed();
                return;
            case 12:
                VideoModuleEditFragment videoModuleEditFragment = (VideoModuleEditFragment) obj;
                // M(P, true) runs before the null checks below, so it happens even when export is
                // abandoned.
                videoModuleEditFragment.M(videoModuleEditFragment.P, true);
                LogUtils.info("export video");
                // Export needs H, the activity w and editor N; if any is missing, the click logs a
                // message and stops.
                if (videoModuleEditFragment.H == null || videoModuleEditFragment.w == null) {
                    LogUtils.warn("mVirtualVideo is null or activity is null");
                    return;
                }
                HuaweiVideoEditor huaweiVideoEditor = videoModuleEditFragment.N;
                if (huaweiVideoEditor == null) {
                    LogUtils.error("simpleExport mEditor null return");
                    return;
                }
                Intent intent = new Intent(videoModuleEditFragment.x, VideoExportActivity.class);
                intent.putExtra("exportType", 101);
                BaseBundle arguments = videoModuleEditFragment.getArguments();
                // Template extras and editor_uuid are copied only when the fragment has arguments.
                // Without them the intent still carries exportType and possibly coverUrl.
                if (arguments != null) {
                    intent.putExtra("templateId", arguments.getString("templateId"));
                    intent.putExtra("templateName", arguments.getString("name"));
                    intent.putExtra("TemplateType", arguments.getString("TemplateType"));
                    intent.putExtra("editor_uuid", videoModuleEditFragment.N.c);
                    intent.putExtra("source", arguments.getString("source"));
                }
                HuaweiVideoEditor currentEditor = videoModuleEditFragment.N;
                // The export screen starts only when the editor's r() is non-null. coverUrl is
                // added only if r().C() returns an asset.
                if (currentEditor != null && currentEditor.r() != null) {
                    HVEAsset coverAsset = videoModuleEditFragment.N.r().C();
                    if (coverAsset != null) {
                        intent.putExtra("coverUrl", coverAsset.z);
                    }
                    // The material manager is cleared just before the export screen starts with
                    // request code 500.
                    MaterialManager.getInstance().clear();
                    videoModuleEditFragment.startActivityForResult(intent, 500);
                    return;
                }
                return;
            // Any id not in 0 to 12 toggles m0 and lets M act on the new value.
            default:
                VideoModulePickFragment videoModulePickFragment = (VideoModulePickFragment) obj;
                videoModulePickFragment.m0 = !videoModulePickFragment.m0;
                videoModulePickFragment.M();
                return;
        }
    }
}
