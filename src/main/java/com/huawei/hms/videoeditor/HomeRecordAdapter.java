/*
 * Shows each record as one TextView row holding its tag and its length as mm:ss. The adapter keeps
 * the caller's record list itself and reads it on every bind, click and count. setSelectMode
 * switches tapping on or off and rebinds every row. While select mode is on, a tap adds the row's
 * record to selectList or removes it, then hands that same list to selectListener. A row looks
 * selected only when select mode is on and its record is in selectList.
 */
package com.huawei.hms.videoeditor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import app.render4.TimedEntry;

/**
 * The video-record list: a row a record, its name and length. In select mode a tap selects or
 * unselects the row's record and tells the listener the selection.
 */
public class HomeRecordAdapter extends RecyclerView.Adapter<HomeRecordAdapter.RecordHolder> {
    /** Told which row changed and what is selected now. */
    public interface OnSelectChangeListener {
        void onSelectChanged(int position, ArrayList selections);
    }

    public final Context context;
    public final ArrayList records;
    /**
     * setSelectMode never clears this list, so choices made earlier come back when select mode is
     * switched on again.
     */
    public final ArrayList selectList = new ArrayList<>();
    public boolean selectMode;
    public OnSelectChangeListener selectListener;

    public HomeRecordAdapter(Context context, ArrayList records) {
        this.context = context;
        this.records = records;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Each row's selected look depends on selectMode, so every row has to be rebound.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecordHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        TimedEntry record = (TimedEntry) records.get(position);
        // duration is read as milliseconds, and integer division drops the rest: 125999 becomes
        // 125 s, shown as 02:05.
        long seconds = record.duration / 1000;
        // Locale.ROOT keeps the digits ASCII in any device locale. Minutes never wrap into hours,
        // so 3725 s shows as 62:05.
        holder.name.setText(String.format(Locale.ROOT, "%s %02d:%02d", record.tag, seconds / 60, seconds % 60));
        holder.name.setSelected(selectMode && selectList.contains(record));
        holder.name.setOnClickListener(v -> {
            // The position is read at click time rather than taken from bind, because the row may
            // have moved since it was bound.
            int at = holder.getBindingAdapterPosition();
            if (!selectMode || at == RecyclerView.NO_POSITION) {
                return;
            }
            Object chosen = records.get(at);
            // remove returns false when the record was not chosen, so a single tap toggles it:
            // removed if it was present, added if not.
            if (!selectList.remove(chosen)) {
                selectList.add(chosen);
            }
            if (selectListener != null) {
                // The listener gets the adapter's own list, not a copy. The tapped row's selected
                // look is not set here; it changes on that row's next bind.
                selectListener.onSelectChanged(at, selectList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /** A record's row. */
    public static class RecordHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public RecordHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
