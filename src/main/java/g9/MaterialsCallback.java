/*
 * Every callback changes the one shared MaterialChange and posts it to a different channel of the
 * view model, so observers tell the stages apart by which channel fires. On completion the
 * material is also saved to DataRepository with status 1 before the change is posted.
 */
package g9;

import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.ui.viewmodel.MaterialsViewModel;

import java.io.File;

import app.download.db.MaterialEntity;
import downloads.DownloadSink;
import i8.DataRepository;
import s8.MaterialChange;

/**
 * Passes a material's download to its page: progress as a running change, the downloaded file as
 * a finished one (the material's local path, also stored for later pages), an error as a pending
 * one that carries the error.
 */
public final class MaterialsCallback implements DownloadSink {
    public final MaterialsViewModel viewModel;
    public final MaterialChange change;
    public final MaterialsCutContent content;

    public MaterialsCallback(MaterialsViewModel viewModel, MaterialChange change, MaterialsCutContent content) {
        this.viewModel = viewModel;
        this.change = change;
        this.content = content;
    }

    @Override
    public void onDownloadProgress(int progress) {
        change.progress = progress;
        viewModel.runningTasks.postValue(change);
    }

    @Override
    public void onDownloadCompleted(File file) {
        // The path is set on the content first, so the saved entity and any later reader of the
        // content both see it.
        content.y = file.getPath();
        DataRepository.Holder.INSTANCE.save(new MaterialEntity(content.w, content.v, content.x, content.A,
                file.length(), content.getType(), content.y, 1));
        // Completion forces progress to 100, whatever the last reported value was.
        change.progress = 100;
        viewModel.finishedTasks.postValue(change);
    }

    @Override
    public void onDownloadError(Exception exception) {
        // The same change object carries the error, so its last progress value stays as it was.
        change.error = exception;
        viewModel.pendingTasks.postValue(change);
    }
}
