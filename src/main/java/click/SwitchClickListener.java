/*
 * Routes a click to one of ten actions chosen by kind, with target cast to the type that kind
 * expects: a voice-change row, the recorder panel, the filter panel, filter creation, the speed,
 * transition, proportion and curve-speed panels, the edit menu, or picture picking. The creator
 * must pair kind and target correctly, because a mismatched pair fails its cast with
 * ClassCastException on click. Any kind outside 0 to 8 reaches the default branch and finishes a
 * PicturePickActivity. Most branches swap view visibility, then start work through the target's
 * own methods, view models or a material fetch.
 */
package click;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.media3.exoplayer.offline.m_2;

import aifilter.CreateFilterTimerTask;

import com.huawei.hms.audioeditor.ui.editor.panel.adapter.VoiceChangeAdapter;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioRecorderPanelFragment;
import com.huawei.hms.videoeditor.ui.common.utils.NetworkUtil;
import com.huawei.hms.videoeditor.ui.mediaeditor.animation.transitionpanel.TransitionPanelViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.FilterPanelViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.viewmodel.ExclusiveFilterPanelViewModel;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.GeneralSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.TransitionPanelFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.fragment.VideoProportionFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.EditMenuContentLayout;
import com.huawei.hms.videoeditor.ui.mediaeditor.speed.CustomCurveSpeedFragment;
import com.huawei.hms.videoeditor.ui.mediapick.activity.PicturePickActivity;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

import dialog.LoadingDialog;

import filter.FilterMaterialsCallback;

import java.util.ArrayList;
import java.util.Timer;

import materials.MaterialsRequests;
import materials.TypedContent;

import query.MaterialQuery;

import toast.ToastUtils;

import transition.TransitionMaterialsCallback;

import view.click.IndexedConsumer;

public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick and is fixed at construction.
     */
    public final int kind;

    /**
     * Its type depends on kind; the first line of each branch shows the cast it must satisfy.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:{
                VoiceChangeAdapter.a_2 viewHolder = (VoiceChangeAdapter.a_2) target;
                VoiceChangeAdapter voiceChangeAdapter = viewHolder.this$0;
                // getAdapterPosition returns -1 when the holder has no position, so both bounds
                // are checked before t.get. With t of size 3, positions 3 and -1 are ignored, and
                // 0 to 2 are passed with their item to u.
                if (voiceChangeAdapter.u != null && voiceChangeAdapter.t.size() > viewHolder.getAdapterPosition()) {
                    if (viewHolder.getAdapterPosition() < 0) {
                        return;
                    }
                    ((IndexedConsumer) voiceChangeAdapter.u).accept(viewHolder.getAdapterPosition(), voiceChangeAdapter.t.get(viewHolder.getAdapterPosition()));
                    return;
                }
                return;
            }
            case 1:{
                AudioRecorderPanelFragment audioRecorderPanelFragment = (AudioRecorderPanelFragment) target;
                int i = AudioRecorderPanelFragment.U;
                // G runs before FALSE is posted to L.A; postValue may be called from any thread
                // and delivers the value on the main thread.
                audioRecorderPanelFragment.G();
                audioRecorderPanelFragment.L.A.postValue(Boolean.FALSE);
                return;
            }
            case 2:{
                FilterPanelFragment filterPanelFragment = (FilterPanelFragment) target;
                if (filterPanelFragment.Y == 0) {
                    filterPanelFragment.F.setVisibility(8);
                    filterPanelFragment.H.setVisibility(0);
                    filterPanelFragment.D.setVisibility(0);
                    filterPanelFragment.I.setVisibility(0);
                }
                // With entries already in O, Y is reset to 0 and K.l(null, 0) is called. An empty
                // O instead starts a fetch for a single id with query type 2, whose callback
                // reports to K.
                if (filterPanelFragment.O.size() > 0) {
                    TypedContent typedContent = (TypedContent) filterPanelFragment.O.get(filterPanelFragment.M);
                    filterPanelFragment.Y = 0;
                    filterPanelFragment.K.l(null, 0);
                } else {
                    FilterPanelViewModel filterPanelViewModel = filterPanelFragment.K;
                    ArrayList list = new ArrayList<>();
                    list.add("110000000000000015");
                    MaterialsRequests.fetch(new MaterialQuery(list, 2), new FilterMaterialsCallback(filterPanelViewModel));
                }
                // In both cases the seek bar E is set to 80 and redrawn.
                filterPanelFragment.E.setProgress(80);
                filterPanelFragment.E.invalidate();
                return;
            }
            case 3:{
                CreateFilterActivity createFilterActivity = (CreateFilterActivity) target;
                createFilterActivity.r0 = ExclusiveFilterPanelViewModel.i();
                // r0 is refreshed on every click, and at 99 or more entries creation is refused
                // with a toast: 98 entries proceed, 99 stop.
                if (createFilterActivity.r0.size() >= 99) {
                    ToastUtils.makeText(createFilterActivity.getApplication(), 1, createFilterActivity.getText(R.string.exclusive_filter_tip_text13));
                    ToastUtils.show();
                    return;
                } else {
                    // When n0 is set, z handles the click and the network check is skipped.
                    if (createFilterActivity.n0) {
                        createFilterActivity.z();
                        return;
                    }
                    // Classify the active connection; creation is only refused when there is none
                    NetworkUtil.NetworkType noNetwork = NetworkUtil.NetworkType.NETWORK_NO;
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null or
                    // unavailable active network counts as NETWORK_NO.
                    ConnectivityManager connectivityManager = (ConnectivityManager) createFilterActivity.getSystemService("connectivity");
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    NetworkUtil.NetworkType networkType;
                    if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                        // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE; any
                        // other type becomes NETWORK_UNKNOWN.
                        if (activeNetworkInfo.getType() == 1) {
                            networkType = NetworkUtil.NetworkType.NETWORK_WIFI;
                        } else if (activeNetworkInfo.getType() == 0) {
                            // Mobile subtype codes from TelephonyManager are grouped into 2G, 3G
                            // and 4G, and codes not listed fall to the default.
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                case 16:
                                    networkType = NetworkUtil.NetworkType.NETWORK_2G;
                                    break;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = NetworkUtil.NetworkType.NETWORK_3G;
                                    break;
                                case 13:
                                case 18:
                                    networkType = NetworkUtil.NetworkType.NETWORK_4G;
                                    break;
                                default:
                                    // For unlisted subtypes, the names TD-SCDMA, WCDMA or CDMA2000
                                    // (case ignored) still count as 3G. Anything else is
                                    // NETWORK_UNKNOWN, which does not block creation.
                                    String subtypeName = activeNetworkInfo.getSubtypeName();
                                    if (subtypeName.equalsIgnoreCase("TD-SCDMA") || subtypeName.equalsIgnoreCase("WCDMA") || subtypeName.equalsIgnoreCase("CDMA2000")) {
                                        networkType = NetworkUtil.NetworkType.NETWORK_3G;
                                        break;
                                    }
                                    networkType = NetworkUtil.NetworkType.NETWORK_UNKNOWN;
                                    break;
                            }
                        } else {
                            networkType = NetworkUtil.NetworkType.NETWORK_UNKNOWN;
                        }
                    } else {
                        networkType = noNetwork;
                    }
                    if (networkType == noNetwork) {
                        ToastUtils.makeText(createFilterActivity.getApplication(), 1, createFilterActivity.getText(R.string.exclusive_filter_tip_text12));
                        ToastUtils.show();
                        return;
                    }
                    // The loading dialog and its listener are created once and reused on later
                    // clicks.
                    if (createFilterActivity.q0 == null) {
                        createFilterActivity.q0 = new LoadingDialog(createFilterActivity, createFilterActivity.getString(R.string.exclusive_filter_creating) + "...");
                        createFilterActivity.q0.listener = new m_2(createFilterActivity, 7);
                    }
                    LoadingDialog loadingDialog = createFilterActivity.q0;
                    // Only a dialog that is not yet showing is attached, made cancelable and reset
                    // to progress 0, so a dialog already on screen is not attached again.
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.attach(createFilterActivity.getWindowManager());
                        loadingDialog.progressView.setVisibility(0);
                        loadingDialog.setCancelable(true);
                        loadingDialog.setProgress(0);
                    }
                    createFilterActivity.x();
                    // The Timer and its task are created lazily and kept on the activity. schedule
                    // runs t0 once, 3000 ms later, on the Timer's own background thread rather
                    // than the main thread.
                    if (createFilterActivity.s0 == null) {
                        createFilterActivity.s0 = new Timer();
                    }
                    if (createFilterActivity.t0 == null) {
                        createFilterActivity.t0 = new CreateFilterTimerTask(createFilterActivity);
                    }
                    createFilterActivity.s0.schedule(createFilterActivity.t0, 3000);
                    return;
                }
            }
            case 4:{
                GeneralSpeedFragment generalSpeedFragment = (GeneralSpeedFragment) target;
                int i = GeneralSpeedFragment.Z;
                // Leaves the speed panel through w's back handling.
                generalSpeedFragment.w.onBackPressed();
                return;
            }
            case 5:{
                TransitionPanelFragment transitionPanelFragment = (TransitionPanelFragment) target;
                // When T is 0, W is hidden and Z shown. Unlike case 2, the transition list is
                // fetched on every click, whatever is already loaded.
                if (transitionPanelFragment.T == 0) {
                    transitionPanelFragment.W.setVisibility(8);
                    transitionPanelFragment.Z.setVisibility(0);
                }
                TransitionPanelViewModel transitionPanelViewModel = transitionPanelFragment.I;
                ArrayList list = new ArrayList<>();
                list.add("110000000000000027");
                MaterialsRequests.fetch(new MaterialQuery(list, 2), new TransitionMaterialsCallback(transitionPanelViewModel));
                return;
            }
            case 6:{
                VideoProportionFragment videoProportionFragment = (VideoProportionFragment) target;
                int i = VideoProportionFragment.K;
                videoProportionFragment.w.onBackPressed();
                return;
            }
            case 7:{
                EditMenuContentLayout editMenuContentLayout = (EditMenuContentLayout) target;
                // Shows n and t, hides u and empties z; notifyDataSetChanged makes C redraw with
                // the emptied list.
                editMenuContentLayout.n.setVisibility(0);
                editMenuContentLayout.t.setVisibility(0);
                editMenuContentLayout.u.setVisibility(8);
                editMenuContentLayout.z.clear();
                editMenuContentLayout.C.notifyDataSetChanged();
                // D is cleared before F is consulted, so with no F set only the views and list are
                // reset.
                editMenuContentLayout.D = false;
                EditMenuContentLayout.a_2 menuListener = editMenuContentLayout.F;
                if (menuListener != null) {
                    ((com.huawei.hms.videoeditor.ui.mediaeditor.menu.l) menuListener).a.E.I("");
                    return;
                }
                return;
            }
            case 8:{
                CustomCurveSpeedFragment customCurveSpeedFragment = (CustomCurveSpeedFragment) target;
                int i = CustomCurveSpeedFragment.Y;
                // H runs before the back press leaves the panel.
                customCurveSpeedFragment.H();
                customCurveSpeedFragment.w.onBackPressed();
                return;
            }
            default:{
                // Reached for kind 9 and for any other value not matched above.
                PicturePickActivity picturePickActivity = (PicturePickActivity) target;
                int i = PicturePickActivity.A;
                picturePickActivity.finish();
                return;
            }
        }
    }

    /**
     * Stores the pair; nothing checks that target suits kind until a click arrives.
     */
    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
