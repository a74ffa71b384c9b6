// Stands in for the audio editor UI kit's resource ids (the kit is not in the tree): its texts are
// in the app's res/values/audio_materials.xml.
package com.huawei.hms.audioeditor.ui;

public final class R {
    public static final class string {
        public static final int result_illegal = com.norbetro.srysbfq.R.string.result_illegal;
        public static final int result_empty = com.norbetro.srysbfq.R.string.result_empty;
        public static final int text_to_audio_error_8 = com.norbetro.srysbfq.R.string.text_to_audio_error_8;
    }
}
