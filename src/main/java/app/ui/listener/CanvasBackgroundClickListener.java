/*
 * One listener class serves two buttons of the canvas background fragment, chosen by action.
 * Action 0 hides m0. When o0 is 0, it shows k0 and l0 and requests a materials column, whose
 * result goes to the fragment's CanvasPanelViewModel D; otherwise it passes the first entry of Q
 * together with o0 to D.k. Any other action calls K, sets z0 and opens PicturePickActivity for a
 * result.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.huawei.hms.videoeditor.ui.mediaeditor.canvas.CanvasPanelViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.CanvasBackgroundFragment;
import com.huawei.hms.videoeditor.ui.mediapick.activity.PicturePickActivity;

import java.util.ArrayList;

import callback.CanvasMaterialsCallback;
import materials.MaterialsRequests;
import materials.TypedContent;
import app.ui.click.ThumbnailHandler;

/**
 * 画布模块  画布背景  素材  图片  按钮单击事件监听器类
 *
 */
public final class CanvasBackgroundClickListener implements View.OnClickListener {

    /**
     * 0 selects the materials branch; every other value selects the picture-pick branch.
     */
    public final int action;
    public final CanvasBackgroundFragment fragment;

    public CanvasBackgroundClickListener(CanvasBackgroundFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {// 素材
                fragment.m0.setVisibility(View.GONE);
                if (fragment.o0 == 0) {
                    fragment.k0.setVisibility(View.VISIBLE);
                    fragment.l0.setVisibility(View.VISIBLE);
                    CanvasPanelViewModel model = fragment.D;
                    ArrayList<String> list = new ArrayList<>();
                    list.add("110000000000000018");
                    MaterialsRequests.getTopColumnById(new ThumbnailHandler(list), new CanvasMaterialsCallback(model));
                } else {
                    // Q must hold at least one entry whenever o0 is nonzero, or get(0) throws.
                    TypedContent materialsCutContent = (TypedContent) fragment.Q.get(0);
                    fragment.D.k(materialsCutContent, fragment.o0);
                }
                break;
            }
            default:  {// 图片
                fragment.K();
                fragment.z0 = true;
                // The result returns with request code 1006 to the result handler of w, which
                // starts the activity.
                fragment.w.startActivityForResult(new Intent(fragment.w, PicturePickActivity.class), 1006);
                break;
            }
        }
    }
}
