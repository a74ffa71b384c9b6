/*
 * Handles a tap on a language row. It marks that row as the only selected one and copies the
 * matching language name and key into the text-to-speech panel fragment. It then refills the
 * timbre list held by the listener with the timbres for that language, so the AI type list changes
 * with the language.
 */
package com.huawei.hms.audioeditor.ui.editor.trackview.adapter;

import android.view.View;

import androidx.media3.exoplayer.analytics.b0_2;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment;

import java.util.ArrayList;
import java.util.List;

import app.util3.AppUtils;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Writes a state for each index, so rows that were selected before are cleared.
        for (int i = 0; i < adapter.languages.size(); i++) {
            if (i == position) {
                adapter.selectedStates.put(i, true);
            } else {
                adapter.selectedStates.put(i, false);
            }
        }
        adapter.notifyDataSetChanged();

        // The listener must be a b0_2 whose field n holds the fragment and whose field t holds the
        // list that is refilled below.
        AudioTextToSpeechPanelFragment audioTextToSpeechPanelFragment = (AudioTextToSpeechPanelFragment) ((b0_2) adapter.listener).n;
        List list = (List) ((b0_2) adapter.listener).t;
        audioTextToSpeechPanelFragment.currentLanguageName = audioTextToSpeechPanelFragment.languageNames.get(position);
        audioTextToSpeechPanelFragment.currentLanguageKey = audioTextToSpeechPanelFragment.languageKeys.get(position);
        // Creates the dubbing engine on first use, because its timbre manager is needed on the
        // next line.
        if (audioTextToSpeechPanelFragment.dubbingEngine == null) {
            audioTextToSpeechPanelFragment.initDubbingEngine(null);
        }
        ArrayList extSystemTimbresDTOSList = audioTextToSpeechPanelFragment.dubbingEngine.timbreManager.getTimbresByLanguage(audioTextToSpeechPanelFragment.languageKeys.get(position));
        // If the language has no timbres, the old list and its display stay as they were.
        if (extSystemTimbresDTOSList.size() > 0) {
            list.clear();
            // The list is changed in place, keeping the current selectedTypeId, and then
            // aiTypeAdapter is told to redraw.
            list.addAll(AppUtils.wrapWithSelection(extSystemTimbresDTOSList, audioTextToSpeechPanelFragment.selectedTypeId));
            audioTextToSpeechPanelFragment.aiTypeAdapter.notifyDataSetChanged();
        }
    }
}
