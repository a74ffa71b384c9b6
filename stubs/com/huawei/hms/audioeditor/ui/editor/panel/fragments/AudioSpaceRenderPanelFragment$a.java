// Stands in for the audio-editor UI kit's space-render panel's model download callback (not in the
// tree, not served), under the name its callers import: b() the download began, a() it failed
// (the panel's model stays not ready).
package com.huawei.hms.audioeditor.ui.editor.panel.fragments;

import callback.ModelDownloadCallback;

public class AudioSpaceRenderPanelFragment$a implements ModelDownloadCallback {
    public final AudioSpaceRenderPanelFragment this$0;
    public volatile int failures;
    public volatile boolean started;

    public AudioSpaceRenderPanelFragment$a(AudioSpaceRenderPanelFragment fragment) {
        this$0 = fragment;
    }

    public void a() {
        failures++;
        this$0.H = false;
    }

    public void b() {
        started = true;
    }
}
