// Stands in for the video-editor UI kit's online mask panel model (the kit is not in the tree and
// not served): it holds what the mask callbacks post, the panel's columns and each mask
// download's outcome.
package com.huawei.hms.videoeditor.ui.mediaeditor.preview;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import bean.EffectItem;
import materials.TopColumns;

public class MaskEffectOnlineViewModel extends AndroidViewModel {
    public final MutableLiveData<TopColumns> columnsLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<EffectItem> successLiveData = new MutableLiveData<>();
    public final MutableLiveData<EffectItem> failureLiveData = new MutableLiveData<>();
    public final MutableLiveData<EffectItem> exceptionLiveData = new MutableLiveData<>();

    public MaskEffectOnlineViewModel(@NonNull Application application) {
        super(application);
    }

    /** Shows the mask columns that came. */
    public static void applyResult(MaskEffectOnlineViewModel viewModel, TopColumns columns) {
        viewModel.columnsLiveData.postValue(columns);
    }

    /** The mask column chosen and its index; k(null, 0) goes back to the first. */
    public Object column;
    public int columnIndex;

    public void k(Object column, int index) {
        this.column = column;
        columnIndex = index;
    }
}
