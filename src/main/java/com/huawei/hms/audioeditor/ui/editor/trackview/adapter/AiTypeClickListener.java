/*
 * Marks one AI type row as the only selected one when it is tapped, redraws the list, and stores
 * the tapped type's numeric id on the text-to-speech panel fragment.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

import androidx.media3.common.b0_2;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment;

public final class AiTypeClickListener implements View.OnClickListener {
    public final AiTypeNameRecycleViewAdapter adapter;
    public final int position;

    public AiTypeClickListener(AiTypeNameRecycleViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Sets the flag on every item and not just the tapped one, so only one item stays
        // selected.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (i == position) {
                adapter.items.get(i).selected = true;

            } else {
                adapter.items.get(i).selected = false;
            }
        }
        adapter.notifyDataSetChanged();

        // The adapter's listener must be a b0_2 whose field t holds the panel fragment, or these
        // casts throw ClassCastException.
        AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment = (AudioTextToSpeechPanelFragment) ((b0_2) adapter.listener).t;
        // The id is read through the fragment's aiTypeAdapter, not through this adapter, and a
        // non-numeric id throws NumberFormatException.
        audioTextToSpeechPanelFragment.selectedTypeId = Integer.parseInt(audioTextToSpeechPanelFragment.aiTypeAdapter.items.get(position).data.id);
    }
}
