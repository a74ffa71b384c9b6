/*
 * Routes LiveData changes to one of thirteen branches. onChanged switches on the type fixed at
 * construction, casts target to the screen class that branch expects and the new value to the
 * matching payload, then updates that screen's views, lists or editing state. Cases 0 to 11 each
 * have their own branch, and every other type, negative values included, runs the default branch
 * for the template pager. Both casts are unchecked, so whoever builds an observer must pair each
 * type with the right target and register it on data of the right kind, or the first delivery
 * throws ClassCastException. The shared editor manager is read on each call, but only branches 7
 * and 8 use it to reach the editor and timeline. No state is kept between calls beyond the two
 * final fields.
 */
package controller;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.transition.TransitionManager;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.editor.trackview.fragment.EditPreviewFragment;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.d_2;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.ui.common.adapter.comment.RViewHolder;
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.adapter.AiHairAdapter;
import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.AiHairFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.videoanimation.fragment.AnimationPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.audio.fragment.SoundEffectItemFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.effect.fragment.EffectPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.MaskEffectFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment.StickerPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextAnimateFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.texts.fragment.EditTextFlowerFragment;
import com.huawei.hms.videoeditor.ui.mediapick.activity.PicturePickActivity;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePagerFragment;

import display.DisplayUtil;
import editor.EditorManager;
import log.LogUtil;
import app.util6.LogUtils;
import materials.TypedContent;
import media.EffectItem;
import media.MaterialItem;
import text.style.TextStyle;
import app.render2.DispatchRunnable;
import app.util3.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class FragmentChangeObserver implements Observer {
    /**
     * Picks the branch in onChanged: 0 to 11 select their own case and any other value falls
     * through to the default branch.
     */
    public final int type;
    /**
     * The screen object a branch works on; its runtime class must be the one that branch casts to,
     * or the cast throws.
     */
    public final Object target;

    /**
     * Stores both values as given; nothing checks that obj fits i, so a mismatch shows up only
     * when the first value arrives.
     */
    public FragmentChangeObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        int i2 = this.type;
        // Fetched on every change even though only the sticker and text-animation branches use it.
        EditorManager manager = EditorManager.Holder.INSTANCE;
        switch (i2) {
            case 0: {
                EditPreviewFragment editPreviewFragment = (EditPreviewFragment)this.target;
                Boolean visible = (Boolean)obj;
                // J is checked before any layout work, so n.z() runs first whenever J is set,
                // whichever way the value turned.
                if (editPreviewFragment.J) {
                    LogUtil.logWarn("pauseTimeLine:");
                    editPreviewFragment.n.z();
                }
                // Both sets start as clones of the current constraints of R_2 and T, so only the
                // connections changed below differ from what is laid out now.
                ConstraintSet constraint = new ConstraintSet();
                constraint.clone(editPreviewFragment.R_2);
                ConstraintSet childLayoutSet = new ConstraintSet();
                childLayoutSet.clone(editPreviewFragment.T);
                // Unboxing the Boolean means the observed value must not be null, or this throws
                // NullPointerException.
                if (visible) {
                    // Shown state: the play control is centred in its parent (0 is
                    // ConstraintSet.PARENT_ID), and view2 and mute_recycler hang below
                    // outer_guide; sides 3 and 4 are ConstraintSet TOP and BOTTOM.
                    constraint.centerVertically(R.id.top_play_control_view, 0);
                    constraint.connect(R.id.view2, 3, R.id.outer_guide, 4);
                    constraint.connect(R.id.mute_recycler, 3, R.id.outer_guide, 4);
                    // beginDelayedTransition must be called before applyTo so the constraint
                    // change on R_2 is animated instead of jumping.
                    TransitionManager.beginDelayedTransition(editPreviewFragment.R_2);
                    constraint.applyTo(editPreviewFragment.R_2);
                    ViewGroup.MarginLayoutParams scrollLayoutParams = (ViewGroup.MarginLayoutParams)editPreviewFragment.z.getLayoutParams();
                    // Margins are given in dp and converted by dpToPx: z gets 0 and, below, y and
                    // O get 20 in this state.
                    scrollLayoutParams.topMargin = AppUtils.dpToPx(0.0F);
                    childLayoutSet.connect(R.id.list_view, 3, R.id.inner_guide, 4);
                    childLayoutSet.applyTo(editPreviewFragment.T);
                    scrollLayoutParams = (ViewGroup.MarginLayoutParams)editPreviewFragment.y.getLayoutParams();
                    scrollLayoutParams.topMargin = AppUtils.dpToPx(20.0F);
                    scrollLayoutParams = (ViewGroup.MarginLayoutParams)editPreviewFragment.O.getLayoutParams();
                    scrollLayoutParams.topMargin = AppUtils.dpToPx(20.0F);
                    // 0 is View.VISIBLE; F and S show in this state and are set to 8, View.GONE,
                    // in the other.
                    editPreviewFragment.F.setVisibility(0);
                    editPreviewFragment.S.setVisibility(0);
                } else {
                    // Hidden state: the play control's bottom is tied to the top of mainLayout,
                    // view2 sits right under the control and mute_recycler is pinned to the
                    // parent's top.
                    constraint.connect(R.id.top_play_control_view, 4, R.id.mainLayout, 3);
                    constraint.connect(R.id.view2, 3, R.id.top_play_control_view, 4);
                    constraint.connect(R.id.mute_recycler, 3, 0, 3);
                    TransitionManager.beginDelayedTransition(editPreviewFragment.R_2);
                    constraint.applyTo(editPreviewFragment.R_2);
                    ViewGroup.MarginLayoutParams scrollLayoutParams = (ViewGroup.MarginLayoutParams)editPreviewFragment.z.getLayoutParams();
                    // Margins become 36, 32 and 68 dp for z, y and O, paired with the 0, 20 and 20
                    // of the shown state.
                    scrollLayoutParams.topMargin = AppUtils.dpToPx(36.0F);
                    // list_view loses its link to inner_guide and is tied to the parent's top
                    // instead.
                    childLayoutSet.connect(R.id.list_view, 3, 0, 3);
                    childLayoutSet.applyTo(editPreviewFragment.T);
                    scrollLayoutParams = (ViewGroup.MarginLayoutParams)editPreviewFragment.y.getLayoutParams();
                    scrollLayoutParams.topMargin = AppUtils.dpToPx(32.0F);
                    scrollLayoutParams = (ViewGroup.MarginLayoutParams)editPreviewFragment.O.getLayoutParams();
                    scrollLayoutParams.topMargin = AppUtils.dpToPx(68.0F);
                    editPreviewFragment.F.setVisibility(8);
                    editPreviewFragment.S.setVisibility(8);
                }

                return;
            }
            case 1: {
                AiHairFragment aiHairFragment = (AiHairFragment)this.target;
                EffectItem event = (EffectItem)obj;
                Pattern pattern = LogUtils.charPattern;
                AiHairAdapter adapter = aiHairFragment.M;
                String uuid = event.contentId;
                // The contentId leaves the adapter's B before any check, so it is dropped even
                // when the event turns out to be stale.
                adapter.B.remove(uuid);
                int pos = event.position;
                // The event is ignored unless position is non-negative, index is below the size of
                // L and the item at index still carries the event's id; an event for a list that
                // was reloaded since fails the id test.
                if (pos < 0 || event.index >= aiHairFragment.L.size() || true
                        != event.contentId.equals(((MaterialItem) aiHairFragment.L.get(event.index)).id)) {
                    return;
                }

                aiHairFragment.J.setSelected(false);
                // M.A takes pos here, so the later test pos == M.A compares against this value.
                aiHairFragment.M.A = pos;
                boolean b = true;
                // W takes the event's material even when it is null; a null material leaves W null
                // and skips everything below.
                aiHairFragment.W = event.material;
                if (event.material != null) {
                    // The list entry at index is replaced by the material and the whole adapter is
                    // redrawn.
                    aiHairFragment.L.set(event.index, event.material);
                    aiHairFragment.M.notifyDataSetChanged();
                    aiHairFragment.J.setSelected(false);
                    aiHairFragment.H.setVisibility(View.INVISIBLE);
                    aiHairFragment.E.setVisibility(View.VISIBLE);
                    // F is made visible only for image assets, while its progress is set to 80 for
                    // every asset type.
                    if (aiHairFragment.T.getType() == HVEAsset.HVEAssetType.IMAGE) {
                        aiHairFragment.F.setVisibility(View.VISIBLE);
                    }
                    aiHairFragment.F.setProgress(80);
                    if (pos == aiHairFragment.M.A) {
                        String name = aiHairFragment.W.name;
                        aiHairFragment.U = aiHairFragment.W.path;
                        // TextUtils.isEmpty is true for null or zero-length text, so b turns false
                        // and H is skipped when either the name or the path is missing.
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(aiHairFragment.U)) {
                            b = false;
                        }
                        if (b) {
                            // V is read back from F after the set to 80 and passed to H together
                            // with the path U and false.
                            aiHairFragment.V = (int) aiHairFragment.F.getProgress();
                            aiHairFragment.H(
                                    aiHairFragment.V, aiHairFragment.U, false);
                        }
                    }
                }

                return;
            }
            case 2: {
                AnimationPanelFragment animationPanelFragment = (AnimationPanelFragment)this.target;
                List typeContents = (List)obj;
                // A null or empty list is ignored, so the tabs keep their earlier content.
                if (typeContents != null && !typeContents.isEmpty()) {
                    // B is cleared and refilled so it mirrors the new list in the same order.
                    animationPanelFragment.B.clear();
                    animationPanelFragment.B.addAll(typeContents);
                    List textStyles = new ArrayList();
                    Iterator iterator = typeContents.iterator();

                    // One TextStyle is built per entry, so textStyles matches typeContents in size
                    // and order; both colours and the 15 dp paddings are identical for every tab.
                    while (iterator.hasNext()) {
                        TypedContent tabItem = (TypedContent)iterator.next();
                        Integer normalColor = Integer.valueOf(
                                ContextCompat.getColor(animationPanelFragment.w, com.huawei.hms.videoeditorkit.sdkdemo.R.color.tab_text_default_color));
                        Integer selectedColor = Integer.valueOf(
                                ContextCompat.getColor(animationPanelFragment.w, com.huawei.hms.videoeditorkit.sdkdemo.R.color.tab_text_tint_color));
                        int paddingStart = DisplayUtil.dpToPx(animationPanelFragment.w, 15.0F);
                        int paddingEnd = DisplayUtil.dpToPx(animationPanelFragment.w, 15.0F);
                        textStyles.add(new TextStyle(null, true, normalColor, selectedColor, paddingStart, paddingEnd));
                    }

                    // The styles go to F, I.a() runs, then the style at index S goes to F.e; S
                    // must be below the list size, e.g. 0, 1 or 2 for three tabs, or get throws
                    // IndexOutOfBoundsException.
                    animationPanelFragment.F.d(textStyles);
                    animationPanelFragment.I.a();
                    animationPanelFragment.F.e(
                            (TextStyle)textStyles.get(animationPanelFragment.S));
                }

                return;
            }
            case 3: {
                SoundEffectItemFragment soundEffectItemFragment = (SoundEffectItemFragment)this.target;
                EffectItem progressEvent = (EffectItem)obj;
                LogUtils.logWarning("progress:" + progressEvent.progress);
                // Same staleness check as the hair branch: non-negative position, index below the
                // size of N and a matching id at that index.
                if (progressEvent.position >= 0 && progressEvent.index < soundEffectItemFragment.N.size()) {
                    String resourceUuid = progressEvent.contentId;
                    String tUuid = ((MaterialItem) soundEffectItemFragment.N.get(progressEvent.index)).id;
                    boolean b = resourceUuid.equals(tUuid);
                    if (b) {
                        // findViewHolderForAdapterPosition returns null when the row is not laid
                        // out, for example after it scrolls off screen, and the update is then
                        // skipped.
                        RViewHolder viewHolder = (RViewHolder)soundEffectItemFragment.F.findViewHolderForAdapterPosition(
                                progressEvent.position);
                        if (viewHolder != null) {
                            ProgressBar progressBar =
                                    (ProgressBar)viewHolder.itemView.findViewById(com.huawei.hms.videoeditorkit.sdkdemo.R.id.progress_bar);
                            TextView textView =
                                    (TextView)viewHolder.itemView.findViewById(com.huawei.hms.videoeditorkit.sdkdemo.R.id.progress_value_text);
                            progressBar.setProgress(progressEvent.progress);
                            // The label shows the raw value with a percent sign, e.g. 42 becomes
                            // "42%".
                            textView.setText(progressEvent.progress + "%");
                        }
                    }
                }

                break;
            }
            case 4: {
                EffectPanelFragment effectPanelFragment = (EffectPanelFragment)this.target;
                Integer state = (Integer)obj;
                // Comparing the Integer with 0 unboxes it, so a null value throws; state 0 shows
                // the illegal-result message only when M is null or empty, otherwise it changes
                // nothing.
                if (state == 0) {
                    if (effectPanelFragment.M == null
                            || effectPanelFragment.M.isEmpty()) {
                        effectPanelFragment.H.setText(effectPanelFragment.getString(com.huawei.hms.videoeditorkit.sdkdemo.R.string.result_illegal));
                        effectPanelFragment.G.setVisibility(View.VISIBLE);
                        effectPanelFragment.I.setVisibility(View.GONE);
                    }
                } else if (state == 1) {
                    LogUtils.logWarning("No data.");
                    effectPanelFragment.I.setVisibility(View.GONE);
                    effectPanelFragment.H.setText(effectPanelFragment.getString(com.huawei.hms.videoeditorkit.sdkdemo.R.string.result_empty));
                    effectPanelFragment.G.setVisibility(View.VISIBLE);
                    effectPanelFragment.J.a();
                }

                return;
            }
            case 5: {
                MaskEffectFragment maskEffectFragment = (MaskEffectFragment)this.target;
                List rootList = (List)obj;
                // Null and empty lists leave the fragment untouched.
                if (rootList == null) {
                    return;
                } else if (rootList.size() <= 0) {
                    return;
                } else {
                    // N is replaced by the new list, K is hidden and K.a() called, O is cleared,
                    // then F.k receives null and Q.
                    maskEffectFragment.N.clear();
                    maskEffectFragment.N.addAll(rootList);
                    maskEffectFragment.K.setVisibility(View.GONE);
                    maskEffectFragment.K.a();
                    TypedContent contentItem = (TypedContent) maskEffectFragment.N.get(0);
                    maskEffectFragment.O.clear();
                    maskEffectFragment.F.k(null, maskEffectFragment.Q);
                    return;
                }
            }
            case 6: {
                TransitionPanelFragment transitionPanelFragment = (TransitionPanelFragment)this.target;
                Boolean visible = (Boolean)obj;
                // Acts only when the value is true while t is false, and then calls
                // w.onBackPressed() once for that change.
                if (visible && !transitionPanelFragment.t) {
                    transitionPanelFragment.w.onBackPressed();
                }

                return;
            }
            case 7: {
                StickerPanelFragment stickerPanelFragment = (StickerPanelFragment)this.target;
                Boolean visible = (Boolean)obj;
                // Runs only for a true value with B, v and C all non-null; otherwise nothing
                // changes.
                if (visible && stickerPanelFragment.B != null) {
                    if (stickerPanelFragment.v != null
                            && stickerPanelFragment.C != null) {
                        boolean removed = false;
                        // The asset comes from v.q(), and the editor and timeline from the shared
                        // manager; both must exist for anything to happen.
                        HVEAsset asset = stickerPanelFragment.v.q();
                        if (asset != null) {
                            HuaweiVideoEditor editor = manager.getEditor();
                            HVETimeLine timeLine = manager.getTimeLine();
                            if (editor != null && timeLine != null) {
                                // The lane is looked up by asset.x; removed holds what
                                // lane.q(asset.w) returns, and editor.A(timeLine.x) runs whenever
                                // the lane exists, whatever q returned.
                                HVELane lane = timeLine.r(asset.x);
                                if (lane != null) {
                                    removed = lane.q(asset.w);
                                    editor.A(timeLine.x);
                                }
                            }
                        }

                        // P and Q are cleared and C.k() called only when q returned true, so a
                        // failed removal leaves them unchanged.
                        if (removed) {
                            stickerPanelFragment.P = null;
                            stickerPanelFragment.Q = null;
                            stickerPanelFragment.C.k();
                        }
                    }
                }

                return;
            }
            case 8: {
                EditTextAnimateFragment editTextAnimateFragment = (EditTextAnimateFragment)this.target;
                MaterialItem effectItem = (MaterialItem)obj;
                // A null item or a null E ends the branch with no change.
                if (effectItem != null && editTextAnimateFragment.E != null) {
                    // "-1" is the entry that clears the animation of the current type
                    if (effectItem.id.equals("-1")) {
                        HVEAsset asset = editTextAnimateFragment.E;
                        String animationType = editTextAnimateFragment.U;
                        if (asset != null) {
                            // A switch on a String throws NullPointerException if U is null; an
                            // unknown type hits default and removes nothing, and each named arm
                            // needs a d_2 asset plus both editor and timeline, calling
                            // editor.A(timeLine.x) before the d_2 method.
                            switch (animationType) {
                                case "leave_animation":
                                    if (asset instanceof d_2) {
                                        HuaweiVideoEditor editor = manager.getEditor();
                                        HVETimeLine timeLine = manager.getTimeLine();
                                        if (editor != null && timeLine != null) {
                                            editor.A(timeLine.x);
                                            ((d_2) asset).Y0();
                                        }
                                    }
                                    break;
                                case "cycle_animation":
                                    if (asset instanceof d_2) {
                                        HuaweiVideoEditor editor = manager.getEditor();
                                        HVETimeLine timeLine = manager.getTimeLine();
                                        if (editor != null && timeLine != null) {
                                            editor.A(timeLine.x);
                                            ((d_2) asset).W0();
                                        }
                                    }
                                    break;
                                case "enter_animation":
                                    if (asset instanceof d_2) {
                                        HuaweiVideoEditor editor = manager.getEditor();
                                        HVETimeLine timeLine = manager.getTimeLine();
                                        if (editor != null && timeLine != null) {
                                            editor.A(timeLine.x);
                                            ((d_2) asset).X0();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                        // H(E) runs after the switch even when no arm matched.
                        editTextAnimateFragment.H(editTextAnimateFragment.E);
                    } else {
                        // The current enter, leave and cycle effects are read first, so the new
                        // effect's length can leave room for the others; cycle stays null for
                        // assets that are not d_2.
                        HVEEffect enterEffect = editTextAnimateFragment.N.i(
                                editTextAnimateFragment.E);
                        HVEEffect leaveEffect = editTextAnimateFragment.N.j(
                                editTextAnimateFragment.E);
                        HVEAsset asset = editTextAnimateFragment.E;
                        HVEEffect cycleEffect;
                        if (asset == null || !(asset instanceof d_2)) {
                            cycleEffect = null;
                        } else {
                            cycleEffect = ((d_2) asset).J0();
                        }
                        // 500 is both the fallback length and the upper cap in every arm below.
                        long duration = 500L;
                        long startTime;
                        long endTime;
                        // Enter reuses the current enter effect's length; with no leave effect it
                        // takes min(t − n, 500), otherwise what remains after the leave effect,
                        // capped at 500. E.g. n = 1000, t = 3000, leave 400: 1600 is capped to
                        // 500, so the window is 1000 to 1500.
                        if (editTextAnimateFragment.U.equals("enter_animation")) {
                            if (enterEffect != null) {
                                duration = enterEffect.y();
                            } else if (leaveEffect == null) {
                                duration = editTextAnimateFragment.E.t
                                        - editTextAnimateFragment.E.n;
                                // Keeping at most 500 here matches the Math.min(duration, 500)
                                // used in the other arms.
                                if (duration >= 500L) {
                                    duration = 500L;
                                }
                            } else {
                                duration = editTextAnimateFragment.E.t
                                        - editTextAnimateFragment.E.n
                                        - leaveEffect.y();
                                duration = Math.min(duration, 500L);
                            }

                            startTime = editTextAnimateFragment.E.n;
                            endTime = startTime + duration;
                        } else if (editTextAnimateFragment.U.equals("leave_animation")) {
                            if (leaveEffect != null) {
                                duration = leaveEffect.y();
                            } else if (enterEffect == null) {
                                duration = Math.min(500L,
                                        editTextAnimateFragment.E.t
                                                - editTextAnimateFragment.E.n);
                            } else {
                                duration = editTextAnimateFragment.E.t
                                        - editTextAnimateFragment.E.n
                                        - enterEffect.y();
                                duration = Math.min(duration, 500L);
                            }

                            endTime = editTextAnimateFragment.E.t;
                            startTime = endTime - duration;
                        } else if (editTextAnimateFragment.U.equals("cycle_animation")) {
                            if (cycleEffect != null) {
                                duration = cycleEffect.y();
                            } else {
                                duration = editTextAnimateFragment.E.t
                                        - editTextAnimateFragment.E.n;
                                duration = Math.min(duration, 500L);
                            }

                            startTime = editTextAnimateFragment.E.n;
                            endTime = startTime + duration;
                        } else {
                            startTime = 0L;
                            endTime = 0L;
                        }

                        HVEEffect addedEffect = null;
                        HVEAsset targetAsset = editTextAnimateFragment.E;
                        String animationType = editTextAnimateFragment.U;
                        if (targetAsset != null) {
                            switch (animationType) {
                                case "leave_animation": {
                                    // Each arm builds options from the item's name, id and path
                                    // and passes them with duration to the matching d_2 method; a
                                    // non-null return marks that an effect was added.
                                    HVEEffect.a_2 options = new HVEEffect.a_2(effectItem.name, effectItem.id, effectItem.path);
                                    if (targetAsset instanceof d_2) {
                                        addedEffect = ((d_2) targetAsset).w0(options, duration);
                                    }
                                    break;
                                }
                                case "cycle_animation": {
                                    HVEEffect.a_2 options = new HVEEffect.a_2(effectItem.name, effectItem.id, effectItem.path);
                                    if (targetAsset instanceof d_2) {
                                        addedEffect = ((d_2) targetAsset).t0(options, duration);
                                    }
                                    break;
                                }
                                case "enter_animation": {
                                    HVEEffect.a_2 options = new HVEEffect.a_2(effectItem.name, effectItem.id, effectItem.path);
                                    if (targetAsset instanceof d_2) {
                                        addedEffect = ((d_2) targetAsset).v0(options, duration);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // H(E) runs whether or not an effect was added.
                        editTextAnimateFragment.H(editTextAnimateFragment.E);
                        if (addedEffect != null) {
                            // A window that reaches the asset end t is pulled back by one, e.g. t
                            // = 3000 gives endTime 2999, so it ends before t.
                            if (endTime >= editTextAnimateFragment.E.t) {
                                endTime -= 1L;
                            }

                            // v.M() is called before v.x receives the window computed above; both
                            // run only when an effect was added.
                            editTextAnimateFragment.v.M();
                            editTextAnimateFragment.v.x(startTime, endTime);
                        }
                    }
                }

                return;
            }
            case 9: {
                EditTextFlowerFragment editTextFlowerFragment = (EditTextFlowerFragment)this.target;
                EffectItem item = (EffectItem)obj;
                int progress = item.progress;
                Pattern charPattern = LogUtils.charPattern;
                // The event is skipped unless position is non-negative, index is below the size of
                // J and the entry at index has the event's id.
                if (item.position < 0 || item.index >= editTextFlowerFragment.J.size()
                        || !item.contentId.equals(((MaterialItem) editTextFlowerFragment.J.get(
                                item.index)).id)) {
                    return;
                }

                RViewHolder viewHolder = (RViewHolder)editTextFlowerFragment.I.findViewHolderForAdapterPosition(
                        item.position);
                // A row that is not laid out is skipped.
                if (viewHolder == null) {
                    return;
                }

                ProgressBar itemProgress =
                        (ProgressBar)viewHolder.itemView.findViewById(com.huawei.hms.videoeditorkit.sdkdemo.R.id.item_progress);
                // item_progress gets the raw value, with no text label as in the sound-effect
                // branch.
                itemProgress.setProgress(item.progress);
                break;
            }
            case 10: {
                com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment
                        .EditPreviewFragment editPreviewFragment2 =
                        (com.huawei.hms.videoeditor.ui.mediaeditor.trackview.fragment.EditPreviewFragment)
                                this.target;
                String editablePicPath = (String)obj;
                // The path value is not read; any change just makes B redraw its item decorations.
                editPreviewFragment2.B.invalidateItemDecorations();
                break;
            }
            case 11: {
                PicturePickActivity picturePickActivity = (PicturePickActivity)this.target;
                PagedList pagedList = (PagedList)obj;
                // An empty paged list is not submitted, so the adapter keeps showing its previous
                // list.
                if (pagedList.size() > 0) {
                    picturePickActivity.x.submitList(pagedList);
                }
                break;
            }
            default: {
                VideoModulePagerFragment videoModulePagerFragment = (VideoModulePagerFragment)this.target;
                List allTemplateList = (List)obj;
                // When J is 0, F is hidden and G.a() called before the list changes.
                if (videoModulePagerFragment.J == 0) {
                    videoModulePagerFragment.F.setVisibility(View.GONE);
                    videoModulePagerFragment.G.a();
                }

                // L selects a full replace with notifyDataSetChanged; otherwise items are appended
                // and only the new range is announced, e.g. 10 existing plus 5 new gives
                // notifyItemRangeInserted(10, 5).
                if (videoModulePagerFragment.L) {
                    videoModulePagerFragment.z.clear();
                    videoModulePagerFragment.z.addAll(allTemplateList);
                    videoModulePagerFragment.y.notifyDataSetChanged();
                } else {
                    int size = videoModulePagerFragment.z.size();
                    videoModulePagerFragment.z.addAll(allTemplateList);
                    videoModulePagerFragment.y.notifyItemRangeInserted(
                            size, allTemplateList.size());
                }

                // A DispatchRunnable for the fragment with code 8 runs 200 ms later; new Handler()
                // binds to the calling thread's Looper, which LiveData's main-thread delivery
                // provides.
                new Handler().postDelayed(new DispatchRunnable(videoModulePagerFragment, 8), 200L);
            }
        }
    }
}
