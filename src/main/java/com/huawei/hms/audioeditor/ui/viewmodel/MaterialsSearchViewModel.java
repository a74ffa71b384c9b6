/*
 * Runs a keyword search for material columns and exposes the outcome through LiveData fields that
 * observers read. search builds a TransferCallback, installs a new Ranking around it as
 * TransferManager.ranking and submits a RequestEvent carrying the keyword. Each onNext and the
 * final onFinish pass a ColumnResult to postSearchResults, which turns its columns into
 * MaterialsCutContent items on contentList. loading is set true on entry and false only in
 * onFinish or onError, and failures become a localized string on errorMessage. The activity field
 * must be assigned before search is called, since it scopes the MaterialsViewModel lookup.
 */
package com.huawei.hms.audioeditor.ui.viewmodel;

import a8.Ranking;
import columnevents.RequestEvent;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.audioeditor.ui.R;

import columnresults.ColumnResult;
import materials2.MaterialsCutColumn;
import transfer.ColumnListCallback;
import transfer.TransferCallback;
import transfer.TransferManager;

import java.util.ArrayList;
import java.util.List;

public class MaterialsSearchViewModel extends AndroidViewModel {
    /**
     * Must be assigned before search, which uses it as the ViewModelStoreOwner, so the
     * MaterialsViewModel it gets is the activity's instance.
     */
    public FragmentActivity activity;

    public final MutableLiveData<MaterialsCutContent> selectedContent = new MutableLiveData<>();

    // 素材列表
    public final MutableLiveData<List<MaterialsCutContent>> contentList = new MutableLiveData<>();

    // 错误信息
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    // 加载状态
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * MaterialsSearchViewModel构造函数
     *
     * @param application Application
     */
    public MaterialsSearchViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 搜索有关键字的素材
     */
    public final void search(String key) {
        MaterialsViewModel materialsViewModel =
            new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(MaterialsViewModel.class);
        loading.postValue(true);
        TransferCallback callback = new TransferCallback() {
            @Override
            public void onError(Exception error) {
                loading.postValue(false);
                // Error codes 4 and -4 from a MaterialsException map to the result_illegal text;
                // every other exception, including one that is not a MaterialsException, maps to
                // text_to_audio_error_8.
                if (error instanceof MaterialsException && (((MaterialsException) error).getErrorCode() == 4
                    || ((MaterialsException) error).getErrorCode() == -4)) {
                    errorMessage.postValue(getApplication().getString(R.string.result_illegal));
                } else {
                    errorMessage.postValue(getApplication().getString(R.string.text_to_audio_error_8));
                }
            }

            @Override
            public void onNext(ColumnResult result) {
                // Partial results update contentList but leave loading true; only onFinish and
                // onError clear it.
                postSearchResults(MaterialsSearchViewModel.this, result);
            }

            @Override
            public void onFinish(Object result) {
                loading.postValue(false);
                postSearchResults(MaterialsSearchViewModel.this, (ColumnResult) result);
            }
        };
        Ranking ranking = TransferManager.ranking;
        RequestEvent request = new RequestEvent();
        request.keyword = key;
        int[] counters = {0, 0};
        String tag = com.google.gson.internal.b_2.t("[InnerEvent]");
        boolean[] flags = {false};
        // Each search replaces the static TransferManager.ranking with a Ranking bound to this
        // call's callback and request, then submits the request; a non-zero return is handled
        // below.
        int resultCode = (TransferManager.ranking = new Ranking(new ColumnListCallback(counters, callback, request, tag, flags)))
            .submit(request);
        if (resultCode != 0) {
            int errorCode = 9;
            String message;
            // Code 9 is reported with code 9 and a permission message, and any other non-zero code
            // as 'inner failed' with code -1, both through StringUtils2.reportError with this
            // search's callback.
            if (resultCode != 9) {
                message = "inner failed";
                errorCode = -1;
            } else {
                message = "app has no necessary permission";
            }
            StringUtils2.reportError(message, errorCode, callback);
        }
    }

    public static void postSearchResults(MaterialsSearchViewModel viewModel, ColumnResult result) {
        List<MaterialsCutColumn> columnList = result.columns;
        // A null or empty column list posts nothing, so contentList keeps whatever it held before.
        if (columnList != null && columnList.size() > 0) {
            ArrayList<MaterialsCutContent> contents = new ArrayList<>();
            for (MaterialsCutColumn columns : columnList) {
                MaterialsCutContent content = new MaterialsCutContent();
                content.w = columns.columnId;
                content.v = columns.columnName;
                // Only one level of children is copied: each child becomes an item with its id in
                // w and name in v, stored in the parent's U list, and a child's own children are
                // not read.
                if (columns.children != null) {
                    ArrayList<MaterialsCutContent> subContents = new ArrayList<>();
                    for (MaterialsCutColumn subColumn : columns.children) {
                        MaterialsCutContent subContent = new MaterialsCutContent();
                        subContent.w = subColumn.columnId;
                        subContent.v = subColumn.columnName;
                        subContents.add(subContent);
                    }
                    content.U = subContents;
                }
                contents.add(content);
                // The list is posted after every column, so observers may receive it several times
                // during one call, the last time holding all columns.
                viewModel.contentList.postValue(contents);
                columns.columnId.equals("110000000000000013");
            }
        }
    }
}
