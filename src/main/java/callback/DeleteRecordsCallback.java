/*
 * Runs when the delete dialog is confirmed. For each selected entry it looks up the saved project
 * records by the entry's key, deletes each one and cleans up that key's caches. It then takes the
 * fragment out of select mode and reloads its data.
 */
package callback;

import com.huawei.hms.videoeditor.fragment.ClipFragment;

import java.util.ArrayList;
import java.util.List;

import app.render4.TimedEntry;
import database.DataManager;
import dbquery.WhereClause;
import dbtables.ProjectRecordTable;
import dialog.DeleteConfirmDialog;
import projectdb.ProjectRecord;
import render2.CacheCleanupTask;

/**
 * A confirmed deletion on the video-record list: the selected records' saved projects are removed
 * with their AI caches, the list leaves select mode and is read again.
 */
public final class DeleteRecordsCallback implements DeleteConfirmDialog.OnConfirmListener {
    public final ClipFragment fragment;
    public final ArrayList result;

    public DeleteRecordsCallback(ClipFragment fragment, ArrayList result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        // result is a raw list, so each element is cast to TimedEntry; an element of any other
        // type throws ClassCastException and stops the loop partway through.
        for (Object selected : result) {
            // A fresh clause list for each entry means every query matches only that entry's key.
            List<WhereClause> byKey = new ArrayList<>();
            byKey.add(new WhereClause.ColumnClause(ProjectRecordTable.Columns.KEY, ((TimedEntry) selected).key));
            for (ProjectRecord record : DataManager.Holder.INSTANCE.query(ProjectRecord.class, byKey)) {
                DataManager.Holder.INSTANCE.delete(record);
            }
            // run is called directly, so the cleanup happens on this thread before the next entry
            // is handled.
            new CacheCleanupTask(((TimedEntry) selected).key).run();
        }
        // Selection is reset before the refresh so that the reloaded list is drawn out of select
        // mode.
        fragment.resetSelectionState();
        fragment.refreshData();
    }
}
