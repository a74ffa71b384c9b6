/*
 * Runs the record query off the main thread and maps each ProjectRecord to a TimedEntry. It orders
 * the entries with TimedEntry's own compareTo and hands the list to the model's LiveData.
 */
package task;

import com.huawei.hms.videoeditor.viewmodel.MainViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.render4.TimedEntry;
import database.DataManager;
import projectdb.ProjectRecord;

/**
 * Reads the saved project records and posts them to the model as list entries, latest first: the
 * record's key, its name (sourceFile), its first clip's tag, its length and when it was made.
 */
public final class RecordQueryThread extends Thread {
    public final MainViewModel model;

    public RecordQueryThread(MainViewModel model) {
        this.model = model;
    }

    @Override
    public void run() {
        List<ProjectRecord> records = DataManager.Holder.INSTANCE.query(ProjectRecord.class, new ArrayList<>());
        List<TimedEntry> entries = new ArrayList<>();
        for (ProjectRecord record : records) {
            TimedEntry entry = new TimedEntry(record.key);
            // A null sourceFile becomes an empty string, so an entry's tag is never null.
            entry.tag = record.sourceFile == null ? "" : record.sourceFile;
            entry.label = record.tag;
            entry.duration = record.trackStartTime;
            entry.timestamp = record.createdAt;
            entries.add(entry);
        }
        Collections.sort(entries);
        // postValue is needed because run is not on the main thread, and it delivers the list on
        // the main thread. If several posts arrive before delivery, only the last is seen.
        model.videoRecords.postValue(entries);
    }
}
