/*
 * Routes a view click to one of eleven handlers, picked by the action code stored at construction,
 * each working on a target object of a different type. The constructor only stores the target and
 * the code. onClick reads the code, casts the target to the type its branch expects, then changes
 * that object's fields and calls its methods. Codes 0 to 9 each have their own branch and every
 * other code goes to the default. The caller must therefore pair each code with an object of the
 * matching type, or the cast throws ClassCastException.
 */
package app.click;

import android.view.View;

import app.ui.click.ComponentHolder;

import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.editor.clip.DefaultPlayControlView;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioBalancePanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioEffectFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioMaterialSearchPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.SoundEffectItemFragment;
import com.huawei.hms.audioeditor.ui.viewmodel.t_2;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.activity.AudioPickActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaexport.fragment.ExportFragment;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;
import com.huawei.hms.videoeditor.ui.template.module.activity.TemplateDetailActivity;

import lane.AssetLaneUpdater;

import callback.ViewModelCallback;

import logging.LogTag;

import materials.MaterialsRequests;

import app.util3.AppUtils;

import java.util.ArrayList;

public final class ViewClickDispatcher implements View.OnClickListener {
    // Selects which branch onClick runs for the target.
    public final int action;

    /**
     * The object that onClick casts and acts on. Its runtime type has to match the branch that
     * action selects.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Case 2 starts from this preset. The jazz button assigns nothing, so it keeps 2.
        int preset = 2;
        // Case 3 uses this as a flag: 1 when AssetLaneUpdater.apply returned true, otherwise 0.
        int index = 0;

        switch (action) {
            case 0: {
                AudioClipsActivity activity = (AudioClipsActivity) target;
                boolean show = true;

                // A null value counts as false, so the first click sets the hide icon and posts
                // true. Later clicks alternate between the two icons and values.
                if (activity.x.L.getValue() == null || !activity.x.L.getValue()) {
                    activity.G.setImageDrawable(activity.getResources().getDrawable(R.drawable.wave_preview_hide));
                    activity.x.L.postValue(show);
                } else {
                    activity.G.setImageDrawable(activity.getResources().getDrawable(R.drawable.wave_preview_show));
                    activity.x.L.postValue(!show);
                }
                break;
            }
            case 1: {
                DefaultPlayControlView controlView = (DefaultPlayControlView) target;
                // The whole branch runs only while D is true, and the loop handling below also
                // needs n to be non-null.
                if (controlView.D) {
                    controlView.a();
                    if (controlView.n != null) {
                        // Flips y and mirrors it in u's selected state. When y turns on, t is
                        // deselected and the listener's b receives false before the loop update.
                        controlView.y = !controlView.y;
                        controlView.u.setSelected(controlView.y);
                        if (controlView.y) {
                            controlView.t.setSelected(false);
                            com.huawei.hms.audioeditor.ui.editor.clip.a_2 listener = (com.huawei.hms.audioeditor.ui.editor.clip.a_2) controlView.n;
                            listener.b(false);
                        }

                        com.huawei.hms.audioeditor.ui.editor.clip.a_2 listener = (com.huawei.hms.audioeditor.ui.editor.clip.a_2) controlView.n;
                        boolean loop = controlView.y;
                        // Nothing below runs while f is null, and w is not posted in that case
                        // either.
                        if (listener.a.f != null) {
                            listener.a.i = loop;
                            listener.a.j = loop;

                            // Finds the first entry from s() whose D equals the current value of
                            // e.v. Its t goes into h and l, its n into k, and g is raised to at
                            // least n. Later entries are ignored.
                            for (int i = 0; i < listener.a.e.s().size(); i++) {
                                if (listener.a.e.s().get(i).D.equals(listener.a.e.v.getValue())) {
                                    listener.a.h = listener.a.e.s().get(i).t;
                                    listener.a.k = listener.a.e.s().get(i).n;
                                    listener.a.l = listener.a.e.s().get(i).t;
                                    if (listener.a.g < listener.a.e.s().get(i).n) {
                                        listener.a.g = listener.a.e.s().get(i).n;
                                    }
                                    break;
                                }
                            }
                            // With no current value, or a blank one, k and l fall back to f.e.a
                            // and f.e.b and replace any values copied from a matched entry.
                            if (listener.a.e.v.getValue() == null || AppUtils.isBlank(listener.a.e.v.getValue())) {
                                listener.a.k = listener.a.f.e.a;
                                listener.a.l = listener.a.f.e.b;
                            }
                            // With looping on, g and h are passed to d; with looping off, c is
                            // called instead.
                            if (listener.a.j) {
                                // A span under 40 resets g to 0 before the lower clamp. For
                                // example, g=100 and h=130 give a span of 30, so g becomes 0, then
                                // rises to f.e.a if that is larger, and g(f.e.a) is called.
                                if (listener.a.h - listener.a.g < 40) {
                                    listener.a.g = 0;
                                }
                                if (listener.a.g < listener.a.f.e.a) {
                                    listener.a.g = listener.a.f.e.a;
                                    listener.a.f.g(listener.a.g);
                                }
                                listener.a.f.d(listener.a.g, listener.a.h);
                            } else {
                                listener.a.f.c();
                            }
                            // Posted after the f calls in both the on and off case.
                            listener.a.c.w.postValue(loop);
                        }
                    }
                }
                break;
            }
            case 2: {
                AudioBalancePanelFragment audioBalance = (AudioBalancePanelFragment) target;
                // Maps the tapped view's id to a preset: pops 0, classical 1, jazz 2, rock 3, R&B
                // 4, ballads 5, dance 6, Chinese style 7, none -1, and any other id 8.
                if (view.getId() == R.id.tv_balance_pops) {
                    preset = 0;
                }else if (view.getId() == R.id.tv_balance_classical) {
                    preset = 1;
                }else if (view.getId() == R.id.tv_balance_jazz) {
                    // jazz keeps the default preset 2
                }else if (view.getId() == R.id.tv_balance_rock) {
                    preset = 3;
                }else if (view.getId() == R.id.tv_balance_rb) {
                    preset = 4;
                }else if (view.getId() == R.id.tv_balance_ballads) {
                    preset = 5;
                }else if (view.getId() == R.id.tv_balance_dance_music) {
                    preset = 6;
                }else if (view.getId() == R.id.tv_balance_chinese_style) {
                    preset = 7;
                }else if (view.getId() == R.id.tv_balance_none) {
                    preset = -1;
                } else {
                    preset = 8;
                }

                // The preset is handed to A.j first, then D() is called on the fragment.
                audioBalance.A.j(preset);
                audioBalance.D();
                break;
            }
            case 3: {
                AudioEffectFragment fragment = (AudioEffectFragment) target;
                t_2 viewModel = fragment.I;
                int startValue = fragment.L;
                int endValue = fragment.K;
                // Only an audio asset is updated, and only when its index w lies inside lane.e. In
                // any other case index stays 0 and l() is skipped.
                if (viewModel.v().getType() == HAEAsset.HAEAssetType.AUDIO) {
                    com.huawei.hms.audioeditor.sdk.lane.a_2 lane = viewModel.i();
                    int laneIndex = viewModel.v().w;
                    if (laneIndex >= 0 && laneIndex < lane.e.size()) {
                        // L is passed as the start value and K as the end value.
                        index = new AssetLaneUpdater(lane, laneIndex, startValue, endValue).apply() ? 1 : 0;
                    }
                }
                if(index != 0) {
                    fragment.I.l();
                }
                // Whatever the update result, t receives the view model and navigation goes to the
                // audio edit menu.
                fragment.t(fragment.I);
                fragment.v.navigate(R.id.audioEditMenuFragment);
                break;
            }
            case 4: {
                AudioMaterialSearchPanelFragment fragment = (AudioMaterialSearchPanelFragment) target;
                // Resets the search state: O to 0, Q emptied, the text of H cleared and F hidden.
                // P is then told its data changed so the emptied list is shown.
                fragment.O = 0;
                fragment.Q.clear();
                fragment.H.setText("");
                fragment.F.setVisibility(View.GONE);
                fragment.P.notifyDataSetChanged();
                break;
            }
            case 5: {
                SoundEffectItemFragment fragment = (SoundEffectItemFragment) target;
                // Runs only when C does not show the filter_no_result text. It then hides E, shows
                // A and calls H.i with J and L.
                if (!fragment.getResources().getString(R.string.filter_no_result).equals(fragment.C.getText().toString())) {
                    fragment.E.setVisibility(View.GONE);
                    fragment.A.setVisibility(View.VISIBLE);
                    fragment.H.i(fragment.J, fragment.L);
                }
                break;
            }
            case 6: {
                AudioPickActivity pickActivity = (AudioPickActivity) target;
                pickActivity.w.setText("");
                break;
            }
            case 7: {
                SoundEffectFragment fragment = (SoundEffectFragment) target;
                fragment.L.setVisibility(View.GONE);
                fragment.M.setVisibility(View.VISIBLE);
                // Wraps one fixed id in a list and requests its download, with results going to a
                // ViewModelCallback built on G. L is hidden and M shown before the request starts.
                ArrayList<String> itemId = new ArrayList<>();
                itemId.add("110000000000000013");
                MaterialsRequests.downloadMaterialById(new ComponentHolder(itemId, 2), new ViewModelCallback(fragment.G));
                break;
            }
            case 8: {
                ExportFragment fragment = (ExportFragment) target;
                fragment.z();
                fragment.J.setVisibility(View.INVISIBLE);
                fragment.F.setVisibility(View.VISIBLE);
                fragment.I.setVisibility(View.GONE);
                fragment.P.i(true);
                break;
            }
            case 9: {
                VideoModulePickFragment videoModulePickFragment = (VideoModulePickFragment) target;
                LogTag logTag = VideoModulePickFragment.C0;
                videoModulePickFragment.I();
                break;
            }
            default: {
                // Every action code outside 0 to 9 lands here, so the target must be a
                // TemplateDetailActivity, which this click closes.
                TemplateDetailActivity activity = (TemplateDetailActivity) target;
                LogTag logTag = TemplateDetailActivity.N;
                activity.finish();
                break;
            }
        }
    }
}
