/*
 * Runnable that stores newly loaded language and voice lists on the text-to-speech fragment
 * reached through owner, then pushes the language list and the fragment's l0 selection into its
 * adapter o0 and redraws it.
 */
package app.ui.click;

import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioTextToSpeechPanelFragment$d;
import com.huawei.hms.audioeditor.ui.editor.trackview.adapter.LanguageAdapter;

import java.util.ArrayList;
import java.util.List;

public final class LanguageListUpdater implements Runnable {
    public final AudioTextToSpeechPanelFragment$d owner;
    public final List languageList;
    public final List voiceList;

    public LanguageListUpdater(AudioTextToSpeechPanelFragment$d owner, ArrayList languageList, ArrayList voiceList) {
        this.owner = owner;
        this.languageList = languageList;
        this.voiceList = voiceList;
    }

    @Override
    public void run() {
        owner.this$0.Z = languageList;
        owner.this$0.Y = voiceList;
        // The lists are saved before these checks, so they are kept even when h0 or o0 is null and
        // no redraw happens.
        if (owner.this$0.h0 != null) {
            LanguageAdapter adapter = owner.this$0.o0;
            if (adapter != null) {
                // 设置选中项
                adapter.v = owner.this$0.l0;
                adapter.t = languageList;
                adapter.a();
                // 更新数据
                adapter.notifyDataSetChanged();
            }
        }
    }
}
