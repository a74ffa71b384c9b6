/*
 * Extends the SDK image asset so it converts to and from a WordAsset draft while carrying a stored
 * WordAsset, primalDataAsset, along with it. The conversion overrides l and w1_3 build the same
 * draft, and the copy overrides t and x1_3 build the same copy. F0 changes an incoming draft
 * before the superclass loads it.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.sdk.asset.d_2;

import app.ui.click.ComponentHolder;
import app.util6.LogUtils;
import time.EditorUtils;
import timeline.model.TrackGroup;
import timeline.model.WordAsset;

import java.lang.ref.WeakReference;

public final class DraftImageAsset extends HVEImageAsset {
    /**
     * Source draft kept with the asset. When it is null, conversion starts from an empty
     * WordAsset. Copies made by t or x1_3 get a new WordAsset built from it rather than the same
     * reference.
     */
    public WordAsset primalDataAsset;

    public DraftImageAsset(String uuid, WeakReference<HuaweiVideoEditor> he) {
        super(uuid, he);
    }

    public DraftImageAsset(WeakReference<HuaweiVideoEditor> he, String mPath, long mStartTime, int mWidth, int mHeight) {
        super(he, mPath, mStartTime, mWidth, mHeight);
    }

    @Override
    public Object l() {
        LogUtils.logWarning(EditorUtils
                .createBuilder("convertToDraft primalDataAsset is null:").
                        append(primalDataAsset == null).toString());
        //主体资产字段
        WordAsset draft;
        // Starting from a copy of primalDataAsset keeps that draft's own fields on the result. D0
        // then writes the fields common to all assets.
        if (primalDataAsset != null) {
            draft = new WordAsset(primalDataAsset);
        } else {
            draft = new WordAsset();
        }
        //通用资产字段
        D0(draft);
        // 从原始草稿复制需要保留的字段
        if (primalDataAsset != null) {
            // These four fields are set after D0, so the values from primalDataAsset replace
            // whatever D0 wrote. They are plain assignments, so the draft refers to the same
            // extras and transform objects as primalDataAsset.
            draft.tag = primalDataAsset.tag;
            draft.layerIndex = primalDataAsset.layerIndex;
            draft.extras = primalDataAsset.extras;
            draft.transform = primalDataAsset.transform;
        }
        return draft;
    }

    @Override
    public HVEAsset t() {
        LogUtils.logWarning("copy asset ");

        // The fourth argument is the duration endTime - startTime, and width L and height M come
        // from this asset. C0 is then called on the copy, and V gets a fresh ComponentHolder
        // holding L0(), so the two assets do not share a holder.
        DraftImageAsset copyImageAsset = new DraftImageAsset(editorRef, path, endTime - startTime, L, M);
        C0(copyImageAsset);
        (copyImageAsset.V = new ComponentHolder(0)).value = L0();
        copyImageAsset.E0 = E0;

        if (primalDataAsset != null) {
            copyImageAsset.primalDataAsset = new WordAsset(primalDataAsset);
        }
        return copyImageAsset;
    }

    @Override
    public WordAsset w1_3() {
        LogUtils.logWarning(EditorUtils
                .createBuilder("convertToDraft primalDataAsset is null:").
                        append(primalDataAsset == null).toString());
        //主体资产字段
        WordAsset draft;
        // Same construction as l(): a copy of primalDataAsset or an empty WordAsset, then D0, then
        // the four fields set again from primalDataAsset.
        if (primalDataAsset != null) {
            draft = new WordAsset(primalDataAsset);
        } else {
            draft = new WordAsset();
        }
        //通用资产字段
        D0(draft);
        // 从原始草稿复制需要保留的字段
        if (primalDataAsset != null) {
            draft.tag = primalDataAsset.tag;
            draft.layerIndex = primalDataAsset.layerIndex;
            draft.extras = primalDataAsset.extras;
            draft.transform = primalDataAsset.transform;
        }
        return draft;
    }

    @Override
    public d_2 x1_3() {
        LogUtils.logWarning("copy asset ");

        // Builds the same copy as t(), returned here as a d_2.
        DraftImageAsset copyImageAsset = new DraftImageAsset(editorRef, path, endTime - startTime, L, M);
        C0(copyImageAsset);
        (copyImageAsset.V = new ComponentHolder(0)).value = L0();
        copyImageAsset.E0 = E0;

        if (primalDataAsset != null) {
            copyImageAsset.primalDataAsset = new WordAsset(primalDataAsset);
        }
        return copyImageAsset;
    }

    @Override
    public void F0(WordAsset draft) {
        LogUtils.logWarning("loadFromDraft");
        // Both fields are overwritten on the caller's draft object before super.F0 reads it. Any
        // transform or tag stored in the draft is replaced by a new TrackGroup and
        // HuaweiVideoEditor.N.
        draft.transform = new TrackGroup();
        draft.tag = HuaweiVideoEditor.N;
        super.F0(draft);
    }
}
