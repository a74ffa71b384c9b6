/*
 * When a transition value changes, stores the index in S and resets T to 0. It then rebuilds Q
 * from R_2, gives Q to J as t and refreshes J. When P exists, it passes P's entry at S with T to
 * I.k.
 */
package app.ui.listener;

import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment;

import materials.TypedContent;
import text.style.TextStyle;
import text.style.ValueChangeListener;

/**
 * 转场选择器列表项单击事件监听类
 *
 */
public final class TransitionSelectListener implements ValueChangeListener {

    public final TransitionPanelFragment fragment;

    public TransitionSelectListener(TransitionPanelFragment transitionPanelFragment) {
        this.fragment = transitionPanelFragment;
    }

    @Override
    public final void onValueChanged(int index, Object oldValue, Object newValue) {
        // Both values must be TextStyle or null, or these casts throw.
        TextStyle oldStyle = (TextStyle) oldValue;
        TextStyle newStyle = (TextStyle) newValue;
        fragment.S = index;
        fragment.T = 0;
        fragment.Q.clear();
        fragment.h0 = false;
        fragment.Q.addAll(fragment.R_2);
        fragment.J.t = fragment.Q;
        fragment.J.notifyDataSetChanged();
        if (fragment.P != null) {
            // S must be a valid index into P, or get throws.
            TypedContent materialsCutContent = (TypedContent) fragment.P.get(fragment.S);
            fragment.I.k(materialsCutContent, fragment.T);
        }
    }
}
