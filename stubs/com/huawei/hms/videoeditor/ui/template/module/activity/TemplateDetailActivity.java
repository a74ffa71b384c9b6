// Stands in for the video-editor UI kit's template detail screen (not in the tree): its templates
// `z`, the chosen one `A`, the template's detail `G` and the preview's width `H` and height `I`.
package com.huawei.hms.videoeditor.ui.template.module.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.hms.videoeditor.ui.template.view.exoplayer.PageListPlayDetector;

public class TemplateDetailActivity extends Activity {
    public List<Object> z = new ArrayList<>();
    public int A;
    public String G;
    public Integer H;
    public Integer I;

    /** The template list (w), its play detector (J) and w(), which plays the template shown. */
    public RecyclerView w;
    public PageListPlayDetector J;
    public int plays;

    public void w() {
        // Only counts calls; J plays nothing.
        plays++;
    }
}
