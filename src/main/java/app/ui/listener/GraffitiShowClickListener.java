/*
 * Undoes the steps of GraffitiColorSelectListener.f: it makes the given view visible, passes true
 * to D.H, and hands D.G a new GraffitiInfo with f set to 0.
 */
package app.ui.listener;

import android.view.View;

import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GraffitiFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiInfo;

/**
 * 涂鸦  显示按钮单击事件监听类
 *
 */
public final class GraffitiShowClickListener  implements View.OnClickListener {

    public final GraffitiFragment fragment;
    public final View view;

    public GraffitiShowClickListener(GraffitiFragment graffitiFragment, View graffitiColorSeekbar) {
        this.fragment = graffitiFragment;
        this.view = graffitiColorSeekbar;
    }

    @Override
    public final void onClick(View v) {
        view.setVisibility(View.VISIBLE);
        fragment.D.H(true);
        GraffitiInfo graffitiInfo = new GraffitiInfo();
        graffitiInfo.f = 0;
        fragment.D.G(graffitiInfo);
    }
}
