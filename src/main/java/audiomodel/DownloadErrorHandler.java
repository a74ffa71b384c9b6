/*
 * Handles a failed model download for ModelManager by logging the error and then checking again,
 * in the background, whether the model in ModelManager.imediaHrtfModel already exists in the local
 * store. If the check reports the model present, the panel callback's fragment and activity
 * receive the same updates that DownloadSuccessCallback makes after a successful download. If the
 * model is absent, or the check itself fails, the callback's a() is called.
 * ModelManager.initialize registers this handler as the download task's failure listener, next to
 * DownloadSuccessCallback.
 */
package audiomodel;

import android.annotation.SuppressLint;
import android.app.Dialog;

import ai.model.LocalModelManager;
import ai.model.ModelExistsTask;
import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import app.task2.Tasks;
import app.tasks.TaskImpl;
import app.util.CommonUtils;
import callback.ModelDownloadCallback;
import com.huawei.hms.audioeditor.common.network.NetworkUtil;
import com.huawei.hms.audioeditor.ui.editor.clip.AudioClipsActivity;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment$a;
import log.LogUtil;

public final class DownloadErrorHandler implements OnFailureListener {
    /**
     * Supplies the shared LocalModelManager and the model definition used for the existence check.
     */
    public final ModelManager owner;
    /**
     * May be null. The existence check still runs in that case, but neither listener does anything
     * with its outcome. The constructor takes a panel callback, and both listeners cast it back to
     * that type.
     */
    public final ModelDownloadCallback callback;

    public DownloadErrorHandler(ModelManager modelManager, AudioSpaceRenderPanelFragment$a callback) {
        this.owner = modelManager;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception error) {
        StringBuilder sb = CommonUtils.toStringBuilder("download failed :");
        sb.append(error.getMessage());
        LogUtil.logInfo(sb.toString());
        ModelManager modelManager = this.owner;
        LocalModelManager localModelManager = modelManager.modelStore;
        ModelDefinition model = modelManager.imediaHrtfModel;
        // A null model throws here, before any background check is scheduled.
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::isModelExist param is null");
        }
        // ModelExistsTask runs off the caller's thread through Tasks.callInBackground. The two
        // listeners attached below receive either its Boolean result or its exception.
        TaskImpl isModelExistTask = Tasks.callInBackground(new ModelExistsTask(localModelManager, model));
        isModelExistTask.addOnSuccessListener(new OnSuccessListener() {
            @Override
            @SuppressLint({"MissingPermission"})
            public final void onSuccess(Object result) {
                // The result is unboxed at the branch below, so a null result would throw
                // NullPointerException there.
                Boolean isExist = (Boolean) result;
                if (DownloadErrorHandler.this.callback != null) {
                    ModelDownloadCallback downloadCallback = DownloadErrorHandler.this.callback;
                    // A model that exists despite the failed download is treated as a success. The
                    // steps that follow match DownloadSuccessCallback.onSuccess, so the two must
                    // be changed together.
                    if (isExist.booleanValue()) {
                        AudioSpaceRenderPanelFragment$a panelCallback = (AudioSpaceRenderPanelFragment$a) downloadCallback;
                        int i = AudioSpaceRenderPanelFragment.J;
                        AudioSpaceRenderPanelFragment fragment = panelCallback.this$0;
                        AudioClipsActivity mActivity = (AudioClipsActivity) fragment.n;
                        mActivity.V = false;
                        mActivity.E.a();
                        Dialog dialog = mActivity.H;
                        // The dialog field is cleared after cancel(), so a later pass finds no
                        // dialog and does not cancel it again.
                        if (dialog != null) {
                            dialog.cancel();
                            mActivity.H = null;
                        }
                        fragment.H = true;
                        return;
                    }
                    // This is reached when the model is absent. The panel callback's a() is then
                    // called, the same call the failure listener below makes.
                    int errorCode = !NetworkUtil.b() ? 2009 : 1007;
                    String.valueOf(errorCode);
                    ((AudioSpaceRenderPanelFragment$a) downloadCallback).a();
                }
            }
        });
        isModelExistTask.addOnFailureListener(new OnFailureListener() {
            @Override
            @SuppressLint({"MissingPermission"})
            public final void onFailure(Exception exception) {
                // When the existence check itself throws, the callback gets the same a() call as
                // for a missing model. The panel therefore sees a single failure path either way.
                if (DownloadErrorHandler.this.callback != null) {
                    int errorCode = NetworkUtil.b() ? 1007 : 2009;
                    String.valueOf(errorCode);
                    exception.getMessage();
                    ((AudioSpaceRenderPanelFragment$a) DownloadErrorHandler.this.callback).a();
                }
            }
        });
    }
}
