// Stands in for the video-editor SDK core's audio asset (com.huawei.hms.videoeditor.sdk.asset.a_2;
// not in the tree, not served): an audio clip of a lane, written to drafts as type 101, with its
// volume Y in percent. Its sound comes from the core's audio decoder, which is not here.
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;

import audio2.AudioPackage;

public class a_2 extends HVEAsset {
    public int Y = 100;

    public a_2(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }

    @Override
    protected int draftType() {
        return 101;
    }

    @Override
    public a_2 copy() {
        a_2 copy = copyInto(new a_2(path, editorRef));
        copy.Y = Y;
        return copy;
    }

    /** The sound from start to end; without the decoder there is none (null). */
    public AudioPackage a(long start, long end) {
        return null;
    }

    @Override
    public HVEAssetType getType() {
        return HVEAssetType.AUDIO;
    }
}
