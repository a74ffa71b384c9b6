/*
 * The list starts with no value, so observers see nothing until a query posts one. It lasts as
 * long as the ViewModel, so it survives configuration changes.
 */
package com.huawei.hms.videoeditor.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import app.render4.TimedEntry;

/**
 * The video-record list's model: the saved records, latest first, as the last query found them.
 */
public class MainViewModel extends ViewModel {
    public final MutableLiveData<List<TimedEntry>> videoRecords = new MutableLiveData<>();
}
