/*
 * Runs one of several unrelated deferred actions, picked by an integer type fixed at construction,
 * against a target object that the picked branch casts to the class it expects. Types 0 to 7 each
 * have their own branch, and any other value takes the default branch, which refreshes the footer
 * of a video module pager fragment. The branches release a video surface, show error toasts, query
 * a cloud AI task, finish a reverse-video encode, and redraw or set up views. The runnable holds
 * no state beyond its two final fields, so the caller must pair each type with a target of the
 * matching class or the cast throws ClassCastException.
 */
package app.render2;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import com.huawei.hms.videoeditor.HomeActivity;
import com.huawei.hms.videoeditor.ui.common.shot.VideoCropView;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity.CreateFilterActivity;
import com.huawei.hms.videoeditor.ui.mediaexport.view.ItemVideoRegulatorView;
import com.huawei.hms.videoeditor.ui.template.module.HeaderViewRecyclerAdapter;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePagerFragment;
import com.huawei.hms.videoeditorkit.sdkdemo.R;

import toast.ToastUtils;

import home.VideoSelectionTask;

import render2.JsonRequestFactory;

import time.EditorUtils;

import java.io.IOException;

import app.videoclips.segment.BodySegStartCallback;

import ai.effects.AiCloudClient;

import app.util6.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import media.pipeline.ReverseVideoTask;

import tasks.PngSequenceDecoder;
import tasks.VideoPlayer;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch that run takes; any value other than 0 through 7 goes to the default
     * branch.
     */
    public final int type;
    /**
     * Object the branch acts on; its runtime class must match the class the branch for type casts
     * it to.
     */
    public final Object target;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                VideoSurfaceView surfaceView = (VideoSurfaceView) target;
                // Nothing is released when the view has no surface, and the first run clears both
                // fields, so a second run does nothing.
                if (surfaceView.surface != null) {
                    PngSequenceDecoder.VideoComponent videoComponent = surfaceView.videoComponent;
                    if (videoComponent != null) {
                        VideoPlayer player = (VideoPlayer) videoComponent;
                        player.checkThread();
                        // The player is detached only while it still renders into this view's
                        // surface, so a player that has moved to another surface keeps it; after
                        // detaching, the surface size is reported as 0 by 0.
                        if (surfaceView.surface == player.surface) {
                            player.checkThread();
                            player.removeSurfaceCallbacks();
                            player.setSurfaceInternal(null, false);
                            player.notifySurfaceSizeChanged(0, 0);
                        }
                    }
                    // Both objects are read into locals before the fields are nulled, so they can
                    // still be released, and the next run skips this branch.
                    SurfaceTexture surfaceTexture = surfaceView.surfaceTexture;
                    Surface surface = surfaceView.surface;
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    surfaceView.surfaceTexture = null;
                    surfaceView.surface = null;
                    return;
                }
                return;
            case 1:
                HomeActivity homeActivity = ((VideoSelectionTask) target).activity;
                if (homeActivity.x != null) {
                    homeActivity.x.setProgress(0);
                    homeActivity.x.dismiss();
                }
                // The ai_exception toast is shown whether or not the activity's x member was set.
                ToastUtils.makeText(homeActivity, homeActivity.getString(R.string.ai_exception));
                ToastUtils.show();
                return;
            case 2:
                AiCloudClient aiCloudClient = (AiCloudClient) target;
                // Calling getClass throws NullPointerException right away if the target is null,
                // before any URL is built.
                aiCloudClient.getClass();
                String businessUrl = app.grs.GrsUrlProvider.getBusinessUrl(analytics.AppContextHolder.getInstance().context);
                StringBuilder sb = new StringBuilder();
                // The query carries the task id the start request returned.
                String buildUrl = sb.append(businessUrl).append(AiCloudClient.getApiPath(aiCloudClient.featureName, 3)).append("?taskId=").append(aiCloudClient.taskId).toString();
                OkHttpClient buildHttpClient = AiCloudClient.buildHttpClient(20);
                try {
                    // The call blocks until the server answers, so this branch belongs on a
                    // background thread; state becomes 7 once any response arrives, successful or
                    // not.
                    Response execute = buildHttpClient.newCall(JsonRequestFactory.create(EditorUtils.normalizeUrl(buildUrl), null, AiCloudClient.buildHeaders())).execute();
                    aiCloudClient.state = 7;
                    if (execute.isSuccessful()) {
                        String string = execute.body().string();
                        // An empty body and a body that is not valid JSON both end in onFinish
                        // plus a result report of "26", the same code the network-error path
                        // reports.
                        if (TextUtils.isEmpty(string)) {
                            aiCloudClient.listener.onFinish();
                            aiCloudClient.reportResult("26");
                            return;
                        }
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(string);
                        } catch (JSONException e) {
                            LogUtils.logInfo("parseJson failed.JSONException");
                        }
                        if (jsonObject == null) {
                            aiCloudClient.listener.onFinish();
                            aiCloudClient.reportResult("26");
                            return;
                        }
                        String jsonString = jsonObject.optString("retCode");
                        // Both outcomes of the retCode test end in the same onFinish call; the
                        // first also reads retMsg, and that value is not kept.
                        if (TextUtils.isEmpty(jsonString) && !TextUtils.equals(jsonString, "0")) {
                            if (aiCloudClient.listener == null) {
                                return;
                            }
                            jsonObject.optString("retMsg");
                            aiCloudClient.listener.onFinish();
                            return;
                        } else if (aiCloudClient.listener == null) {
                            return;
                        } else {
                            aiCloudClient.listener.onFinish();
                            return;
                        }
                    } else if (aiCloudClient.listener == null) {
                        return;
                    } else {
                        execute.message();
                        aiCloudClient.listener.onFinish();
                        return;
                    }
                } catch (IOException e2) {
                    // A network failure reports error 20103 with the exception message appended
                    // after a "cancelTask network error:" prefix, then result "26"; the listener
                    // is not called on this path.
                    aiCloudClient.reportError(20103, EditorUtils.appendIoMessage(e2, EditorUtils.createBuilder("cancelTask network error:")));
                    aiCloudClient.reportResult("26");
                    return;
                }
            case 3:
                ReverseVideoTask reverseVideoTask = (ReverseVideoTask) target;
                try {
                    // Blocks until the latch reaches zero; if the thread is interrupted the wait
                    // ends early and the code still goes on to stop the encoder.
                    reverseVideoTask.doneLatch.await();
                } catch (InterruptedException e3) {
                    LogUtils.logInfo("" + e3.getMessage());
                }
                LogUtils.logWarning(EditorUtils.createBuilder("encode Stoped = ").append(reverseVideoTask.hasError).toString());
                // The encoder is stopped on both success and error, before the listener hears the
                // result.
                if (reverseVideoTask.encoder != null) {
                    reverseVideoTask.encoder.stop();
                }
                if (reverseVideoTask.hasError) {
                    ReverseVideoTask.ProgressListener progressListener = reverseVideoTask.listener;
                    if (progressListener != null) {
                        ((reversal.ReverseTaskListener) progressListener).onResult(false, "interrupted");
                        return;
                    }
                    return;
                }
                // Without an error, progress is updated with true.
                reverseVideoTask.updateProgress(true);
                return;
            case 4:
                ((VideoCropView) target).invalidate();
                break;
            case 5:
                BodySegStartCallback bodySegStartCallback = (BodySegStartCallback) target;
                VideoClipsActivity videoClipsActivity = bodySegStartCallback.activity;
                if (videoClipsActivity.Y != null) {
                    videoClipsActivity.Y.H();
                }
                // The result_illegal toast is shown whether or not Y is set.
                ToastUtils.makeTextFromRes(videoClipsActivity, R.string.result_illegal);
                ToastUtils.show();
                return;
            case 6:
                CreateFilterActivity createFilterActivity = ((filter.CreateFilterCallback) target).activity;
                // filterCreated picks the branch: success fills the dialog to 100 before
                // dismissing it and calls onFilterCreated, while failure only dismisses it and
                // shows a long toast.
                if (createFilterActivity.filterCreated) {
                    // The dialog is touched only when it exists and is showing.
                    if (!(createFilterActivity.progressDialog == null || !createFilterActivity.progressDialog.isShowing())) {
                        createFilterActivity.progressDialog.setProgress(100);
                        createFilterActivity.progressDialog.dismiss();
                    }
                    createFilterActivity.onFilterCreated();
                } else {
                    if (!(createFilterActivity.progressDialog == null || !createFilterActivity.progressDialog.isShowing())) {
                        createFilterActivity.progressDialog.dismiss();
                    }
                    ToastUtils.makeText(createFilterActivity.getApplication(), Toast.LENGTH_LONG, createFilterActivity.getText(R.string.exclusive_filter_tip_text12));
                    ToastUtils.show();
                }
                return;
            case 7:
                ItemVideoRegulatorView itemVideoRegulatorView = (ItemVideoRegulatorView) target;
                itemVideoRegulatorView.seekBar.setMax(itemVideoRegulatorView.getMaxProgress());
                // The starting progress is 2 when the maximum allows it, otherwise 1: a maximum of
                // 5 gives 2, and a maximum of 1 gives 1.
                itemVideoRegulatorView.seekBar.setProgress(itemVideoRegulatorView.getMaxProgress() >= 2 ? 2 : 1);
                return;
            default:
                VideoModulePagerFragment videoModulePagerFragment = (VideoModulePagerFragment) target;
                int i = VideoModulePagerFragment.currentPosition;
                LogUtils.logWarning("refreshFooterView");
                if (videoModulePagerFragment.adapter != null) {
                    HeaderViewRecyclerAdapter headerViewRecyclerAdapter = videoModulePagerFragment.adapter;
                    // While more data may follow, the footer is enabled and the footer view is
                    // added once; when noMoreData is set, the footer is only disabled.
                    if (!videoModulePagerFragment.noMoreData) {
                        headerViewRecyclerAdapter.setFooterEnabled(true);
                        HeaderViewRecyclerAdapter footerAdapter = videoModulePagerFragment.adapter;
                        View footerView = videoModulePagerFragment.footerView;
                        if (footerView == null) {
                            // A missing footer view throws instead of adding a null entry to the
                            // adapter.
                            throw new IllegalArgumentException("the view to add must not be null");
                        }
                        SparseArray<View> footerViews = footerAdapter.footerViews;
                        // SparseArray.indexOfValue compares by identity, so the same view instance
                        // is never appended twice.
                        if (footerViews.indexOfValue(footerView) < 0) {
                            int id = footerView.getId();
                            // A view with a negative id, such as View.NO_ID, gets a generated id
                            // so that its key below is unique.
                            if (id < 0) {
                                id = View.generateViewId();
                                footerView.setId(id);
                            }
                            // Footer views are keyed by their id shifted by Integer.MIN_VALUE
                            int key = id + Integer.MIN_VALUE;
                            // For id 5 the key is -2147483643, and id 0 gives Integer.MIN_VALUE,
                            // so every key from a non-negative id is negative.
                            footerViews.append(key, footerView);
                            footerAdapter.footerKeys.add(Integer.valueOf(key));
                            // The insertion is reported at the last position that the adapter's
                            // item count gives.
                            footerAdapter.notifyItemInserted(footerAdapter.getItemCount() - 1);
                        }
                    } else {
                        headerViewRecyclerAdapter.setFooterEnabled(false);
                    }
                }
                // isLoading is cleared whether or not the fragment has an adapter.
                if (videoModulePagerFragment.isLoading) {
                    videoModulePagerFragment.isLoading = false;
                }
                return;
        }
    }
}
