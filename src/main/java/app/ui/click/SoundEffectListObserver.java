/*
 * Turns a loaded list of sound effect items into tabs and pages. kind picks the screen: 0 casts
 * the fragment to SoundEffectPanelFragment and the list to MaterialsCutContent, any other value
 * uses SoundEffectFragment and TypedContent. Both paths hide M, replace the stored list E, rebuild
 * the tab list F with one entry per item, set a new adapter over the same items and select the
 * first tab.
 */
package app.ui.click;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment;

import app.util6.LogUtils;
import log.LogUtil;
import materials.TypedContent;
import pager.SoundEffectPagerAdapter;
import tab.TabItem;
import text.style.TextStyle;

import java.util.List;

/**
 * 音效列表观察者，用于处理音效列表数据更新
 */
public final class SoundEffectListObserver implements Observer {

    public final int kind;
    public final Fragment fragment;
    public final int startColor;
    public final int endColor;
    public final int size;

    public SoundEffectListObserver(Fragment fragment, int startColor, int endColor, int size, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.startColor = startColor;
        this.endColor = endColor;
        this.size = size;
    }

    @Override
    public void onChanged(Object data) {
        switch (kind) {
            case 0:
                handleSoundEffectData((SoundEffectPanelFragment)fragment, startColor, endColor, size, (List<MaterialsCutContent>)data);
                break;
            default:
                handleSoundEffectDataFragment((SoundEffectFragment)fragment, startColor, endColor, size, (List<TypedContent>)data);
                break;
        }
    }

    private void handleSoundEffectData(SoundEffectPanelFragment panel, int startColor, int endColor, int size, List<MaterialsCutContent> materials) {
        panel.M.setVisibility(View.GONE);
        panel.D.a();

        // A null or empty list leaves the earlier tabs, items and adapter in place; M is still
        // hidden and D.a() still runs.
        if (materials != null && materials.size() > 0) {
            panel.E.clear();
            panel.F.clear();
            panel.E.addAll(materials);
            for (MaterialsCutContent content : materials) {
                LogUtil.logWarn(content.toString());
                // Each tab takes its label from the item's v field, and size fills both of its
                // size arguments.
                TabItem textStyle = new TabItem(content.v, startColor, endColor, size, size);
                panel.F.add(textStyle);
            }
            panel.C.setAdapter(new SoundEffectPanelPagerAdapter(panel.getChildFragmentManager(), panel.getLifecycle(), materials));
            panel.B.d(panel.F);
            // F has at least one entry here, so get(0) cannot fail; the first tab becomes the
            // selection.
            panel.B.f((TabItem) panel.F.get(0));
        }
    }

    private void handleSoundEffectDataFragment(SoundEffectFragment f, int startColor, int endColor, int size, List<TypedContent> cuts) {
        //关闭进度条
        f.M.setVisibility(View.GONE);
        // A null or empty list only hides M and keeps the earlier tabs.
        if (cuts != null && cuts.size() > 0) {
            f.E.clear();
            f.E.addAll(cuts);
            f.F.clear();
            for (TypedContent value : cuts) {
                LogUtils.logWarning(value.toString());
                // Every tab style gets a null first argument and the fixed values 14 and 14, with
                // size in the last two slots.
                TextStyle textStyle = new TextStyle(null, false, startColor, endColor, 14, 14, size, size);
                f.F.add(textStyle);
            }
            f.D.setAdapter(new SoundEffectPagerAdapter(f.getChildFragmentManager(), f.getLifecycle(), cuts));

            f.C.d(f.F);
            f.C.e((TextStyle) f.F.get(0));
        }
    }



}
