/*
 * Wraps one target object whose type is fixed by mode: mode 0 holds an AudioRecorderPanelFragment,
 * mode 1 an LruCache, mode 2 a list printed by toString, and mode 3 starts with no target. The SQL
 * methods cast target to SQLiteDatabase. No method checks mode before casting, so each may only be
 * called on a holder whose target has the matching type, or the cast fails at run time.
 */
package app.ui.click;

import android.database.sqlite.SQLiteDatabase;
import android.util.LruCache;

import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioRecorderPanelFragment;

import java.util.List;

import model.SqlStatement;
import time.EditorUtils;

public final class ComponentHolder {
    public final int mode;
    public Object target;
    /** What a mode-3 holder keeps (an image asset's crop). */
    public Object value;

    /**
     * Mode 1 cache that holds at most 128 entries before the least recently used ones are evicted.
     */
    public ComponentHolder() {
        mode = 1;
        target = new LruCache<Object, Object>(128);
    }

    public ComponentHolder(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Mode 0 clears the recorder's N flag at once, then resets its button icon and label on the
     * main thread, but only while the fragment has an activity; every other mode empties the
     * cache.
     */
    public void clear() {
        switch (mode) {
            case 0:
                ((AudioRecorderPanelFragment)target).N = false;
                if (((AudioRecorderPanelFragment) target).getActivity() != null) {
                    // 更新UI
                    AudioRecorderPanelFragment fragment = (AudioRecorderPanelFragment) target;
                    fragment.getActivity().runOnUiThread(() -> {
                        fragment.D.setBackgroundResource(R.drawable.icon_recorder_touch);
                        fragment.F.setText(R.string.click_recoder);
                    });
                }
                break;
            default:
                ((LruCache) target).evictAll();
                break;
        }
    }

    /**
     * Skipped while the recorder fragment has no activity; otherwise the time label and H update
     * run on the main thread.
     */
    public void refreshDuration(int position, float seconds) {
        if (((AudioRecorderPanelFragment)target).getActivity() != null) {
            // UI操作，在主线程进行
            ((AudioRecorderPanelFragment)target).getActivity().runOnUiThread(new RecordingTimeUpdater(this, seconds, position));
        }
    }

    public SqlStatement prepare(String sql) {
        return new SqlStatement(((SQLiteDatabase) target).compileStatement(sql));
    }

    public void endTransaction2() {
        ((SQLiteDatabase) target).endTransaction();
    }

    public void execute(String sql) {
        SQLiteDatabase db = (SQLiteDatabase) target;
        db.execSQL(sql);
    }

    /**
     * The argument is not read; target and value stay null until assigned.
     */
    public ComponentHolder(int type) {
        mode = 3;
    }

    @Override
    public String toString() {
        Object data;
        StringBuilder builder;
        switch (mode) {
            // Prints the target list after the HVETopColumnRequest{columnId= prefix, followed by a
            // closing brace.
            case 2:
                data = target;
                builder = EditorUtils.createBuilder("HVETopColumnRequest{columnId=");
                builder.append((List<Integer>)data);
                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }
}
