// Stands in for the video-editor SDK core's keyframed effect base com.huawei.hms.videoeditor.sdk.effect.a_2
// (not in the tree, not served): an effect whose parameters can change along keyframes.
package com.huawei.hms.videoeditor.sdk.effect;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;

public class a_2 extends HVEEffect {
    public a_2(WeakReference<HuaweiVideoEditor> editor, HVEEffect.a_2 options, HVEEffectType type) {
        super(editor, options, type);
    }

    /** Its keyframe sequence, null until it is attached. */
    public com.huawei.hms.videoeditor.sdk.keyframe.a_2 G;
}
