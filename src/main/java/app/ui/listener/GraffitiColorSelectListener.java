/*
 * Handles item clicks from the graffiti color adapter; only f acts. It passes false to D.H, hides
 * the palette, and hands D.G a GraffitiInfo of type COLOR whose color is taken from colorList.
 */
package app.ui.listener;

import android.view.View;

import com.huawei.hms.videoeditor.ui.common.adapter.comment.RMCommandAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GraffitiFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiInfo;

import java.util.ArrayList;

/**
 * 涂鸦  颜色选择器列表项单击事件监听类
 *
 */
public final class GraffitiColorSelectListener implements RMCommandAdapter.a_2 {

    public final com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GraffitiFragment fragment;
    public final View palette;
    public final ArrayList colorList;

    public GraffitiColorSelectListener(GraffitiFragment graffitiFragment, View palette, ArrayList colorList) {
        this.fragment = graffitiFragment;
        this.palette = palette;
        this.colorList = colorList;
    }

    @Override
    public final void e(int position) {

    }

    @Override
    public final void f(int position, int resourceId) {
        this.fragment.D.H(false);
        palette.setVisibility(View.GONE);
        GraffitiInfo graffitiInfo = new GraffitiInfo();
        graffitiInfo.e = GraffitiInfo.TYPE.COLOR;
        // resourceId is a 1-based index into colorList: 1 picks the first entry, and 0 would
        // throw. The entries must be Integer for the cast to succeed.
        graffitiInfo.b = (Integer) colorList.get(resourceId - 1);
        fragment.D.G(graffitiInfo);
    }

    @Override
    public final void g() {

    }
}
