/*
 * Dispatches LiveData emissions for fourteen target types: kind, fixed at construction, decides
 * what target and each value are cast to and which private handler runs, with kinds 0 to 12 mapped
 * one to one and any other kind going to the template category handler. Each handler updates
 * fields, views, adapters or view models of its target from the emitted value. A kind that does
 * not match the target's type fails with a ClassCastException at the first emission.
 */
package app.ui.click;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.audioeditor.ui.editor.trackview.view.MLTimelineView;
import com.huawei.hms.audioeditor.ui.viewmodel.BraveVelViewModel;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.AiHairFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectItemFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GeneralSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment.StickerPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextAnimateFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextFlowerFragment;
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportSuccessFragment;
import com.huawei.hms.videoeditor.ui.mediapick.activity.MediaPickActivity;
import com.huawei.hms.videoeditor.ui.mediapick.fragment.PickVideoFragment;
import com.huawei.hms.videoeditor.ui.mediapick.viewmodel.PickVideoViewModel;
import com.huawei.hms.videoeditor.ui.template.module.TemplateHomeFragment;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

import app.util3.AppUtils;
import app.util6.LogUtils;
import app.videoclips.segment.ClipPositionTask;
import bean.EffectItem;
import bean.MaterialItem;
import config.AppConfig;
import materials.TypedContent;
import pick.PickVideoResult;
import template.TemplatePagerAdapter;
import text.style.TextStyle;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * UI状态观察者，用于处理LiveData状态变化
 */
public final class UiStateObserver implements Observer {

    public final int kind;
    public final Object target;

    public UiStateObserver(Object observer, int kind) {
        this.kind = kind;
        this.target = observer;
    }

    @Override
    public void onChanged(Object data) {
        switch (kind) {
            case 0:
                updateEmptyState((SoundEffectPanelFragment)target, (String) data);
                break;
            case 1:
                updateAudioDuration((EditPreviewFragment) target, (Long)data);
                break;
            case 2:
                updateTimeLineZoom((MLTimelineView) target, (Integer) data);
                break;
            case 3:
                synchronizeAssetPosition((VideoClipsActivity) target, (Point)data);
                break;
            case 4:
                handleMaskData((AiHairFragment) target, (List<MaterialItem>)data);
                break;
            case 5:
                syncFilterState((SoundEffectItemFragment) target, (Boolean)data);
                break;
            case 6:
                updateSpeedCurve((GeneralSpeedFragment) target, (List<TypedContent>)data);
                break;
            case 7:
                updateStickers((StickerPanelFragment) target, (Integer)data);
                break;
            case 8:
                processClips((EditTextAnimateFragment) target, (EffectItem)data);
                break;
            case 9:
                updateAdapterSelection((EditTextFlowerFragment) target, (Boolean)data);
                break;
            case 10:
                updateButtonState((ExportSuccessFragment) target, (Boolean)data);
                break;
            case 11:
                updateMaterialsCutContents((MediaPickActivity) target, (List)data);
                break;
            case 12:
                handleVideoEvent((PickVideoFragment) target, (PickVideoResult)data);
                break;
            default:
                updateCategoryList((TemplateHomeFragment) target, (List<TypedContent>)data);
                break;
        }
    }

    /**
     * A null or empty list hides K, shows H and leaves the earlier tabs and adapter as they were.
     * Otherwise F is refilled, de-duplicated and turned into tab styles in D, and C and B are
     * rebuilt from them.
     */
    private void updateCategoryList(TemplateHomeFragment home, List<TypedContent> categoryContentList) {
        LogUtils.logWarning("category observe");
        home.K.setVisibility(View.GONE);
        if(categoryContentList == null || categoryContentList.size() == 0){
            LogUtils.logWarning("HVECategoryList is null");
            home.H.setVisibility(View.VISIBLE);
        }else {
            LogUtils.logWarning("HVECategoryList is not null");
            home.H.setVisibility(View.GONE);
            LogUtils.logWarning("HVECategoryList="+categoryContentList.size());
            home.F.clear();
            home.F.addAll(categoryContentList);
            int startColor = ContextCompat.getColor(home.x,R.color.color_text_unselected);
            int endColor = ContextCompat.getColor(home.x,R.color.tab_text_tint_color);
            // Both size slots get 8 dp converted to pixels.
            int normalSize = AppUtils.dpToPx(8.0F);
            for( TypedContent item : home.F){
                LogUtils.logWarning(null);
            }
            ArrayList<TypedContent> list = home.F;
            // Drops repeats by equals while keeping first-seen order, so [a, b, a] becomes [a, b];
            // F then points to this new list.
            ArrayList<TypedContent> categoryContents = new ArrayList<>();
            for (TypedContent typedContent : list) {
                if (!categoryContents.contains(typedContent)) {
                    categoryContents.add(typedContent);
                }
            }
            home.F = categoryContents;
            home.D.clear();
            //转换成标签类型
            for (TypedContent item : home.F){
                LogUtils.logWarning(null);
                // One style per unique category, with the fixed values 18 and 24 and the 8 dp size
                // in both later slots.
                TextStyle textStyle = new TextStyle(null,false,startColor,endColor,18,24,normalSize,normalSize);
                // 设置其它属性
                textStyle.fontName = "HarmonyHeiTi";
                home.D.add(textStyle);
            }
            home.C.setAdapter(new TemplatePagerAdapter(home, home.getChildFragmentManager(), home.getLifecycle()));
            // The limit equals the category count, which is at least 1 here because the incoming
            // list was non-empty.
            home.C.setOffscreenPageLimit(home.F.size());
            // The saved AppConfig.tabPosition picks the selected tab: a value at or past the tab
            // count falls back to tab 0 and page 0, so with 3 tabs, 5 selects tab 0 while 2
            // selects tab 2 and page 2.
            if(home.D != null){
                // 设置Tab组件的模板基本属性
                home.B.d(home.D);
                // 设置Tab组件的默认选中项
                if (AppConfig.tabPosition >= home.D.size()) {
                    home.B.e((TextStyle) home.D.get(0));
                    // 同步Pager
                    home.C.setCurrentItem(0, false);
                } else {
                    // A negative value selects tab 0 but leaves C on its current page.
                    home.B.e((TextStyle) home.D.get(AppConfig.tabPosition < 0 ? 0 : AppConfig.tabPosition));
                    if (AppConfig.tabPosition >= 0){
                        home.C.setCurrentItem(AppConfig.tabPosition, false);
                    }
                }
            }
        }
    }

    /**
     * Shows L with emptyText in K, hides M and calls D.a(); the value is used only as the message.
     */
    private void updateEmptyState(SoundEffectPanelFragment panel, String emptyText) {
        panel.L.setVisibility(View.VISIBLE);
        panel.M.setVisibility(View.GONE);
        panel.D.a();
        panel.K.setText(emptyText);
    }

    /**
     * A positive duration that differs from the view's current one is stored, the zoom level is
     * copied from the view model when set, and a b_2 task is posted to the view. Zero resets the
     * view model's T and x to 0; a negative value changes nothing.
     */
    private void updateAudioDuration(EditPreviewFragment preview,Long duration) {
        MLTimelineView view = preview.timeLineView;
        if (duration > 0) {
            if (view.duration != duration) {
                view.duration = duration;
                // zoomLevel keeps its old value while the live data holds no value yet.
                if (view.viewModel.zoomLevelLive.getValue() != null) {
                    view.zoomLevel = view.viewModel.zoomLevelLive.getValue();
                }
                view.post(new androidx.core.widget.b_2(view, 3));
            }
        }
        if (duration == 0) {
            BraveVelViewModel model = preview.viewModel;
            Long zero = 0L;
            model.T = zero;
            // x gets the zero through postValue, so its observers see it later on the main thread,
            // while T changes at once.
            model.x.postValue(zero);
        }
    }

    /**
     * Runs only when the level changes: the labels are rebuilt first, then the same task as in the
     * duration handler is posted.
     */
    private void updateTimeLineZoom(MLTimelineView timeLineView, Integer updatedValue) {
        if (timeLineView.zoomLevel != updatedValue) {
            timeLineView.zoomLevel = updatedValue;
            // 时间标
            timeLineView.buildLabels();

            // 时间标播放进度
            timeLineView.post(new androidx.core.widget.b_2(timeLineView, 3));
        }
    }

    /**
     * Needs a selected asset in G.w; the lane is looked up with the asset's x, and a missing lane
     * is only logged.
     */
    private void synchronizeAssetPosition(VideoClipsActivity clipsActivity, Point position) {
        HVEAsset hveAsset = clipsActivity.G.w;
        if (hveAsset != null) {
            com.huawei.hms.videoeditor.sdk.lane.c_2 hveLane =
                    (com.huawei.hms.videoeditor.sdk.lane.c_2) clipsActivity.s0.r().A().get(hveAsset.x);
            if (hveLane == null) {
                LogUtils.logInfo("VideoLane is null!");
            } else {
                HuaweiVideoEditor editor = clipsActivity.s0;
                // Holding the editor's lock keeps this call from interleaving with other code that
                // synchronizes on the same editor object; the ClipPositionTask receives the
                // activity, the point and the asset.
                synchronized (editor) {
                    editor.c(hveAsset.x, clipsActivity.F.X, new ClipPositionTask(clipsActivity, position, hveAsset));
                }
            }
        }
    }

    /**
     * When N is 0, L is emptied before merging. Items are added only if at least one is not
     * already in L, and an empty incoming list counts as already present. D is shown, H hidden and
     * G.a() called on every path.
     */
    private void handleMaskData(AiHairFragment hairFragment, List<MaterialItem> materialsCutContents) {
        if (hairFragment.N == 0) {
            hairFragment.L.clear();
        }
        if (!hairFragment.L.containsAll(materialsCutContents)) {
            LogUtils.logWarning("materialsCutContents is not exist.");
            hairFragment.L.addAll(materialsCutContents);
            // 加载过数据,并且点击了选中项
            if (!TextUtils.isEmpty(hairFragment.U)) {
                // Each item whose path equals U sets M.A to its index plus one, so a match at
                // index 2 sets 3; the loop does not stop, so the last match wins.
                if (androidx.core.graphics.FileCheck.f(hairFragment.U)) {
                    for (int index = 0; index < hairFragment.L.size(); index++) {
                        if (hairFragment.U.equals(((MaterialItem) hairFragment.L.get(index)).path)) {
                            hairFragment.M.A = index + 1;
                            hairFragment.E.setVisibility(View.VISIBLE);
                            // F is made visible only for image assets, but its progress is set to
                            // V either way.
                            if (hairFragment.T.getType() == HVEAsset.HVEAssetType.IMAGE) {
                                hairFragment.F.setVisibility(View.VISIBLE);
                            }
                            hairFragment.F.setProgress(hairFragment.V);
                            hairFragment.J.setSelected(false);
                        }
                    }
                }
            }
            hairFragment.M.notifyDataSetChanged();
        } else {
            LogUtils.logWarning("materialsCutContents is exist.");
            // When everything is already present, E and F are hidden but keep their layout space.
            hairFragment.E.setVisibility(View.INVISIBLE);
            hairFragment.F.setVisibility(View.INVISIBLE);
        }
        hairFragment.D.setVisibility(View.VISIBLE);
        hairFragment.H.setVisibility(View.INVISIBLE);
        //关闭进度条
        hairFragment.G.a();
    }

    /**
     * Stores the emitted flag in K unchanged.
     */
    private void syncFilterState(SoundEffectItemFragment effectFragment, Boolean filter) {
        int SYNC = SoundEffectItemFragment.R_2;
        effectFragment.K = filter;
    }

    /**
     * A null or empty list is ignored. Otherwise N is replaced by the new items, O is cleared and
     * E.k is called with null and S.
     */
    private void updateSpeedCurve(GeneralSpeedFragment speedFragment, List<TypedContent> curveSpeedContents) {
        if (curveSpeedContents != null && curveSpeedContents.size() > 0) {
            speedFragment.N.clear();
            speedFragment.N.addAll(curveSpeedContents);

            TypedContent item = (TypedContent) speedFragment.N.get(0);
            speedFragment.O.clear();
            speedFragment.E.k(null, speedFragment.S);
        }
    }

    private void updateStickers(StickerPanelFragment stickerFragment, Integer code) {
        int SYNC = StickerPanelFragment.Y;
        if (code == 0) {
            if (stickerFragment.N == null || stickerFragment.N.isEmpty()) {
                stickerFragment.I.setText(stickerFragment.getString(R.string.result_illegal));
                stickerFragment.H.setVisibility(View.VISIBLE);
                stickerFragment.J.setVisibility(View.GONE);
            }
        } else if (code == 1) {
            LogUtils.logWarning("No data.");
            stickerFragment.I.setText(stickerFragment.getString(R.string.result_empty));
            stickerFragment.H.setVisibility(View.VISIBLE);
            stickerFragment.J.setVisibility(View.GONE);
            stickerFragment.K.a();
        }
    }



    /**
     * Status 2 and 3 update the item at the reported position only when that item's id still
     * equals contentId, so a position now holding another item is left alone; both first drop
     * contentId from M.u. Other statuses change nothing.
     */
    private void processClips(EditTextAnimateFragment animateFragment, EffectItem cmMaterial) {
        int SYNC = EditTextAnimateFragment.W;
        int status = cmMaterial.status;
        if (status != 2) {
            // Status 3 accepts position 0, also redraws selectedPosition when it is not -1, and
            // shows the illegal-result toast whether or not the item matched.
            if (status == 3) {
                animateFragment.M.u.remove(cmMaterial.contentId);
                int pos = cmMaterial.position;
                if (pos >= 0 && pos < animateFragment.C.size()) {
                    if (cmMaterial.contentId.equals(((MaterialItem) animateFragment.C.get(pos)).id)) {
                        animateFragment.C.set(pos, cmMaterial.material);
                        int selectPos = cmMaterial.selectedPosition;
                        if (selectPos != -1) {
                            animateFragment.M.notifyItemChanged(selectPos);
                        }
                        animateFragment.M.notifyItemChanged(pos);
                    }
                }
                ToastUtils.makeText(animateFragment.w, Toast.LENGTH_SHORT, animateFragment.getString(R.string.result_illegal));
                ToastUtils.show();
            } else if (status == 4) {
                Pattern pattern = LogUtils.PATTERN;
            }

        } else {
            animateFragment.M.u.remove(cmMaterial.contentId);
            int pos = cmMaterial.position;
            // Status 2 needs a position above 0; if the updated position is M.v, the new item is
            // also posted to N.y.
            if (pos > 0 && pos < animateFragment.C.size()) {
                if (cmMaterial.contentId.equals(((MaterialItem) animateFragment.C.get(pos)).id)) {
                    animateFragment.C.set(pos, cmMaterial.material);
                    animateFragment.M.notifyItemChanged(pos);
                    if (pos == animateFragment.M.v) {
                        animateFragment.N.y.postValue((MaterialItem) animateFragment.C.get(pos));
                    }
                }
            }

        }

    }

    /**
     * The Boolean is not read. H is called with an empty string, and any selection in K is cleared
     * to -1 and its old row redrawn.
     */
    private void updateAdapterSelection(EditTextFlowerFragment flowerFragment, Boolean isSelected) {
        int SYNC = EditTextFlowerFragment.T;
        flowerFragment.H("");
        if (flowerFragment.K.D != -1) {
            int preSelectedPosition = flowerFragment.K.D;
            flowerFragment.K.D = -1;
            flowerFragment.K.notifyItemChanged(preSelectedPosition);
        }
    }

    /**
     * C is shown while the value is false and removed from layout once it is true.
     */
    private void updateButtonState(ExportSuccessFragment successFragment, Boolean isFinished) {
        successFragment.C.setVisibility(!isFinished ? View.VISIBLE : View.GONE);
    }

    /**
     * Items are appended without clearing, so each emission adds to Z.
     */
    private void updateMaterialsCutContents(MediaPickActivity pickActivity, List mediaDataList) {
        pickActivity.Z.addAll(mediaDataList);
    }

    /**
     * C must be non-null, and nothing happens unless the filter differs from it. The new filter is
     * always stored in C, but pushed to the view model and applied by invalidating its DataSource
     * only while B.n holds true; invalidating makes paging load a fresh data source with the new
     * filter.
     */
    private void handleVideoEvent(PickVideoFragment mediaPickActivity, PickVideoResult pickVideoResult) {
        if (!mediaPickActivity.C.equals(pickVideoResult.filter)) {
            mediaPickActivity.C = pickVideoResult.filter;
            Boolean value = mediaPickActivity.B.n.getValue();
            if (value != null && value) {
                PickVideoViewModel model = mediaPickActivity.A;
                model.x = pickVideoResult.filter;
                DataSource dataSource = model.n;
                if (dataSource != null) {
                    dataSource.invalidate();
                }
            }
        }
    }
}
